/*
 * Pairs an integer message type with a tip text, both given at construction and replaceable later
 * through setters; no range is checked for the type.
 */
package com.brirafen.courier.db.bean;

public class ConfirmTeBean {

    private int MessageType;
    private String MessageTip;

    public ConfirmTeBean(int messageType, String messageTip) {
        MessageType = messageType;
        MessageTip = messageTip;
    }

    public String getMessageTip() {
        return MessageTip;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageTip(String messageTip) {
        MessageTip = messageTip;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }
}
