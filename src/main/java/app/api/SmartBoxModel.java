/*
 * Model contract that submits a smart box and fetches a list of smart boxes. Both calls take
 * request parameters and a token and report through a NetCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface SmartBoxModel extends BaseModel {
    void submitSmartBox(Map<String, String> params, String token, NetCallback<ResponseBooleanBean> callback);

    void fetchSmartBoxes(Map<String, String> params, String token, NetCallback<List<SmartBox>> callback);
}
