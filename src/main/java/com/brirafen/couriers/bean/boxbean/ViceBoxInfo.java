package com.brirafen.couriers.bean.boxbean;

/**
 * The side boxes of a locker.
 */
public class ViceBoxInfo {
    private String Boxs;
    private boolean DeskBoxs;
    private String Desks;

    public String getBoxs() {
        return Boxs;
    }

    public void setBoxs(String boxs) {
        this.Boxs = boxs;
    }

    public boolean isDeskBoxs() {
        return DeskBoxs;
    }

    public void setDeskBoxs(boolean deskBoxs) {
        this.DeskBoxs = deskBoxs;
    }

    public String getDesks() {
        return Desks;
    }

    public void setDesks(String desks) {
        this.Desks = desks;
    }
}
