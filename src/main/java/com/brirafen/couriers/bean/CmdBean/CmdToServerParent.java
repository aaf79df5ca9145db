/*
 * Wraps a CmdToServerContent with a topic, a qos level and a retained flag. Fields start at topic
 * "Biz", qos 0 and retained false, and each constructor overrides only what it takes, so the
 * one-argument constructor keeps all three defaults. No constructor takes qos, so setQos is the
 * only way to change it.
 */
package com.brirafen.couriers.bean.CmdBean;

public class CmdToServerParent {
    private String topic = "Biz";
    private int qos = 0;
    private boolean retained = false;
    private CmdToServerContent cmdToServerContent;

    public CmdToServerParent(CmdToServerContent cmdToServerContent, String topic, boolean retained) {
        this.cmdToServerContent = cmdToServerContent;
        this.topic = topic;
        this.retained = retained;
    }

    /**
     * Keeps retained at false while replacing the topic; passing null here replaces the "Biz"
     * default with null.
     */
    public CmdToServerParent(CmdToServerContent cmdToServerContent, String topic) {
        this.cmdToServerContent = cmdToServerContent;
        this.topic = topic;
    }

    public CmdToServerParent(CmdToServerContent cmdToServerContent) {
        this.cmdToServerContent = cmdToServerContent;
    }

    public CmdToServerContent getCmdToServerContent() {
        return cmdToServerContent;
    }

    public int getQos() {
        return qos;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isRetained() {
        return retained;
    }

    public void setCmdToServerContent(CmdToServerContent cmdToServerContent) {
        this.cmdToServerContent = cmdToServerContent;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
