/*
 * Declares login, which takes the credentials and the device and client facts as separate strings
 * and yields a UserInfo, and buildSign, which derives a string from the device model and id.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.entity.UserInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

public interface LoginModel extends BaseModel {
    void login(String mobile,String pwd,String deviceId,String model,String version,String appVersion,String regKey,String clientType,ResultCallback<UserInfo> callback);

    String buildSign(String deviceModel, String deviceId);
}
