package com.brirafen.couriers.bean;

import java.util.List;

/**
 * A locker to lease or followed: its station, cells and lease periods.
 */
public class BoxDetailBean {
    private String StationName;
    private String StationArea;
    private int OversizeGrid;
    private int LargeGrid;
    private int MediumGrid;
    private int SmallGrid;
    private List<BoxTimeBean> Data;

    public String getStationName() {
        return StationName;
    }

    public String getStationArea() {
        return StationArea;
    }

    public int getOversizeGrid() {
        return OversizeGrid;
    }

    public int getLargeGrid() {
        return LargeGrid;
    }

    public int getMediumGrid() {
        return MediumGrid;
    }

    public int getSmallGrid() {
        return SmallGrid;
    }

    public List<BoxTimeBean> getData() {
        return Data;
    }
}
