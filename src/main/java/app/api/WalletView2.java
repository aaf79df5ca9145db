/*
 * Model contract for the wallet. Icons, trade history and the money summary each load from a
 * parameter map and a String payload and arrive through ResultCallback. Their result types match
 * the showIcons, showTradeHistory and showMoney calls of WalletTradeView.
 */
package app.api;

import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface WalletView2 extends BaseModel {
    void loadIcons(Map<String, String> map, String data, ResultCallback<List<IconBean>> resultCallback);

    void loadTradeHistory(Map<String, String> map, String data, ResultCallback<List<WalletTradeHistoryBean>> resultCallback);

    void loadWalletMoney(Map<String, String> map, String data, ResultCallback<WalletTradeMoneyBean> resultCallback);
}
