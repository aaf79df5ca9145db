package com.brirafen.couriers.bean.boxbean;

/**
 * Opens a cell of a locker on the LAN for a parcel.
 */
public class BoxInputOrder extends BoxC {
    private int BoxNo;
    private String Type;
    private String Reserve;
    private String OpenType;
    private String Phone;
    private int Flag;

    public BoxInputOrder(String code, int boxNo, String type, String reserve, String openType, String phone, int flag) {
        super(code);
        this.BoxNo = boxNo;
        this.Type = type;
        this.Reserve = reserve;
        this.OpenType = openType;
        this.Phone = phone;
        this.Flag = flag;
    }
}
