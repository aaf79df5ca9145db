package com.brirafen.couriers.bean;

/**
 * A label and its value, shown side by side.
 */
public class TextBean {
    private String LeftName;
    private String RightValue;

    public String getLeftName() {
        return LeftName;
    }

    public void setLeftName(String leftName) {
        this.LeftName = leftName;
    }

    public String getRightValue() {
        return RightValue;
    }

    public void setRightValue(String rightValue) {
        this.RightValue = rightValue;
    }
}
