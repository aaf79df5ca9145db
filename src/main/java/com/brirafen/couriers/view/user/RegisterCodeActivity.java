/*
 * Fetches the courier company list from the server and shows it sorted by the pinyin of each name,
 * with letter headers, a side letter bar and a search box. Tapping a row returns that company to
 * the caller. loadExpressCompanies copies the response into both lists, and setupViews tags and
 * sorts displayList, then gives that same list object to the adapter and LetterDecoration. After
 * that, filterCompanies rebuilds displayList in place from allCompanies on every text change. A
 * tap sets result code 100 with the company id and name and closes the screen.
 */
package com.brirafen.couriers.view.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ExpressCompanyAdapter;
import common.delivery.app.utils.LetterDecoration;
import app.courier.core.util.PinyinComparator;
import app.courier.core.util.PinyinUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;
import common.adapter.OnItemClickListener;

import com.brirafen.courier.binding.RegisterCodeBinding;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.widget.WaveSideBar;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.brirafen.entrance.regist.RegisterActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

/**
 * No presenter is created; the list is requested directly through HttpApiHelper, and the inherited
 * scan callback does nothing.
 */
public class RegisterCodeActivity extends BaseScanActivity<RegisterCodeBinding, BaseView, BasePresenter> {
    /**
     * Rows currently on screen. After setupViews it is only changed with clear and addAll, so the
     * adapter and the decoration, which were handed this object, see each new filter result.
     */
    private List<ExpressCompany> displayList = new ArrayList<>();
    private ExpressCompanyAdapter adapter;
    /**
     * Unfiltered response that every search is filtered from. It holds the same ExpressCompany
     * objects as displayList, so a letter set on one shows in the other.
     */
    private List<ExpressCompany> allCompanies = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private LetterDecoration letterDecoration;
    private PinyinComparator pinyinComparator;
    private LoadingDialog progressDialog;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onScanResult(String string) {
    }

    @Override
    protected RegisterCodeBinding createContentBinding() {
        return RegisterCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_express_company);
    }

    @Override
    protected void initContent() {
        loadExpressCompanies();
    }

    private void loadExpressCompanies() {
        showLoadingDialog();
        // The second argument is an empty string here, where WebViewActivity passes
        // RequestUtils.getToken().
        RequestBody requestBody = RequestBodyBuilder.buildBody(RequestUtils.getBaseParams(mContext), "");
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getExpressCompanies(requestBody)).subscribe(new ResponseCallback<List<ExpressCompany>>() {
            @Override
            public void onSuccess(List<ExpressCompany> list) {
                // The response can arrive after the screen is gone; returning early keeps it from
                // touching the dialog or views of a destroyed activity.
                if (isDestroyed()) return;
                dismissLoadingDialog();
                // A null or empty list skips setupViews, so no adapter, side bar or search
                // listener is set up.
                if (list != null && list.size() > 0) {
                    displayList.addAll(list);
                    allCompanies.addAll(list);
                    setupViews();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isDestroyed()) return;
                dismissLoadingDialog();
                ToastUtils.show(mContext, error);
            }
        });
    }

    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mContext);
        }
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Assigns letters, sorts, and then wires the list, side bar, search box and item taps. These
     * listeners are registered only here, so search and letter jumps exist only after a non-empty
     * load.
     */
    private void setupViews() {
        // 加字母
        List<ExpressCompany> letterList = assignLetters(displayList);
        // assignLetters edits and returns the list it is given, so displayList is still the same
        // object after this line.
        displayList = letterList;

        // 排序，实现排序一定要实现Comparator接口，重写compare方法
        pinyinComparator = new PinyinComparator();
        Collections.sort(displayList, pinyinComparator);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewBinding.recyclerView.setLayoutManager(layoutManager);
        // The adapter and LetterDecoration get this very list; filterCompanies refills it instead
        // of replacing it.
        adapter = new ExpressCompanyAdapter(mContext, displayList);

        letterDecoration = new LetterDecoration(mContext, displayList);
        viewBinding.recyclerView.addItemDecoration(letterDecoration);// 字母悬浮
        viewBinding.recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)); // 线条

        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Only the first character of the touched letter is used, and -1 means no row has
                // it. Offset 0 puts that letter's first row at the top.
                int pos = adapter.getPositionForLetter(letter.charAt(0));
                if (pos != -1) {
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        viewBinding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box, which brings back the full list.
                filterCompanies(s.toString());
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // position indexes the filtered displayList, so the company returned is the one
                // shown in the tapped row.
                intent.putExtra("express_id", displayList.get(position).getExpressId());
                intent.putExtra("express_name", displayList.get(position).getExpressName());
                // The caller receives result code 100 with the express_id and express_name extras.
                setResult(100, intent);
                finish();
            }
        });
    }

    /**
     * Sets each company's letter to the upper-cased first character of its name's pinyin, or "#"
     * when that character is not A-Z. For example, pinyin starting with "k" gives "K", and pinyin
     * starting with a digit gives "#". The list is edited in place and returned.
     */
    private List<ExpressCompany> assignLetters(List<ExpressCompany> expressCompanies) {
        for (int i = 0; i < expressCompanies.size(); i++) {
            // 汉字转拼音
            String pinyin = PinyinUtils.getPinyin(expressCompanies.get(i).getExpressName());
            //小写转大写
            String letter = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (letter.matches("[A-Z]")) {
                expressCompanies.get(i).setLetters(letter.toUpperCase());
            } else {
                expressCompanies.get(i).setLetters("#");
            }
        }
        return expressCompanies;
    }

    /**
     * An empty query restores every company. Otherwise a company matches when its name contains
     * the query, or its pinyin initials start with the query as typed, fully lower-cased or fully
     * upper-cased. For initials "AB", the queries "A", "ab" and "AB" match but "aB" does not.
     */
    private void filterCompanies(String filterStr) {
        List<ExpressCompany> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // This is allCompanies itself, not a copy, so the sort below reorders the master list
            // as well.
            filterDateList = allCompanies;
            assignLetters(filterDateList);
        } else {
            filterDateList.clear();
            // The name check uses indexOf, so it is case-sensitive.
            for (ExpressCompany item : allCompanies) {
                String name = item.getExpressName();
                // 判断中文
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getInitials(name).startsWith(filterStr.toString())
                        // 不区分大小写
                        || PinyinUtils.getInitials(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getInitials(name).toUpperCase().startsWith(filterStr.toString())
                ) {
                    filterDateList.add(item);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // displayList and allCompanies are separate list objects, so clearing displayList leaves
        // the source of the copy intact.
        displayList.clear();
        displayList.addAll(filterDateList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity is destroyed while the request is still
        // running.
        dismissLoadingDialog();
    }
}
