/*
 * View for the main box screen, which ties box command results to the user's input. It shows
 * command and open-box outcomes, vice box and recycle package data, and package, pickup and send
 * details. Each of those details carries an express number, a phone or a count, an SMS code and an
 * int service.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CmdResponse;
import com.brirafen.couriers.bean.RecyclePackageVO;
import com.brirafen.couriers.bean.boxbean.OpenOverRsp;
import com.brirafen.couriers.bean.boxbean.ViceBoxInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

/**
 * Besides its show methods, this view hands input back to the presenter through the getters
 * getExitState, getExpressNo, getCompanyId and getPhone.
 */
public interface MainView extends BaseView {
    void clearInput();

    int getExitState();

    String getExpressNo();

    String getCompanyId();

    String getPhone();

    void hideLoading();

    void refreshList();

    void setButtonEnabled(boolean enabled);

    void showCmdResult(CmdResponse cmd);

    void showError(String error);

    void showExpressPhone(ExpressAndPhoneBean expressAndPhoneBean);

    void showLoading();

    void showOpenBoxResult(OpenOverRsp overRsp);

    /**
     * Takes the same CmdResponse type as showCmdResult, giving open results an entry point
     * separate from general command results.
     */
    void showOpenResult(CmdResponse cmd);

    /**
     * Unlike showPickupInfo and showSendInfo, this takes a package count in place of a phone
     * number.
     */
    void showPackageInfo(int count, String expressNum, String smsCode, int service);

    void showPickupInfo(String expressNo, String phone, String smsCode, int service);

    void showRecyclePackage(RecyclePackageVO recyclePackageVO);

    void showResult(boolean pass, String note);

    void showSendInfo(String expressNum, String phone, String smsCode, int service);

    void showViceBox(ViceBoxInfo info);

    /**
     * The first argument is the upper bound and the second the current value, so for example 10
     * and 3 means three of ten steps are done.
     */
    void updateProgress(int max, int progress);
}
