package com.brirafen.couriers.socket;

import android.content.Context;

import com.brirafen.couriers.bean.boxbean.BoxCN;
import com.lwb.protobufmodule.RequestOuterClass;

import java.util.UUID;

/**
 * Builds the requests that the socket delivery screen sends to the locker.
 */
public class SocketMessageSender {

    private SocketMessageSender() {
    }

    /**
     * A request of the session that InitConnect opened, signed with its token.
     */
    public static RequestOuterClass.Request createRequest(String domain, String method, String socketId, String token, String json) {
        return RequestOuterClass.Request.newBuilder()
                .setDomain(domain)
                .setMethod(method)
                .setSocketId(socketId)
                .setToken(token)
                .setContent(json)
                .build();
    }

    /**
     * The request that opens a session: it carries the client's id and no token yet.
     */
    public static RequestOuterClass.Request createConnectRequest(String domain, String method, BoxCN boxCN, String json) {
        return createRequest(domain, method, boxCN.getSocketId(), "", json);
    }

    /**
     * A new id for this client, by which the locker tells its requests from other clients'.
     */
    public static String getSocketId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
