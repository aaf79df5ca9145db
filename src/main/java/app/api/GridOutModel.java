/*
 * Model contract with two token-authenticated loads, unfinished orders and grid-out data, each
 * reporting through its own ResultCallback.
 */
package app.api;

import com.brirafen.couriers.bean.GridOutBean;
import com.brirafen.couriers.bean.NoFinsihOrderBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface GridOutModel extends BaseModel {

    void fetchNoFinishOrder(Map<String, String> params, String token, final ResultCallback<NoFinsihOrderBean> ca);

    void fetchGridOut(Map<String, String> params, String token, ResultCallback<GridOutBean> callback);

}
