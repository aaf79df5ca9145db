/*
 * Model contract with three token-authenticated calls: submit a smart box, fetch the smart box
 * list and fetch smart boxes by key. All three report through a NetCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface SmartBoxListModel extends BaseModel {
    void submitSmartBox(Map<String, String> params, String token, NetCallback<ResponseBooleanBean> callback);

    void fetchSmartBoxList(Map<String, String> params, String token, NetCallback<List<SmartBox>> callback);

    void fetchSmartBoxesByKey(Map<String, String> params, String token, NetCallback<List<SmartBox>> callback);
}
