package com.brirafen.courier.db.bean;

/**
 * Where an uploaded file is to be stored.
 */
public class QiniuBean {
    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }
}
