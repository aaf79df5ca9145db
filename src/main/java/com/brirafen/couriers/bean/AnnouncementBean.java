package com.brirafen.couriers.bean;

import java.io.Serializable;

/**
 * An announcement to all couriers.
 */
public class AnnouncementBean implements Serializable {
    private String AnnouncementId;
    private String Title;
    private String Content;
    private String CreateTime;
    private int IsRead;
    private String Link;
    private int MsgType;
    private String PicUrl;

    public String getAnnouncementId() {
        return AnnouncementId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getIsRead() {
        return IsRead;
    }

    public String getLink() {
        return Link;
    }

    public int getMsgType() {
        return MsgType;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.PicUrl = picUrl;
    }
}
