/*
 * Describes one charge amount choice by its label and two flags, one saying whether it is typed in
 * and one saying whether it is selected.
 */
package com.brirafen.courier.db.bean;

public class ChargeMoneyBean {
    public ChargeMoneyBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInput() {
        return isInput;
    }

    public void setInput(boolean input) {
        isInput = input;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets all three fields at once; the no-argument constructor leaves the label null and both
     * flags false.
     */
    public ChargeMoneyBean(String name, boolean isInput, boolean isSelect) {

        this.name = name;
        this.isInput = isInput;
        this.isSelect = isSelect;
    }

    private  String name;
    private boolean isInput;
    private  boolean isSelect;
}
