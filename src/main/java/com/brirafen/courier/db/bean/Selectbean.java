package com.brirafen.courier.db.bean;

/**
 * A row that can be ticked in a list.
 */
public class Selectbean {
    public int isSelect;

    public int isSelect() {
        return isSelect;
    }

    public void setSelect(int select) {
        this.isSelect = select;
    }
}
