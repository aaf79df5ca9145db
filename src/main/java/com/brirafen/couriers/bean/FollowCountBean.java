package com.brirafen.couriers.bean;

/**
 * How many lockers are near and how many are followed.
 */
public class FollowCountBean {
    private String NearCount;
    private String LikeCount;

    public String getNearCount() {
        return NearCount;
    }

    public String getLikeCount() {
        return LikeCount;
    }
}
