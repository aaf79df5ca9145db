/*
 * Declares where an authorization screen receives the fetched info and the separate results of an
 * update and a delete, one callback for each AuthorizationModel request type.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.AuthorizationInfoBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

public interface AuthorizationView extends BaseView {
    void showAuthorizationInfo(AuthorizationInfoBean authorizationInfo);

    void showUpdateResult(ResponseBooleanBean result);

    void showDeleteResult(ResponseBooleanBean result);
}
