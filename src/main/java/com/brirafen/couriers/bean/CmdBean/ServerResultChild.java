/*
 * Plain mutable holder for nine values carried under a ServerResultContent: order, phone, express
 * and box identifiers as strings, two int statuses and a token. With no constructor, each String
 * field starts null and both ints start at 0 until a setter fills them, and nothing here checks or
 * converts values.
 */
package com.brirafen.couriers.bean.CmdBean;

public class ServerResultChild {

    /**
     * An unset OrderStatus reads as 0, the same as one explicitly set to 0, and the same holds for
     * CellStatus.
     */
    private int OrderStatus;
    private String Phone;
    private String OrderId;
    private String ExpressNo;
    private String BoxCode;
    private int CellStatus;
    private String ExpressId;
    private String SubBoxNo;
    private String Token;

    public String getBoxCode() {
        return BoxCode;
    }

    public int getCellStatus() {
        return CellStatus;
    }

    public String getExpressId() {
        return ExpressId;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getOrderId() {
        return OrderId;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public String getPhone() {
        return Phone;
    }

    public String getSubBoxNo() {
        return SubBoxNo;
    }

    public String getToken() {
        return Token;
    }

    public void setBoxCode(String boxCode) {
        BoxCode = boxCode;
    }

    public void setCellStatus(int cellStatus) {
        CellStatus = cellStatus;
    }

    public void setExpressId(String expressId) {
        ExpressId = expressId;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setSubBoxNo(String subBoxNo) {
        SubBoxNo = subBoxNo;
    }

    public void setToken(String token) {
        Token = token;
    }
}
