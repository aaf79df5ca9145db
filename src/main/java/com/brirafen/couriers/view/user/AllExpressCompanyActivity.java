/*
 * Lets the user pick express companies to add to their account from a full list grouped by first
 * letter. Loading first fetches the user's current companies, then every company, and locks the
 * ones already held before building the list, side bar and search box. Each change to the search
 * text rebuilds the shown list from the full list. Tapping the save text collects the selected
 * ids, posts them as JSON, and closes the page when the server reports success. One loading dialog
 * covers both load requests and is dismissed by whichever callback ends the chain.
 */
package com.brirafen.couriers.view.user;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.delivery.app.utils.LetterDecoration;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.PinyinComparator;
import app.courier.core.util.PinyinUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import com.brirafen.courier.binding.ActivityAllExpressCompanyBinding;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.db.bean.ExpressCompanyId;
import com.brirafen.couriers.bean.UpdateServiceToList;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.WaveSideBar;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import app.adapter.AllExpressAdapter;
import common.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AllExpressCompanyActivity extends BaseManyActivity<ActivityAllExpressCompanyBinding, BaseView, BasePresenter> {

    /**
     * The list read by the adapter, the letter decoration and the save step. After setup it is
     * cleared and refilled in place rather than reassigned, so it stays the object that
     * setupRecyclerView handed to them.
     */
    private List<ExpressCompany> shownCompanies = new ArrayList<>();
    /**
     * Full fetched list and the source for every search. It holds the same company objects as
     * shownCompanies, so edit and select flags set through one list show in the other.
     */
    private List<ExpressCompany> allCompanies = new ArrayList<>();
    /**
     * Companies the user already has, from the first request. Any shown company with a matching id
     * gets isEdit false and cannot be toggled.
     */
    private List<ExpressCompany> selectedCompanies = new ArrayList<>();
    private List<ExpressCompanyId> selectedIds = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PinyinComparator pinyinComparator;
    private LetterDecoration letterDecoration;
    private AllExpressAdapter companyAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Creates the dialog lazily on first use and reuses it for later requests.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
        }
        this.loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so callbacks and onDestroy can
     * call it without checks.
     */
    private void dismissLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Mutates the given list and returns it. Unnamed companies are removed first, so each company
     * left has a name to turn into pinyin.
     */
    private List<ExpressCompany> assignFirstLetters(List<ExpressCompany> companies) {
        Iterator<ExpressCompany> iterator = companies.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next().getExpressName())) {
                iterator.remove();
            }
        }
        for (int i = 0; i < companies.size(); i++) {
            // The letter is recomputed unless it already equals the common-company label. Only
            // entries tagged with that label keep their tag.
            if (!StringUtils.isNotEmpty(companies.get(i).getLetters()) || !companies.get(i).getLetters().equals(this.getString(R.string.common_express_company))) {
                String firstLetters = PinyinUtils.getPinyin(companies.get(i).getExpressName()).substring(0, 1).toUpperCase();
                // If the pinyin begins with "z", the tag becomes "Z". A leading digit or symbol
                // becomes "#".
                if (firstLetters.matches("[A-Z]")) {
                    companies.get(i).setLetters(firstLetters);
                } else {
                    companies.get(i).setLetters("#");
                }
            }
        }
        return companies;
    }

    /**
     * Rebuilds shownCompanies for a keyword, sorts it, moves common companies to the top, resets
     * the lock flags and switches between the list and the empty view.
     */
    private void filterCompanies(String keyword) {
        List<ExpressCompany> matched = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword reuses allCompanies itself, so the sort below reorders the full
            // list in place.
            matched = this.allCompanies;
            assignFirstLetters(matched);
        } else {
            matched.clear();
            for (ExpressCompany company : allCompanies) {
                String expressName = company.getExpressName();
                // A company matches if its name contains the keyword, or if its pinyin initials
                // start with it as-is, lowercased or uppercased. For example, initials "ST" match
                // the keyword "st" through the lowercase check.
                if (expressName.indexOf((keyword.toString())) != -1 || PinyinUtils.getInitials(expressName).startsWith(keyword.toString())
                        || PinyinUtils.getInitials(expressName).toLowerCase().startsWith(keyword.toString())
                        || PinyinUtils.getInitials(expressName).toUpperCase().startsWith(keyword.toString())) {
                    matched.add(company);
                }
            }
        }
        // pinyinComparator is created in setupRecyclerView. This method is only reached through
        // the text watcher registered there, so the comparator is set by then.
        Collections.sort(matched, pinyinComparator);
        shownCompanies.clear();
        for (int i = 0; i < matched.size(); i++) {
            // Each common company is inserted at index 0. Two such companies sorted as A then B
            // therefore end up shown as B, A above the rest.
            if (matched.get(i).getLetters().equals(this.getString(R.string.common_express_company))) {
                shownCompanies.add(0, matched.get(i));
            } else {
                shownCompanies.add(matched.get(i));
            }
        }

        for (int i = 0; i < shownCompanies.size(); i++) {
            shownCompanies.get(i).setEdit(true);
            for (int j = 0; j < selectedCompanies.size(); j++) {
                if (StringUtils.isEqual(shownCompanies.get(i).getExpressId(), selectedCompanies.get(j).getExpressId())) {
                    shownCompanies.get(i).setEdit(false);
                    break;
                }
            }
        }

        companyAdapter.notifyDataSetChanged();
        // Hides the list and shows the empty layout when nothing matches.
        if (shownCompanies.size() == 0) {
            viewBinding.layoutContent.setVisibility(View.GONE);
            viewBinding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            viewBinding.layoutContent.setVisibility(View.VISIBLE);
            viewBinding.layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Second request of the load chain. It fills both lists and builds the list view, relying on
     * selectedCompanies already being filled by loadSelectedCompanies.
     */
    private void loadAllCompanies() {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getAllExpressCompanies(body)).subscribe(new ResponseCallback<List<ExpressCompany>>() {

            @Override
            public void onSuccess(List<ExpressCompany> response) {
                if (isFinishing())
                    return;
                dismissLoading();
                // On an empty or null response the loading dialog still closes, but
                // setupRecyclerView is never called. The page then has no list, no save text and
                // no search.
                if (response != null && response.size() > 0) {
                    shownCompanies.addAll(response);
                    allCompanies.addAll(response);
                    assignFirstLetters(allCompanies);

                    // Locks every company the user already has so a tap cannot select it again.
                    for (int i = 0; i < shownCompanies.size(); i++) {
                        shownCompanies.get(i).setEdit(true);
                        for (int j = 0; j < selectedCompanies.size(); j++) {
                            if (StringUtils.isEqual(shownCompanies.get(i).getExpressId(), selectedCompanies.get(j).getExpressId())) {
                                shownCompanies.get(i).setEdit(false);
                                break;
                            }
                        }
                    }
                    setupRecyclerView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing())
                    return;
                dismissLoading();
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * First request of the load chain. The loading dialog stays visible until loadAllCompanies
     * finishes, unless this request fails.
     */
    private void loadSelectedCompanies() {
        showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().getUserExpressCompanies(body)).subscribe(new ResponseCallback<List<ExpressCompany>>() {

            @Override
            public void onSuccess(List<ExpressCompany> response) {
                if (isFinishing())
                    return;
                selectedCompanies.clear();
                selectedCompanies.addAll(response);
                loadAllCompanies();
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing())
                    return;
                dismissLoading();
                ToastUtils.show(context, msg);
            }
        });
    }

    /**
     * Runs after the data is loaded. It shows the save text, tags and sorts the list, then wires
     * the adapter, decorations, side bar, search and item clicks.
     */
    private void setupRecyclerView() {

        setRightTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.tab_bar_blue));
        setRightText(true, getString(R.string.save));

        // assignFirstLetters returns the same list, so this keeps the list object and only tags
        // it.
        shownCompanies = assignFirstLetters(shownCompanies);

        pinyinComparator = new PinyinComparator();
        Collections.sort(shownCompanies, pinyinComparator);

        layoutManager = new LinearLayoutManager(AllExpressCompanyActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.rvCompanies.setLayoutManager(layoutManager);

        companyAdapter = new AllExpressAdapter(context, shownCompanies);

        letterDecoration = new LetterDecoration(context, shownCompanies);
        viewBinding.rvCompanies.addItemDecoration(letterDecoration);
        viewBinding.rvCompanies.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, RecyclerView.VERTICAL));
        viewBinding.rvCompanies.setAdapter(companyAdapter);

        viewBinding.sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {

            @Override
            public void onLetterChanged(String letter) {
                // getPositionForLetter returns -1 when no section starts with the letter. In that
                // case the list does not scroll.
                int position = companyAdapter.getPositionForLetter(letter.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every edit, including clearing the box, refilters against the full list.
                filterCompanies(text.toString());
            }
        });

        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only unlocked companies toggle their selection.
                if (shownCompanies.get(position).isEdit()) {
                    shownCompanies.get(position).setSelect(!shownCompanies.get(position).isSelect());
                    companyAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Unlike the load requests, this sends a Gson JSON body built from the base params, the
     * selected ids and the token.
     */
    private void submitSelection() {
        showLoading();
        Map params = RequestUtils.getBaseParams(context);
        UpdateServiceToList appStringParam =
                new UpdateServiceToList<>(params, selectedIds, RequestUtils.getToken());
        String strRequest = new Gson().toJson(appStringParam);
        RequestBody body = RequestEncoder.buildJsonBody(strRequest);
        HttpApiHelper.Companion companion = HttpApiHelper.Companion;
        companion.unwrapResponse(companion.getInstance().getUserApi().addExpressCompanies(body)).subscribe(new ResponseCallback<ResponseBooleanBean>() {

            @Override
            public void onSuccess(ResponseBooleanBean response) {
                if (isFinishing())
                    return;
                dismissLoading();
                ToastUtils.show(context, response.getExcuteMsg());
                // On a false result the message is shown and the page stays open, so the user can
                // change the selection and save again.
                if (response.isExcuteResult()) {
                    finish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinishing())
                    return;
                dismissLoading();
                ToastUtils.show(context, msg);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.select_express_company);
    }

    @Override
    protected void initContent() {
        loadSelectedCompanies();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Rebuilt on each click so earlier attempts leave no ids behind.
        selectedIds.clear();
        // Only companies in the current, possibly filtered, shown list are read.
        for (int i = 0; i < shownCompanies.size(); i++) {
            if (shownCompanies.get(i).isSelect()) {
                // Integer.parseInt needs each express id to be a decimal integer string.
                selectedIds.add(new ExpressCompanyId(Integer.parseInt(shownCompanies.get(i).getExpressId())));
            }
        }
        if (selectedIds.size() == 0) {
            ToastUtils.show(context, getString(R.string.please_select_express_company_you_want_to_add));
            return;
        }
        submitSelection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing from an unfinished request.
        dismissLoading();
    }

    @Override
    protected ActivityAllExpressCompanyBinding createContentBinding() {
        return ActivityAllExpressCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the page calls the API helper directly.
        return null;
    }
}
