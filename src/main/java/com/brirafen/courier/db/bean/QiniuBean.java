package com.brirafen.courier.db.bean;

/**
 * Where an uploaded file is to be stored.
 */
public class QiniuBean {
    private String FilePath;
    private String Token;

    public String getFilePath() {
        return FilePath;
    }

    /** The upload token that lets UploadManager put the file into the picture store. */
    public String getToken() {
        return Token;
    }
}
