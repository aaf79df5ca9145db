/*
 * Declares two requests with different callback types: server messages come back through
 * NetCallback with no token argument, and icons through ResultCallback with one.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.net.callback.NetCallback;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface ServerMsgModel extends BaseModel {
    void requestServerMsgs(Map<String, String> params, NetCallback<ServerMsgsBean> callback);

    void requestIcons(Map<String, String> params, String token, ResultCallback<List<IconBean>> callback);
}
