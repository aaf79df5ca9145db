/*
 * Model contract that fetches wallet trade info from request parameters and a token through a
 * NetCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface WalletModel extends BaseModel {
    void fetchTradeInfo(Map<String, String> params, String token, NetCallback<WalletTradeInfoBean> callback);
}
