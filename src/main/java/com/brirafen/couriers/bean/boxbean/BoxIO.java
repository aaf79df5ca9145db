package com.brirafen.couriers.bean.boxbean;

/**
 * The request to put a parcel into a locker over the socket.
 */
public class BoxIO {
    private String DeviceSn;
    private String SocketId;
    private String Mobile;
    private String ExpressNo;
    private int ExpressId;
    private String ReceiverMobile;
    private int BoxSize;

    public BoxIO(String deviceSn, String socketId, String mobile, String expressNo, int expressId, String receiverMobile, int boxSize) {
        this.DeviceSn = deviceSn;
        this.SocketId = socketId;
        this.Mobile = mobile;
        this.ExpressNo = expressNo;
        this.ExpressId = expressId;
        this.ReceiverMobile = receiverMobile;
        this.BoxSize = boxSize;
    }
}
