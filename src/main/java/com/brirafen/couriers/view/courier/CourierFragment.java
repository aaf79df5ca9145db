/*
 * Runs the courier home screen: its tiles and header icons open the work screens, and it shows a
 * banner, a daily report, coupons, an announcement and a balance warning. initView registers the
 * clicks and asks HomePresenter for advertisements, coupons and announcements. The presenter
 * answers through the HomeView callbacks (showAdvertisements, showCoupons, showAnnouncements,
 * showReport, showVerification, showToast). onResume reloads the report each time and, for
 * accounts whose status is "1", asks for the account status. A tap handled by onClick first passes
 * checkAccountVerified, and logout is handed to the main screen as a CancelLoginBean event.
 */
package com.brirafen.couriers.view.courier;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.api.HomeView;
import app.presenter.HomePresenter;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.StringUtils;


import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.CourierFragmentBinding;
import com.brirafen.courier.db.bean.AdvertisementBean;
import com.brirafen.courier.db.bean.CancelLoginBean;
import com.brirafen.courier.db.bean.VerificationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.CourierReportBean;
import com.brirafen.couriers.bean.MyCoupon;
import com.brirafen.couriers.utils.glide.GlideImageLoader;
import com.brirafen.couriers.view.CourierMainActivity;
import com.brirafen.couriers.view.lease.activity.LeaseBoxSelectActivity;
import com.brirafen.couriers.view.message.activity.MessageActivity;
import com.brirafen.couriers.view.message.activity.SystemMessageInfoActivity;
import com.brirafen.couriers.view.mine.activity.ChargeActivity;
import com.brirafen.couriers.view.search.activity.OrderSearchActivity;
import com.brirafen.couriers.view.user.AccountDetailActicity;
import com.brirafen.couriers.view.user.BoxLoginActivity;
import com.brirafen.couriers.view.user.BoxScanLoginActivity;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.couriers.view.work.activity.CollectPagerActivity;
import com.brirafen.couriers.view.work.activity.CourierMessageActivity;
import com.brirafen.couriers.view.work.activity.CourierPackageComeActivity;
import com.brirafen.couriers.view.work.activity.DispatchPagerActivity;
import com.brirafen.couriers.widget.dialog.CouponDialog;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.widget.dialog.BalanceDialog;
import com.brirafen.couriers.widget.dialog.MessageDialog;
import com.tower.courier.R;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourierFragment extends BaseFragment<CourierFragmentBinding, HomeView, HomePresenter> implements HomeView, View.OnClickListener {
    public static String TAG = "CourierFragment";

    /**
     * Picture URLs from the first advertisement, rebuilt on each showAdvertisements call; whether
     * it ends up empty decides between the banner and the empty layout.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Holds the most recent coupon dialog; each non-empty coupon list replaces it with a new one.
     */
    private CouponDialog couponDialog;

    /**
     * Hides the banner and its layout and shows the placeholder and empty layout, the exact
     * reverse of the non-empty branch in showAdvertisements.
     */
    private void showEmptyBanner() {
        binding.banner.setVisibility(View.GONE);
        binding.bannerPlaceholder.setVisibility(View.VISIBLE);
        binding.bannerLayout.setVisibility(View.GONE);
        binding.bannerEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes only when user info exists and its account status is the string "1"; otherwise it
     * pops the personal-information dialog and returns false, so the caller stops.
     */
    private boolean checkAccountVerified() {
        if (MyApplication.getInstance().getUserInfo() == null || !MyApplication.getInstance().getUserInfo().getAccountStatus().equals("1")) {
            showPersonalInfoDialog();
            return false;
        }
        return true;
    }

    /**
     * Only the first announcement is shown; a null or empty list shows nothing.
     */
    private void showAnnouncement(List<AnnouncementBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context);
        dialog.show();
        dialog.setTitleText(data.get(0).getTitle());
        dialog.setContentText(data.get(0).getContent());
        dialog.setEnterText(getString(R.string.click_to_look_detail));
        dialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                dialog.dismiss();
                // With a link, the presenter is told about the notice by its id and the link opens
                // in WebViewActivity with web_type -1; without one, the whole bean goes to
                // SystemMessageInfoActivity with come_page 1, and handleNotice is not called.
                if (StringUtils.isNotEmpty(data.get(0).getLink())) {
                    getPresenter().handleNotice(data.get(0).getAnnouncementId());
                    startActivity(new Intent(context, WebViewActivity.class).putExtra("web_type", -1).putExtra("link", data.get(0).getLink()));
                } else {
                    startActivity(new Intent(context, SystemMessageInfoActivity.class).putExtra("AnnouncementBean", (Serializable) data.get(0)).putExtra("come_page", 1));
                }
            }
        });
    }

    /**
     * Shown by checkAccountVerified; "improve immediately" opens AccountDetailActicity so the user
     * can complete the profile.
     */
    private void showPersonalInfoDialog() {
        MessageDialog dialog = new MessageDialog(context);
        dialog.show();
        dialog.setTitleText(getString(R.string.personal_information));
        dialog.setContentText(context.getString(R.string.please_improve_your_personal_information_first));
        dialog.setEnterText(context.getString(R.string.improve_immediately));
        dialog.setCancelText(context.getString(R.string.next_time));
        dialog.setOnEnterListener(new MessageDialog.OnMessageEnterListener() {
            @Override
            public void onEnter() {
                context.startActivity(new Intent(context, AccountDetailActicity.class));
            }
        });
    }

    /**
     * Balance type 1 shows no dialog. Type 2 offers recharge on the enter button and logout on
     * cancel; any other type puts logout on the enter button.
     */
    private void showBalanceWarning(VerificationBean bean) {
        if (bean == null || bean.getBalanceType() == 1) return;
        BalanceDialog dialog = new BalanceDialog(context);
        dialog.show();
        dialog.setTitleText(getString(R.string.not_sufficient_funds));
        // Example: type 3 gets only a logout label on enter and no cancel text, while type 2 gets
        // "recharge now" plus a logout cancel.
        if (bean.getBalanceType() != 2) {
            dialog.setEnterText(getString(R.string.logout));
        } else {
            dialog.setEnterText(getString(R.string.recharge_now));
            dialog.setCancelText(getString(R.string.logout));
        }
        dialog.setContentText(bean.getMessageTip());
        dialog.setOnBalanceClickListener(new BalanceDialog.OnBalanceClickListener() {
            @Override
            public void onCancel() {
                // Cancel logs out for every balance type.
                logout();
            }

            @Override
            public void onEnter() {
                // Repeats the type test from setup, so the button's action matches its label: type
                // 2 recharges, others log out.
                if (bean.getBalanceType() != 2) {
                    logout();
                } else {
                    dialog.dismiss();
                    startActivity(new Intent(context, ChargeActivity.class));
                }
            }
        });

    }

    private void logout() {
        // The main screen holds the account and does the logout (CourierMainActivity.onCancelLogin).
        EventBus.getDefault().post(new CancelLoginBean(true));
    }

    @Override
    protected CourierFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return CourierFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Any message the presenter reports also puts the banner area into its empty state, even when
     * the message is not about the banner.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
        showEmptyBanner();
    }

    /**
     * Opens order search with a "type" and a "result" key; it starts through getActivity(), so the
     * fragment must be attached.
     */
    public void openOrderSearch(String key, int pageType) {
        Intent intent = new Intent(getActivity(), OrderSearchActivity.class);
        intent.putExtra("type", pageType);
        intent.putExtra("result", key);
        getActivity().startActivity(intent);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(context);
    }

    /**
     * Null or empty coupon lists show no dialog.
     */
    @Override
    public void showCoupons(List<MyCoupon> myCoupons) {
        if (myCoupons != null && myCoupons.size() > 0) {
            couponDialog = new CouponDialog(context);
            try {
                // Looks up the platform title divider by its resource name and makes it
                // transparent; any exception from the lookup is printed and the dialog is still
                // shown.
                int dividerId = couponDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = couponDialog.findViewById(dividerId);
                divider.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The coupons are set after show(), the same order used for the text of the other
            // dialogs here.
            couponDialog.show();
            couponDialog.setCoupons(myCoupons);
        }
    }

    /**
     * Every listener here is this fragment, so all taps go through onClick and its verification
     * check.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.chargeMoneyLayout.setOnClickListener(this);
        binding.daiquLayout.setOnClickListener(this);
        binding.dataCenterLayout.setOnClickListener(this);
        binding.expressEntryLayout.setOnClickListener(this);
        binding.leaseholdLayout.setOnClickListener(this);
        binding.packageInLayout.setOnClickListener(this);
        binding.parcelCabinetsLayout.setOnClickListener(this);
        binding.repeatSendMessageLayout.setOnClickListener(this);
        binding.bannerEmptyLayout.setOnClickListener(this);
        binding.bannerLayout.setOnClickListener(this);
        binding.scanLoginBoxLayout.setOnClickListener(this);
        binding.tuiguiLayout.setOnClickListener(this);
        binding.zhiliuLayout.setOnClickListener(this);
        // These views are looked up by id rather than through binding fields.
        binding.getRoot().findViewById(R.id.rl_search).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.tv_search).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.iv_function_scan).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.iv_message).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.iv_message_1).setOnClickListener(this);

        // Results come back asynchronously through showAdvertisements, showCoupons and
        // showAnnouncements.
        getPresenter().loadAdvertisements();
        getPresenter().loadCoupons();
        getPresenter().loadAnnouncements();
    }

    @Override
    public void showVerification(VerificationBean bean) {
        showBalanceWarning(bean);
    }

    @Override
    public void showAnnouncements(List<AnnouncementBean> data) {
        showAnnouncement(data);
    }

    @Override
    public void onClick(View v) {
        // An unverified account gets the personal-information dialog instead of the tile's screen.
        if (checkAccountVerified() == false) return;
        switch (v.getId()) {
            case R.id.ll_charge_money:
                startActivity(new Intent(context, ChargeActivity.class));
                break;
            case R.id.ll_data_center:
                startActivity(new Intent(context, DispatchPagerActivity.class));

                break;
            case R.id.ll_package_in:
                startActivity(new Intent(context, CollectPagerActivity.class));
                break;
            case R.id.ll_repeat_send_message:
                startActivity(new Intent(getActivity(), CourierMessageActivity.class));
                break;
            case R.id.ll_parcel_cabinets:
                startActivity(new Intent(getActivity(), BoxLoginActivity.class));
                break;
            case R.id.ll_express_entry:
                startActivity(new Intent(getActivity(), CourierPackageComeActivity.class));
                break;
            case R.id.ll_leasehold:
                startActivity(new Intent(getActivity(), LeaseBoxSelectActivity.class));
                break;
            case R.id.ll_scan_login_box:
                startActivity(new Intent(context, BoxScanLoginActivity.class));
                break;
            // The "position" extra selects the page inside DispatchPagerActivity (0 to 3). The
            // data center tile opens it without the extra.
            case R.id.ll_tuigui:
                startActivity(new Intent(context, DispatchPagerActivity.class).putExtra("position", 3));
                break;
            case R.id.ll_daiqu:
                startActivity(new Intent(context, DispatchPagerActivity.class).putExtra("position", 1));
                break;
            case R.id.ll_zhiliu:
                startActivity(new Intent(context, DispatchPagerActivity.class).putExtra("position", 2));
                break;
            case R.id.iv_message:
            case R.id.iv_message_1:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;

            // Scanning belongs to the host activity; under any other host the tap does nothing.
            case R.id.iv_function_scan:
                FragmentActivity activity1 = getActivity();
                if (activity1 instanceof CourierMainActivity) {
                    ((CourierMainActivity) activity1).startScan();
                }
                break;

            // Both search views open OrderSearchActivity with no extras, unlike openOrderSearch,
            // and then reach the default break.
            case R.id.rl_search:
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), OrderSearchActivity.class));
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userAccount = MyApplication.getInstance().getUserInfo();
        // Without a logged-in user nothing is reloaded.
        if (userAccount == null) return;
        Log.e("userAccount---:", userAccount.getAccountId());
        // The report reloads on every resume, so counts changed on other screens show up when the
        // user returns.
        getPresenter().loadCourierReport();
        // Only accounts with status "1" ask the presenter for account status; others skip it.
        if (MyApplication.getInstance().getUserInfo().getAccountStatus().equals("1")) {
            getPresenter().loadAccountStatus();
        }
    }

    /**
     * A null report leaves the previously shown numbers in place.
     */
    @Override
    public void showReport(CourierReportBean courierReportBean) {
        if (courierReportBean != null) {
            binding.sendPieceWaitText.setText(courierReportBean.getSendPieceWait());
            binding.sendPieceOverdueText.setText(courierReportBean.getSendPieceOverdue());
            binding.todayInputText.setText(courierReportBean.getTodayInput());

        }
    }
    /**
     * Clears the old URLs first, then uses only the first advertisement's pictures.
     */
    @Override
    public void showAdvertisements(List<AdvertisementBean> d) {
        bannerImages.clear();
        if (d.size() > 0) {
            List<AdvertisementBean.PicBean> picList = d.get(0).getPicList();
            //绑定资源
            if (picList.size() > 0) {
                // URLs are added in picList order, so a banner position indexes the same picture
                // in picList.
                for (int i = 0; i < picList.size(); i++) {
                    bannerImages.add(picList.get(i).getPicUrl());
                }
                //设置图片加载器
                binding.banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                binding.banner.setImages(bannerImages);
                //设置指示器样式
                binding.banner.setBannerStyle(0);
                //设置是否自动轮播
                binding.banner.isAutoPlay(true);
                //设置轮播间隔
                binding.banner.setDelayTime(5000);
                // A click opens the picture's link in WebViewActivity with web_type 4; a picture
                // with an empty link does nothing.
                binding.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (StringUtils.isNotEmpty(picList.get(position).getLink())) {
                            startActivity(new Intent(context, WebViewActivity.class).putExtra("web_type", 4).putExtra("link", picList.get(position).getLink()));
                        }
                    }
                });
                binding.banner.start();
            }
        }
        // Example: one advertisement with zero pictures leaves bannerImages empty, so the empty
        // layout is shown instead of the banner.
        if (bannerImages.size() > 0) {
            binding.banner.setVisibility(View.VISIBLE);
            binding.bannerPlaceholder.setVisibility(View.GONE);
            binding.bannerLayout.setVisibility(View.VISIBLE);
            binding.bannerEmptyLayout.setVisibility(View.GONE);
        } else {
            showEmptyBanner();
        }
    }
}
