package com.brirafen.couriers.bean.boxbean;

import com.brirafen.couriers.bean.CmdResponse;

/**
 * A locker's answer about its side boxes: its code and message, and the boxes, desk boxes and
 * desks, each a comma-separated list.
 */
public class ViceBoxInfo extends CmdResponse {
    private String Boxs;
    private String DeskBoxs;
    private String Desks;

    public ViceBoxInfo(int code, String msg) {
        super(code, msg);
    }

    public String getBoxs() {
        return Boxs;
    }

    public void setBoxs(String boxs) {
        this.Boxs = boxs;
    }

    public String getDeskBoxs() {
        return DeskBoxs;
    }

    public void setDeskBoxs(String deskBoxs) {
        this.DeskBoxs = deskBoxs;
    }

    public String getDesks() {
        return Desks;
    }

    public void setDesks(String desks) {
        this.Desks = desks;
    }
}
