/*
 * Model contract that verifies a code from request parameters and an express number and reports a
 * VerificationBean through a ResultCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface VerificationContract extends BaseModel {

    void verifyCode(Map<String, String> params, String expressNo, ResultCallback<VerificationBean> callback);
}
