/*
 * View for wallet trade history that supplies filter values through getters for start date, end
 * date, keyword and trade type. It shows the money summary, the trade history and icon lists, with
 * each icon list tagged by an int type.
 */
package app.api;

import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.courier.db.bean.WalletTradeMoneyBean;
import com.brirafen.couriers.bean.IconBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface WalletTradeView extends BaseView {
    void hideProgress();

    String getEndDate();

    String getKeyword();

    String getStartDate();

    String getTradeType();

    void showIcons(int type, List<IconBean> icons);

    void showMoney(WalletTradeMoneyBean money);

    void showProgress();

    void showTradeHistory(List<WalletTradeHistoryBean> history);
}
