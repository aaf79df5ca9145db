package com.brirafen.couriers.bean;

/**
 * A lease period of a locker and its fees by cell size.
 */
public class BoxTimeBean {
    private float OversizeFee;
    private float LargeFee;
    private float MediumFee;
    private float SmallFee;
    private String Time;
    private String BookTime;
    private String BookTimeStr;
    private String StartTime;
    private String EndTime;
    private boolean Select;

    public float getOversizeFee() {
        return OversizeFee;
    }

    public float getLargeFee() {
        return LargeFee;
    }

    public float getMediumFee() {
        return MediumFee;
    }

    public float getSmallFee() {
        return SmallFee;
    }

    public String getTime() {
        return Time;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getBookTimeStr() {
        return BookTimeStr;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setSelect(boolean select) {
        this.Select = select;
    }
}
