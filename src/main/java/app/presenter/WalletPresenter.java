/*
 * Supplies the data for the personal page. loadWalletTrades fetches trade information over the
 * network, while loadMenuItems and loadUserInfo build their data locally from resources and the
 * user stored on the application. None of these methods shows a loading state.
 */
package app.presenter;

import android.content.Context;

import app.api.WalletModel;
import app.api.WalletView;
import app.courier.remote.WalletRepository;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.VersionUtil;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletPresenter extends BasePresenter<WalletView, WalletModel> {

    public WalletPresenter(Context context) {
        super(context);
    }

    @Override
    public WalletModel createModel() {
        return new WalletRepository(mContext);
    }


    /**
     * Only the base parameters and the token are sent. On error the toast is shown even when no
     * view is attached, because only the success path checks isViewActive().
     */
    public void loadWalletTrades() {
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        getModel().fetchTradeInfo(params, RequestUtils.getToken(), new NetCallback<WalletTradeInfoBean>() {
            @Override
            public void onSuccess(WalletTradeInfoBean walletTradeInfoBean) {
                if (isViewActive())
                    getView().showTradeInfo(walletTradeInfoBean);
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.show(mContext, error);
            }
        });
    }

    public void loadMenuItems() {
        // Builds five menu rows in a fixed display order: wallet, coupon, data center, settings
        // and about. Each row has an arrow, and only the wallet and about rows carry a value text.
        List<IconItem> iconBeans = new ArrayList<>();
        MyApplication.getInstance().getUserInfo();
        IconItem iconItem = new IconItem();

        iconItem.setIcon(R.drawable.icon_me_money);
        iconItem.setArrow(true);
        iconItem.setKey(mContext.getString(R.string.my_wallet));
        // The wallet row's value is a constant literal and is not read from the trade info or the
        // user data.
        iconItem.setValue("\uffe50.0");
        iconBeans.add(iconItem);

        IconItem iconCoupon = new IconItem();
        iconCoupon.setIcon(R.drawable.icon_coupon);
        iconCoupon.setArrow(true);
        iconCoupon.setKey(mContext.getString(R.string.discount_coupon));
        iconBeans.add(iconCoupon);

        IconItem chart = new IconItem();
        chart.setIcon(R.drawable.data2);
        chart.setArrow(true);
        chart.setKey(mContext.getString(R.string.data_center));
        iconBeans.add(chart);


        IconItem iconSettings = new IconItem();
        iconSettings.setIcon(R.drawable.icon_me_setting);
        iconSettings.setArrow(true);
        iconSettings.setKey(mContext.getString(R.string.system_set));
        iconBeans.add(iconSettings);

        IconItem iconAbout = new IconItem();
        iconAbout.setIcon(R.drawable.icon_me_about);
        iconAbout.setArrow(true);
        iconAbout.setKey(mContext.getString(R.string.about_version));
        // The about row's value is the current_version string followed directly by the app's
        // version name, with no separator added.
        iconAbout.setValue(mContext.getString(R.string.current_version) + VersionUtil.getVersionName(mContext));
        iconBeans.add(iconAbout);

        // The list is built even when no view is attached, and in that case it is simply dropped.
        if (getView() != null) getView().showIcons(iconBeans);

    }

    public void loadUserInfo() {
        // Reads the user held by the application instance; no request is made, so the view gets
        // whatever user the application has stored.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (getView() != null) getView().showUserInfo(userInfo);
    }
}
