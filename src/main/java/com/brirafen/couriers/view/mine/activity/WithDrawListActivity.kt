/*
 * Shows a paged list of withdrawal records inside a pull-to-refresh layout. A refresh loads page 1
 * and a load-more asks for the next page, both through the presenter's loadPage. Results come back
 * in showWithdrawList. Page 1 replaces the list and sets the empty state, while later pages are
 * appended. The adapter holds the same list object, so each change is followed by
 * notifyDataSetChanged. Tapping a row opens the detail screen with that row's order id.
 */
package com.brirafen.couriers.view.mine.activity

import android.content.Intent
import android.view.View
import com.brirafen.courier.binding.ActivityWithdrawListBinding
import com.brirafen.couriers.bean.WithDrawInfoBean
import com.brirafen.couriers.view.base.BaseManyActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tower.courier.R
import app.adapter.WithdrawListAdapter
import app.api.WithdrawListView
import app.presenter.WithdrawListPresenter
import app.courier.core.util.ToastUtils
import common.adapter.OnItemClickListener

class WithDrawListActivity : BaseManyActivity<ActivityWithdrawListBinding, WithdrawListView,
        WithdrawListPresenter>(), WithdrawListView, OnRefreshLoadMoreListener, OnItemClickListener {

    private lateinit var adapter: WithdrawListAdapter

    /**
     * The 1-based page that was last requested. Refresh resets it, load-more raises it, and an
     * error rolls it back.
     */
    private var pageNum = 1

    private val withdrawList = ArrayList<WithDrawInfoBean>()

    override fun getTitleText(): String {
        return getString(R.string.withdraw_list)
    }


    override fun initContent() {

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(this)

        adapter = WithdrawListAdapter(this, withdrawList)
        adapter.setOnItemClickListener(this)

        viewBinding.rvList.adapter = adapter

        // Starts a refresh after a 50 ms delay, which reaches onRefresh and loads page 1 without
        // any user action.
        viewBinding.refreshLayout.autoRefresh(50)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        pageNum = 1
        presenter.loadPage(pageNum)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        pageNum += 1
        presenter.loadPage(pageNum)

    }


    override fun showWithdrawList(list: List<WithDrawInfoBean>) {

        // Only the first page clears the list and decides between the empty image and the list. An
        // empty later page appends nothing and leaves the view as it was.
        if (pageNum == 1) {
            withdrawList.clear()
            if (list.isNullOrEmpty()) {
                viewBinding.ivEmpty.visibility = View.VISIBLE
                viewBinding.rvList.visibility = View.GONE
            } else {
                viewBinding.rvList.visibility = View.VISIBLE
                viewBinding.ivEmpty.visibility = View.GONE
            }
        }
        withdrawList.addAll(list)
        adapter.notifyDataSetChanged()

        // Both finish calls are made because the view does not record whether a refresh or a
        // load-more is pending.
        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.finishLoadMore()

    }

    override fun showError(code: Int, message: String) {

        // Steps back so the next load-more asks for the failed page again. For example, if page 3
        // fails, pageNum becomes 2 and the next load-more requests 3 again. Page 1 never drops
        // below 1.
        if (pageNum > 1) {
            pageNum -= 1
        }

        viewBinding.refreshLayout.finishRefresh()
        viewBinding.refreshLayout.finishLoadMore()

        ToastUtils.show(this, message)
    }

    override fun createPresenter(): WithdrawListPresenter {
        val withdrawListPresenter = WithdrawListPresenter(this)
        withdrawListPresenter.attachView(this)
        return withdrawListPresenter
    }

    override fun createContentBinding(): ActivityWithdrawListBinding {
        return ActivityWithdrawListBinding.inflate(layoutInflater)
    }

    override fun onItemClick(view: View?, position: Int) {

        val detailIntent = Intent(this, WithDrawDetailActivity::class.java)
        // The position indexes withdrawList directly, which is valid because the adapter was built
        // on this same list.
        detailIntent.putExtra("orderId", withdrawList[position].OrderId)
        startActivity(detailIntent)

    }
}
