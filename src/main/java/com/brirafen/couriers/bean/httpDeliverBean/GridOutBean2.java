/*
 * Holds cell figures for four sizes, small, middle, large and extra-large, plus a
 * LingerOrderCount. Each size has a price and a RentSurplusCount kept as Strings and a Num kept as
 * an int, so any arithmetic on prices or surplus counts needs the caller to parse them, and a null
 * or non-numeric string fails there rather than here. HasXLargeCell is a separate flag not tied to
 * XLargeNum: the class lets it be false while XLargeNum is nonzero, or the reverse.
 */
package com.brirafen.couriers.bean.httpDeliverBean;

public class GridOutBean2 {
    private int LingerOrderCount;
    /**
     * Stored as a String, not a number; the class never parses it, so its format is whatever the
     * setter received.
     */
    private String LargeCellPrice;
    private String MiddleCellPrice;
    /**
     * A count held as a String while LargeNum is an int; the two are independent fields and
     * nothing here keeps them consistent.
     */
    private String LargeCellRentSurplusCount;
    private String MiddleCellRentSurplusCount;
    private int LargeNum;
    private int MiddleNum;
    private String SmallCellPrice;
    private String SmallCellRentSurplusCount;
    private int SmallNum;
    /**
     * Defaults to false; the XLarge price and surplus strings default to null, so code that reads
     * them when this flag was never set may get null.
     */
    private boolean HasXLargeCell;
    private String XLargeCellPrice;
    private String XLargeCellRentSurplusCount;
    private int XLargeNum;

    public boolean isHasXLargeCell() {
        return HasXLargeCell;
    }

    public String getLargeCellPrice() {
        return LargeCellPrice;
    }

    public String getLargeCellRentSurplusCount() {
        return LargeCellRentSurplusCount;
    }

    public int getLargeNum() {
        return LargeNum;
    }

    public int getLingerOrderCount() {
        return LingerOrderCount;
    }

    public String getMiddleCellPrice() {
        return MiddleCellPrice;
    }

    public String getMiddleCellRentSurplusCount() {
        return MiddleCellRentSurplusCount;
    }

    public int getMiddleNum() {
        return MiddleNum;
    }

    public String getSmallCellPrice() {
        return SmallCellPrice;
    }

    public String getSmallCellRentSurplusCount() {
        return SmallCellRentSurplusCount;
    }

    public int getSmallNum() {
        return SmallNum;
    }

    public String getXLargeCellPrice() {
        return XLargeCellPrice;
    }

    public String getXLargeCellRentSurplusCount() {
        return XLargeCellRentSurplusCount;
    }

    public int getXLargeNum() {
        return XLargeNum;
    }

    public void setHasXLargeCell(boolean hasXLargeCell) {
        HasXLargeCell = hasXLargeCell;
    }

    public void setLargeCellPrice(String largeCellPrice) {
        LargeCellPrice = largeCellPrice;
    }

    public void setLargeCellRentSurplusCount(String largeCellRentSurplusCount) {
        LargeCellRentSurplusCount = largeCellRentSurplusCount;
    }

    public void setLargeNum(int largeNum) {
        LargeNum = largeNum;
    }

    public void setLingerOrderCount(int lingerOrderCount) {
        LingerOrderCount = lingerOrderCount;
    }

    public void setMiddleCellPrice(String middleCellPrice) {
        MiddleCellPrice = middleCellPrice;
    }

    public void setMiddleCellRentSurplusCount(String middleCellRentSurplusCount) {
        MiddleCellRentSurplusCount = middleCellRentSurplusCount;
    }

    public void setMiddleNum(int middleNum) {
        MiddleNum = middleNum;
    }

    public void setSmallCellPrice(String smallCellPrice) {
        SmallCellPrice = smallCellPrice;
    }

    public void setSmallCellRentSurplusCount(String smallCellRentSurplusCount) {
        SmallCellRentSurplusCount = smallCellRentSurplusCount;
    }

    public void setSmallNum(int smallNum) {
        SmallNum = smallNum;
    }

    /**
     * The parameter has the field's name, so this. is needed; without it the assignment would set
     * the parameter to itself and leave the field unchanged, and the same applies to the next two
     * setters.
     */
    public void setXLargeCellPrice(String XLargeCellPrice) {
        this.XLargeCellPrice = XLargeCellPrice;
    }

    public void setXLargeCellRentSurplusCount(String XLargeCellRentSurplusCount) {
        this.XLargeCellRentSurplusCount = XLargeCellRentSurplusCount;
    }

    public void setXLargeNum(int XLargeNum) {
        this.XLargeNum = XLargeNum;
    }
}
