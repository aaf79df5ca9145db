package com.brirafen.couriers.bean;

/**
 * A lease period of a locker and its fees by cell size.
 */
public class BoxTimeBean {
    private String OversizeFee;
    private String LargeFee;
    private String MediumFee;
    private String SmallFee;
    private String Time;
    private String BookTime;
    private String BookTimeStr;
    private String StartTime;
    private String EndTime;
    private boolean Select;

    public String getOversizeFee() {
        return OversizeFee;
    }

    public String getLargeFee() {
        return LargeFee;
    }

    public String getMediumFee() {
        return MediumFee;
    }

    public String getSmallFee() {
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
