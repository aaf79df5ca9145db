/*
 * Pairs a list of announcements with a list of system messages; both start as null, and the
 * setters store the given list references as they are.
 */
package com.brirafen.couriers.bean;

import com.brirafen.courier.db.bean.SystemMessageBean;

import java.util.List;

public class ServerMsgsBean {
    private List<AnnouncementBean> AnnouncementOuts;
    private List<SystemMessageBean> ServerMsgs;

    public List<AnnouncementBean> getAnnouncementOuts() {
        return AnnouncementOuts;
    }

    public List<SystemMessageBean> getServerMsgs() {
        return ServerMsgs;
    }

    public void setAnnouncementOuts(List<AnnouncementBean> announcementOuts) {
        AnnouncementOuts = announcementOuts;
    }

    public void setServerMsgs(List<SystemMessageBean> serverMsgs) {
        ServerMsgs = serverMsgs;
    }
}
