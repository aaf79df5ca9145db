/*
 * Holds a string-keyed map and a method string as a mutable pair; the constructor stores both
 * references as given, and CmdToServerParent wraps one instance with its topic, qos and retained
 * settings.
 */
package com.brirafen.couriers.bean.CmdBean;

import java.util.Map;

public class CmdToServerContent {

    private Map<String, String> Con;
    private String Met;

    public CmdToServerContent(Map<String, String> content, String method) {
        this.Con = content;
        this.Met = method;
    }

    public Map<String, String> getCon() {
        return Con;
    }

    public String getMet() {
        return Met;
    }

    public void setCon(Map<String, String> content) {
        this.Con = content;
    }

    public void setMet(String method) {
        this.Met = method;
    }
}
