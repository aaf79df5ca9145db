/*
 * Model contract that loads box information from request parameters and a token and passes a
 * BoxInfoBean list to the callback.
 */
package app.api;

import com.brirafen.couriers.bean.BoxInfoBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface BoxInfoModel extends BaseModel {
    void fetchBoxInfos(Map<String, String> params, String token, ResultCallback<List<BoxInfoBean>> callback);
}
