package com.brirafen.courier.db.bean;

/**
 * The answer to a new avatar: the outcome and the avatar's address.
 */
public class UpdateHeadImgResult {
    private boolean ExcuteResult;
    private String ExcuteMsg;
    private String HeadImgUrl;

    public boolean isExcuteResult() {
        return ExcuteResult;
    }

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }
}
