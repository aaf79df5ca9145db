/*
 * Holds one advertisement's settings and its pictures as plain fields behind getters and setters,
 * with no validation, parsing or copying. The nested PicBean pairs a picture address with a link,
 * and each advertisement carries a list of them.
 */
package com.brirafen.courier.db.bean;

import java.util.List;

public class AdvertisementBean  {

    private int AdvertisingFileType;
    private String AdvertisingName;
    private int AdvertisingSite;
    private int ByTime;
    /**
     * Start and end times are kept as raw strings; nothing here parses or compares them.
     */
    private String EndTime;
    private List<PicBean> PicList;
    private int Sort;
    private String StartTime;

    /**
     * PicBean is a non-static inner class, so every PicBean is bound to an enclosing
     * AdvertisementBean instance and cannot be created without one.
     */
    public class PicBean{
        private String Link;
        private String PicUrl;

        public String getLink() {
            return Link;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setLink(String link) {
            Link = link;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }

    public int getAdvertisingFileType() {
        return AdvertisingFileType;
    }

    public String getAdvertisingName() {
        return AdvertisingName;
    }

    public int getAdvertisingSite() {
        return AdvertisingSite;
    }

    public int getByTime() {
        return ByTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public List<PicBean> getPicList() {
        return PicList;
    }

    public int getSort() {
        return Sort;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setAdvertisingFileType(int advertisingFileType) {
        AdvertisingFileType = advertisingFileType;
    }

    public void setAdvertisingName(String advertisingName) {
        AdvertisingName = advertisingName;
    }

    public void setAdvertisingSite(int advertisingSite) {
        AdvertisingSite = advertisingSite;
    }

    public void setByTime(int byTime) {
        ByTime = byTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPicList; null
     * is kept as is.
     */
    public void setPicList(List<PicBean> picList) {
        PicList = picList;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
