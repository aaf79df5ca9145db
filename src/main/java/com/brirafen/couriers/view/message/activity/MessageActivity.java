/*
 * Hosts the system message screen: it sets blue status and title bar colors and places a
 * MessageTabFragment into the main_fragment container. No presenter is created.
 */
package com.brirafen.couriers.view.message.activity;

import androidx.fragment.app.FragmentTransaction;

import com.brirafen.courier.binding.ActivityMessageBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.message.fragment.MessageTabFragment;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

public class MessageActivity extends BaseManyActivity<ActivityMessageBinding, BaseView, BasePresenter> {
    @Override
    protected String getTitleText() {
        return getString(R.string.system_message);
    }

    @Override
    protected void initContent() {
        setStatusBarColor("#0081EB");
        setTitleBarColors("#0081EB", "#FFFFFF");
        MessageTabFragment fragment = new MessageTabFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_fragment, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost that the change may be missing from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected ActivityMessageBinding createContentBinding() {
        return ActivityMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
