/*
 * View contract for the wallet screen that shows icon items, trade info and the user's details.
 */
package app.api;

import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface WalletView extends BaseView {
    void showIcons(List<IconItem> iconItems);

    void showTradeInfo(WalletTradeInfoBean walletTradeInfoBean);

    void showUserInfo(UserInfo userInfo);
}
