package com.brirafen.couriers.bean;

/**
 * A picture of a complaint.
 */
public class SuggestBean {
    private String PhotoUrl;

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.PhotoUrl = photoUrl;
    }
}
