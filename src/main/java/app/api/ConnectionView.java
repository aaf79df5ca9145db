/*
 * View side of a connection flow. It receives state changes for connecting, reconnect and
 * disconnect, and server replies for bind, heartbeat, login, sync and upload as ServerResultParent
 * objects. Errors arrive on two paths, onError and onFailure, each carrying an int code and a
 * String.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CmdBean.ServerResultParent;
import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface ConnectionView extends BaseView {
    void disconnect();

    void hideProgress();

    void onBindResult(ServerResultParent parent);

    void onConnecting();

    void onError(int error, String model);

    void onFailure(int failure, String errorMsg);

    void onHeartbeatResult(ServerResultParent parent);

    void onLoginResult(ServerResultParent parent);

    void onReconnect();

    void onSyncResult(ServerResultParent parent);

    void onUploadResult(ServerResultParent parent);

    void showCompanies(List<CompanyBean> companyBeans);

    void showExpressPhone(ExpressAndPhoneBean phoneBean);
}
