package com.brirafen.couriers.bean;

/**
 * Where a rule page is.
 */
public class MyRule {
    private String Url;

    public String getUrl() {
        return Url;
    }
}
