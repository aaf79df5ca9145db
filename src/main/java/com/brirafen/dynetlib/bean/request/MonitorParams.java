package com.brirafen.dynetlib.bean.request;

/**
 * Names the app to the monitor: the app's name and its code.
 */
public class MonitorParams {

    private final String AppName;
    private final String AppCode;

    public MonitorParams(String appName, String appCode) {
        this.AppName = appName;
        this.AppCode = appCode;
    }
}
