/*
 * Declares the head-image requests, each taking a parameter map and a session token and answering
 * through a ResultCallback.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface HeadImgModel extends BaseModel {
    /**
     * Yields a QiniuBean, the same type HeadImgView.uploadHeadImg takes along with the file and
     * token.
     */
    void getQiniuToken(Map<String, String> params, String token, ResultCallback<QiniuBean> callback);

    void updateHeadImg(Map<String, String> params, String token, ResultCallback<UpdateHeadImgResult> callback);

    void getUserAuthentication(Map<String, String> params, String token, ResultCallback<UserIsAuthenticationBean> callback);
}
