package com.brirafen.couriers.bean.boxbean;

import org.json.JSONObject;

/**
 * The cell a locker opened for a parcel, read from the Data of its answer (BoxStatus 0 = open).
 */
public class BoxIOResponse {

    private final int BoxStatus;
    private final String DeskNo;
    private final String DeskBoxNo;

    public BoxIOResponse(JSONObject data) {
        this.BoxStatus = data.optInt("BoxStatus", -1);
        this.DeskNo = data.optString("DeskNo");
        this.DeskBoxNo = data.optString("DeskBoxNo");
    }

    public int getBoxStatus() {
        return BoxStatus;
    }

    public String getDeskNo() {
        return DeskNo;
    }

    public String getDeskBoxNo() {
        return DeskBoxNo;
    }
}
