package com.brirafen.couriers.bean;

/**
 * A picture of a complaint.
 */
public class SuggestBean {
    private boolean PhotoUrl;

    public boolean isPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(boolean photoUrl) {
        this.PhotoUrl = photoUrl;
    }
}
