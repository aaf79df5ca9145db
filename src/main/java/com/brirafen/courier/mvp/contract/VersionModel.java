/*
 * Declares a version check that takes only a parameter map and yields a VersionBean through a
 * ResultCallback.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.VersionBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface VersionModel extends BaseModel {
    void checkVersion(Map<String, String> params, ResultCallback<VersionBean> callback);
}
