package com.brirafen.couriers.bean;

import java.util.List;

/**
 * A locker to lease: its station, cells and lease periods.
 */
public class BoxDetailBean {
    private String StationName;
    private String StationArea;
    private String OversizeGrid;
    private String LargeGrid;
    private String MediumGrid;
    private String SmallGrid;
    private List<BoxTimeBean> Data;

    public String getStationName() {
        return StationName;
    }

    public String getStationArea() {
        return StationArea;
    }

    public String getOversizeGrid() {
        return OversizeGrid;
    }

    public String getLargeGrid() {
        return LargeGrid;
    }

    public String getMediumGrid() {
        return MediumGrid;
    }

    public String getSmallGrid() {
        return SmallGrid;
    }

    public List<BoxTimeBean> getData() {
        return Data;
    }
}
