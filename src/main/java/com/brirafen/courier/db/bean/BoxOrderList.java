/*
 * Describes one box entry by a status flag, a cell type, a box number and a fee, each set and read
 * through plain accessors.
 */
package com.brirafen.courier.db.bean;

public class BoxOrderList {

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public int getCellType() {
        return CellType;
    }

    public void setCellType(int cellType) {
        CellType = cellType;
    }

    public int getBoxNumber() {
        return BoxNumber;
    }

    public void setBoxNumber(int boxNumber) {
        BoxNumber = boxNumber;
    }

    public float getBoxFee() {
        return BoxFee;
    }

    public void setBoxFee(float boxFee) {
        BoxFee = boxFee;
    }

    /**
     * The fields sit after the accessors; the fee is a float, so sums of fees pick up float
     * rounding.
     */
    private boolean Status;
    private int CellType;
    private int BoxNumber;
    private float BoxFee;


}
