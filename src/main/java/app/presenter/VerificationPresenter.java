/*
 * Fetches verification data for the view's request parameters and displays it. A failure is also
 * delivered as a VerificationBean, so the view has a single display path for both outcomes.
 */
package app.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;

import app.api.VerificationContract;
import app.api.VerificationView;
import app.courier.remote.VerificationModel;

import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

public class VerificationPresenter extends BasePresenter<VerificationView, VerificationContract> {

    public VerificationPresenter(Context context) {
        super(context);
    }

    @Override
    public VerificationContract createModel() {
        return new VerificationModel(context);
    }

    public void loadVerification() {
        // Nothing happens, not even the spinner, when the view is not active at call time.
        if (isViewActive()) {
            getView().showLoading();
            getModel().verifyCode(getView().getRequestParams(), RequestUtils.getToken(), new ResultCallback<VerificationBean>() {
                @Override
                public void onSuccess(VerificationBean verificationBean) {
                    if (isViewActive()) {
                        getView().hideLoading();
                        getView().showVerification(verificationBean);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (isViewActive()) {
                        getView().hideLoading();
                        // The error becomes a bean with balance type 0 and the server message as
                        // its tip. Any view logic keyed on a balance type of 0 therefore also
                        // covers failures.
                        VerificationBean verificationBean = new VerificationBean();
                        verificationBean.setBalanceType(0);
                        verificationBean.setMessageTip(message);
                        getView().showVerification(verificationBean);
                    }
                }
            });
        }
    }
}
