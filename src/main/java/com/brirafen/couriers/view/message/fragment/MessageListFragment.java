/*
 * Shows one of two message lists with pull to refresh: pageType 0 shows system messages through
 * SystemMessageAdapter, and other values show announcements through SystemMessageAdapter2. Both
 * come from the presenter's loadServerMsgs, and showServerMsgs takes the serverMsgs or
 * announcementOuts part of the reply depending on pageType. For pageType 0, icons are loaded first
 * and message loading starts from showIcons. onResume reloads page 1 once icons are present or
 * when pageType is 1.
 */
package com.brirafen.couriers.view.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SystemMessageAdapter;
import app.adapter.SystemMessageAdapter2;

import com.bumptech.glide.Glide;
import com.brirafen.courier.binding.FragmentMessageListBinding;
import com.brirafen.courier.db.bean.SystemMessageBean;
import com.brirafen.courier.mvp.contract.IconView;
import com.brirafen.courier.presenter.ServerMsgPresenter;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.bean.ServerMsgsBean;
import com.brirafen.couriers.view.base.BaseFragment;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseFragment<FragmentMessageListBinding, IconView, ServerMsgPresenter> implements IconView {
    /**
     * Read from the param1 argument: 0 means system messages and 1 means announcements;
     * getIconCount also returns it.
     */
    private int pageType = 0;
    private List<IconBean> icons = new ArrayList<>();
    /**
     * Shared in place with serverMsgAdapter; announcements below plays the same role for
     * announcementAdapter.
     */
    private List<SystemMessageBean> serverMsgs = new ArrayList<>();
    private List<AnnouncementBean> announcements = new ArrayList<>();
    private SystemMessageAdapter serverMsgAdapter;
    private SystemMessageAdapter2 announcementAdapter;
    /**
     * 1-based page to request next, read through getPosition; showServerMsgs raises it after each
     * page that has items.
     */
    private int pageNum = 1;
    private LoadingDialog loadingDialog;

    /**
     * 使用此工厂方法创建此 fragment 的新实例
     * 参数。
     *
     * @return 这个片段的一个新实例
     */
    public static MessageListFragment newInstance(int pageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        // Stored under param1 and read back in onBindingCreated.
        args.putInt("param1", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ServerMsgPresenter createPresenter() {
        return new ServerMsgPresenter(context);
    }

    @Override
    protected FragmentMessageListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMessageListBinding.inflate(inflater, container, false);
    }

    /**
     * 显示图标
     */
    @Override
    public void showIcons(int count, List<IconBean> iconBeans) {
        // Message loading starts here, before the icons are stored; only the adapter built for
        // this pageType is non-null, and that one gets the icons.
        getPresenter().loadServerMsgs(true);
        icons.clear();
        icons.addAll(iconBeans);
        if (serverMsgAdapter != null)
            serverMsgAdapter.setIcons(icons);
        if (announcementAdapter != null)
            announcementAdapter.updateIcons(icons);
    }

    @Override
    public int getIconCount() {
        // Reports pageType through the method the presenter calls getIconCount.
        return pageType;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(manager);
        // Only one adapter is built, so one of the two adapter fields stays null for the life of
        // the fragment.
        if (pageType == 0) {
            serverMsgAdapter = new SystemMessageAdapter(context, serverMsgs);
            binding.recyclerView.setAdapter(serverMsgAdapter);
        } else {
            announcementAdapter = new SystemMessageAdapter2(context, announcements);
            binding.recyclerView.setAdapter(announcementAdapter);
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // showServerMsgs has already moved pageNum past the last page that had items.
                getPresenter().loadServerMsgs(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so that showServerMsgs clears the lists before adding the new first page.
                pageNum = 1;
                getPresenter().loadServerMsgs(false);
            }
        });
        // pageType 0 loads icons first and messages follow from showIcons; otherwise onResume loads
        // page 1.
        if (pageType == 0) {
            // Only pageType 0 needs icons; the announcement list waits for onResume.
            getPresenter().loadIcons();
        }
    }

    /**
     * 请求系统消息列表页
     */
    @Override
    public int getPosition() {
        return pageNum;
    }

    /**
     * 显示消息列表
     */
    @Override
    public void showServerMsgs(ServerMsgsBean serverMsgsBean) {
        // Both lists are cleared on page 1, though only one of them is shown.
        if (pageNum == 1) {
            serverMsgs.clear();
            announcements.clear();
        }
        if (pageType == 0) {
            if (serverMsgsBean != null && serverMsgsBean.getServerMsgs() != null
                    && serverMsgsBean.getServerMsgs().size() > 0) {
                serverMsgs.addAll(serverMsgsBean.getServerMsgs());
                // Raised only when the page had items, so an empty reply leaves pageNum where it
                // was; for example, after pages 1 and 2 both bring items, pageNum is 3.
                pageNum++;
            }
            // Notified even when nothing was added, so a cleared page 1 is redrawn as empty.
            serverMsgAdapter.notifyDataSetChanged();
        } else {
            if (serverMsgsBean != null && serverMsgsBean.getAnnouncementOuts() != null
                    && serverMsgsBean.getAnnouncementOuts().size() > 0) {
                announcements.addAll(serverMsgsBean.getAnnouncementOuts());
                pageNum++;
            }
            announcementAdapter.notifyDataSetChanged();
        }
        // Both spinners are stopped because this reply may answer either a refresh or a load more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Glide's in-memory image cache once this list's views are gone.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For pageType 0 this waits until showIcons has filled icons, so the first resume does not
        // start a second message load alongside the one that showIcons starts.
        if (icons.size() > 0 || this.pageType == 1) {
            pageNum = 1;
            getPresenter().loadServerMsgs(true);
        }
    }

    @Override
    protected void onBindingCreated() {
        super.onBindingCreated();
        // Defaults to 0, the system message list, when the argument is missing.
        pageType = getArguments().getInt("param1", 0);
    }


}
