package com.brirafen.couriers.bean;

/**
 * One cell of a locker.
 */
public class BoxInfoBean {
    private String SmartBoxId;
    private String CellSN;
    private String CellSize;
    private int CellType;
    private String SubsidiaryCode;
    private String SubsidiaryBoxCode;
    private String DeskAB;
    private int CellPosition;
    private int CellStatus;
    private String SingleFee;

    public String getSmartBoxId() {
        return SmartBoxId;
    }

    public String getCellSN() {
        return CellSN;
    }

    public String getCellSize() {
        return CellSize;
    }

    public int getCellType() {
        return CellType;
    }

    public String getSubsidiaryCode() {
        return SubsidiaryCode;
    }

    public String getSubsidiaryBoxCode() {
        return SubsidiaryBoxCode;
    }

    public String getDeskAB() {
        return DeskAB;
    }

    public int getCellPosition() {
        return CellPosition;
    }

    public int getCellStatus() {
        return CellStatus;
    }

    public void setCellStatus(int cellStatus) {
        this.CellStatus = cellStatus;
    }

    public String getSingleFee() {
        return SingleFee;
    }
}
