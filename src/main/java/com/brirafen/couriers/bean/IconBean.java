package com.brirafen.couriers.bean;

/**
 * A function icon the server offers.
 */
public class IconBean {
    private String Key;
    private String Name;
    private String PicUrl;
    private boolean Select;

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}
