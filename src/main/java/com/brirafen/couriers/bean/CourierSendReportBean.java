package com.brirafen.couriers.bean;

/**
 * The parcels of one day.
 */
public class CourierSendReportBean {
    private String DateTime;
    private int Count;

    public String getDateTime() {
        return DateTime;
    }

    public int getCount() {
        return Count;
    }
}
