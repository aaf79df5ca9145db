/*
 * Has the same Con/Met shape as CmdToServerContent, but Con is a typed ServerResultContent rather
 * than a map; both fields start null.
 */
package com.brirafen.couriers.bean.CmdBean;

public class ServerResultParent {

    private ServerResultContent Con;
    private String Met;

    public ServerResultContent getCon() {
        return Con;
    }

    public String getMet() {
        return Met;
    }

    public void setCon(ServerResultContent content) {
        this.Con = content;
    }

    public void setMet(String method) {
        this.Met = method;
    }
}
