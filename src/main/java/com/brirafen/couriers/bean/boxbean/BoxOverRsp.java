package com.brirafen.couriers.bean.boxbean;

/**
 * A locker's answer to finishing: the cells opened.
 */
public class BoxOverRsp {
    private int OpenedNum;
    private int IsOpened;

    public BoxOverRsp(int openedNum, int isOpened) {
        this.OpenedNum = openedNum;
        this.IsOpened = isOpened;
    }

    public int getOpenedNum() {
        return OpenedNum;
    }

    public int getIsOpened() {
        return IsOpened;
    }
}
