package com.brirafen.couriers.bean;

/**
 * The parcels a locker hands back.
 */
public class RecyclePackageVO {
    private String Phone;
    private String Yundan;
    private int UnBackNum;
    private int BackFaileNum;

    public RecyclePackageVO(String phone, String yundan, int unBackNum, int backFaileNum) {
        this.Phone = phone;
        this.Yundan = yundan;
        this.UnBackNum = unBackNum;
        this.BackFaileNum = backFaileNum;
    }

    public String getPhone() {
        return Phone;
    }

    public String getYundan() {
        return Yundan;
    }

    public int getUnBackNum() {
        return UnBackNum;
    }

    public int getBackFaileNum() {
        return BackFaileNum;
    }
}
