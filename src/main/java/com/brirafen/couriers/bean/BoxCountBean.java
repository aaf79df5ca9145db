package com.brirafen.couriers.bean;

/**
 * A cell size offered for lease, how many are left and how many are chosen.
 */
public class BoxCountBean {
    private String BoxName;
    private String Price;
    private int RestCount;
    private int SelectCount;

    public String getBoxName() {
        return BoxName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public int getRestCount() {
        return RestCount;
    }

    public int getSelectCount() {
        return SelectCount;
    }

    public void setSelectCount(int selectCount) {
        this.SelectCount = selectCount;
    }
}
