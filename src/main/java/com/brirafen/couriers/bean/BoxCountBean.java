package com.brirafen.couriers.bean;

/**
 * A cell size offered for lease, how many are left and how many are chosen.
 */
public class BoxCountBean {
    private String BoxName;
    private float Price;
    private int RestCount;
    private int SelectCount;

    public BoxCountBean(String boxName, int restCount, float price, int selectCount) {
        this.BoxName = boxName;
        this.RestCount = restCount;
        this.Price = price;
        this.SelectCount = selectCount;
    }

    public String getBoxName() {
        return BoxName;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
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
