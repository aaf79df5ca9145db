/*
 * Account page showing the user's header (avatar, name, account type) and a list of function
 * entries. initView builds the adapter and asks the presenter for menu items. showIcons fills the
 * list and then requests wallet trades, and showTradeInfo writes the balance into the first item.
 * onResume repaints from the cached UserInfo in MyApplication and then asks the presenter for user
 * info, delivered through showUserInfo. Wallet, coupon, data center and batch deliver entries open
 * their page only after isAccountVerified passes.
 */
package com.brirafen.couriers.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.WalletView;
import app.presenter.WalletPresenter;
import app.courier.core.util.MoneyUtils;
import app.courier.core.util.StringUtils;
import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.FragmentMineBinding;
import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.WalletTradeInfoBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.view.mine.activity.AppDetailActivity;
import com.brirafen.couriers.view.mine.activity.CouponActivity;
import com.brirafen.couriers.view.mine.activity.MyWalletActivity;
import com.brirafen.couriers.view.mine.activity.SystemSetupActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.couriers.view.user.BoxLoginActivity;
import com.brirafen.couriers.view.work.activity.DataCenterActivity;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment<FragmentMineBinding, WalletView,
        WalletPresenter> implements WalletView, View.OnClickListener {


    public static String TAG = "MineCourierFragment";

    /**
     * Snapshot of the application's cached user, refreshed in each onResume.
     */
    private UserInfo userInfo;
    /**
     * Backs functionAdapter; index 0 is treated as the wallet entry by convert, showUserInfo and
     * showTradeInfo.
     */
    private List<IconItem> functions = new ArrayList<>();
    private CommonAdapter<IconItem> functionAdapter;

    /**
     * The avatar loads only for a nonempty URL, and the name falls back from the ID-card real name
     * to the mobile number.
     */
    private void updateUserViews() {
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            if (StringUtils.isNotEmpty(userInfo.getHeadImg()))
                GlideLoader.load(context, userInfo.getHeadImg(), binding.ivHead);

            binding.tvAccountType.setText(this.userInfo.getAccountTypeName());
            binding.tvName.setText(StringUtils.isEmpty(this.userInfo.getIDCardRealName()) ?
                    this.userInfo.getAccountMobile() : this.userInfo.getIDCardRealName());

        }
    }

    /**
     * Account status "1" counts as verified. Otherwise, including when no user is cached, it shows
     * the improve-info dialog and returns false, so callers only need to test the result.
     */
    private boolean isAccountVerified() {
        if (MyApplication.getInstance().getUserInfo() != null &&
                MyApplication.getInstance().getUserInfo().getAccountStatus().equals("1")) {
            return true;
        }
        showImproveInfoDialog();
        return false;
    }

    private void showImproveInfoDialog() {
        // A new dialog is built on each call; only the enter button gets a listener, and it opens
        // the account detail page.
        final MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.show();
        messageDialog.setTitleText(getString(R.string.personal_information));
        messageDialog.setContentText(context.getString(R.string.please_improve_your_personal_information_first));
        messageDialog.setEnterText(context.getString(R.string.improve_immediately));
        messageDialog.setCancelText(context.getString(R.string.next_time));
        messageDialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                Intent intent = new Intent(context, AccountDetailActicity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 显示功能列表，并刷新钱包信息
     *
     * @param iconBeans 功能项
     */
    @Override
    public void showIcons(List<IconItem> iconBeans) {
        // A null list keeps the current items and skips the wallet request. Wallet trades are
        // requested only after the items exist, because showTradeInfo writes into
        // functions.get(0).
        if (iconBeans != null) {
            functions.clear();
            functions.addAll(iconBeans);
            functionAdapter.notifyDataSetChanged();
            getPresenter().loadWalletTrades();
        }
    }


    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter(context);
    }

    @Override
    protected FragmentMineBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.layoutAccount.setOnClickListener(this);
        functionAdapter = new CommonAdapter<IconItem>(context, functions, R.layout.item_me_funtion) {
            @Override
            protected void convert(Context context, CommonViewHolder holder, final IconItem bean, int position) {

                holder.setText(R.id.tv_me_name, bean.getKey());
                ((ImageView) holder.getView(R.id.item_me_icon)).setImageResource(bean.getIcon());
                // An empty value hides the right-hand text. Position 0 is styled blue and bold as
                // the wallet balance; other rows are reset to gray and normal weight, because
                // recycled holders keep earlier styles.
                if (StringUtils.isEmpty(bean.getValue())) {
                    holder.getView(R.id.item_me_right_tv).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_me_right_tv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_me_right_tv, bean.getValue());

                    TextView moneyTv = holder.getView(R.id.item_me_right_tv);
                    //钱包信息
                    if (position == 0) {
                        moneyTv.setTextColor(getResources().getColor(R.color.tab_bar_blue));
                        moneyTv.getPaint().setFakeBoldText(true);
                    } else {
                        moneyTv.setTextColor(getResources().getColor(R.color.color_gray2));
                        moneyTv.getPaint().setFakeBoldText(false);
                    }

                }
            }
        };
        functionAdapter.setOnItemClickListener((view, position) -> {
            // Entries are matched by their label against string resources, so keys must equal
            // those strings exactly; an unmatched label does nothing. Settings and about open
            // without a verification check.
            if (functions.get(position).getKey().equals(getString(R.string.my_wallet))) {
                if (isAccountVerified()) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                }
            } else if (functions.get(position).getKey().equals(getString(R.string.discount_coupon))) {
                if (isAccountVerified()) {
                    Intent intent = new Intent(getActivity(), CouponActivity.class);
                    startActivity(intent);
                }
            } else if (functions.get(position).getKey().equals(getString(R.string.data_center))) {
                if (isAccountVerified()) {
                    Intent intent = new Intent(getActivity(), DataCenterActivity.class);
                    startActivity(intent);
                }
            } else if (functions.get(position).getKey().equals(getString(R.string.batch_deliver))) {
                if (isAccountVerified()) {
                    Intent intent = new Intent(getActivity(), BoxLoginActivity.class);
                    startActivity(intent);
                }
            } else if (functions.get(position).getKey().equals(getString(R.string.system_set))) {
                Intent intent = new Intent(getActivity(), SystemSetupActivity.class);
                startActivity(intent);
            } else if (functions.get(position).getKey().equals(getString(R.string.about_version))) {
                Intent intent = new Intent(getActivity(), AppDetailActivity.class);
                startActivity(intent);
            }
        });

        binding.rvFunction.setLayoutManager(new LinearLayoutManager(context));
        binding.rvFunction.setAdapter(functionAdapter);
        binding.rvFunction.setNestedScrollingEnabled(false);
        // The list stays empty until showIcons delivers items.
        getPresenter().loadMenuItems();

    }


    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The account name is preferred here and the real name is the fallback, the reverse of
            // updateUserViews. The balance goes into item 0, which requires showIcons to have
            // filled the list first.
            binding.tvName.setText(StringUtils.isEmpty(userInfo.getAccountName()) ? userInfo.getIDCardRealName() : userInfo.getAccountName());
            binding.tvAccountType.setText(userInfo.getAccountTypeName() == null ? "" : userInfo.getAccountTypeName());
            functions.get(0).setValue("￥" + MoneyUtils.format(userInfo.getFunds()));
            GlideLoader.load(context, userInfo.getHeadImg(), binding.ivHead);
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // layoutAccount is the only view registered with this listener, so any click opens account
        // details without a verification check.
        Intent intent = new Intent(getActivity(), AccountDetailActicity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Glide's entire memory cache, not just this fragment's images, when the view is
        // destroyed.
        com.bumptech.glide.Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints right away from cached data; loadUserInfo can then replace it through
        // showUserInfo.
        userInfo = MyApplication.getInstance().getUserInfo();
        updateUserViews();
        getPresenter().loadUserInfo();
    }

    @Override
    public void showTradeInfo(WalletTradeInfoBean trade) {

        // Writes the new funds into the cached user, persists it through saveIfValid, stores it
        // back on MyApplication and refreshes only row 0; without a cached user the trade is
        // ignored. Example: an accountMoney of 12.5 becomes "￥" plus MoneyUtils.format(12.5) in
        // the wallet row.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.setFunds(trade.getAccountMoney());
            UserInfoDbUtil.saveIfValid(userInfo);
            MyApplication.getInstance().userInfo = userInfo;
            functions.get(0).setValue("￥" + MoneyUtils.format(userInfo.getFunds()));
            functionAdapter.notifyItemChanged(0);
        }

    }
}
