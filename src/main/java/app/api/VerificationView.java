/*
 * View contract that supplies request parameters for verification, shows the VerificationBean
 * result and toggles loading.
 */
package app.api;

import com.brirafen.courier.db.bean.VerificationBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.Map;

public interface VerificationView extends BaseView {
    void showVerification(VerificationBean bean);

    Map<String, String> getRequestParams();

    void showLoading();

    void hideLoading();
}
