/*
 * Lets a user look up express orders by a typed or scanned number on two pager pages, delivery and
 * collect, and keeps a search history. A scan result or a history tap fills the field through
 * onScanResult, which clicks the search button; that click's handler reads and trims the field and
 * calls search(). A typed Search or Enter key calls search() directly. search() checks the length
 * and passes the keyword to the fragment on the current page, whose index comes from the page
 * listener. History is loaded from preferences as JSON in initContent, changed in memory and
 * written back in onPause.
 */
package com.brirafen.couriers.view.search.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MeFunctionAdapter;
import app.courier.core.util.StringUtils;
import app.courier.core.util.SpUtil;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.binding.ActivityOrderSearchBinding;
import com.brirafen.couriers.view.base.BaseScanActivity;
import com.brirafen.couriers.view.dispatch.ExpressOrderFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OrderSearchActivity extends
		BaseScanActivity<ActivityOrderSearchBinding, BaseView, BasePresenter> implements View.OnClickListener {
	/**
	 * Created in onViewsReady over historyList itself, so changes to historyList appear after
	 * notifyDataSetChanged.
	 */
	MeFunctionAdapter historyAdapter;
	private ExpressOrderFragment deliveryFragment;
	private ExpressOrderFragment collectFragment;
	/**
	 * Holds the delivery page at index 0 and the collect page at index 1, matching the pager
	 * positions.
	 */
	private ArrayList<Fragment> fragmentList = new ArrayList<>();
	/**
	 * Newest searches first; search adds a keyword only if it is missing, so it adds no
	 * duplicates.
	 */
	private List<String> historyList = new ArrayList<>();
	/**
	 * Updated by the page listener; search uses it both to pick the fragment and to choose the
	 * query type.
	 */
	private int currentPosition = 0;
	private String keyword = "";

	/**
	 * Blank input and lengths outside 8 to 30 only show a toast: a 7-character keyword gets the
	 * minimum-length message and a 31-character one the maximum message. Focus is dropped first so
	 * the focus listener switches back to the results panel.
	 */
	private void search(String keyword) {
		viewBinding.orderSearchEt.setFocusable(false);
		this.keyword = keyword;
		if (!keyword.equals("") && !StringUtils.isBlank(this.keyword)) {
			if (this.keyword.length() < 8) {
				ToastUtils.show(context,
						String.format(getString(R.string.input_express_no_limit), 8));
			} else if (this.keyword.length() > 30) {
				ToastUtils.show(context,
						getString(R.string.the_search_number_should_not_exceed_30_digits));
			} else {
				Log.e("TGA", keyword + "-------------->" + fragmentList.size());
				List<Fragment> frList = fragmentList;
				// The page list is indexed by the pager position, and the query type is 0 for the
				// first page and 1 for any other.
				if (frList.size() >= 2) {
					if (frList.get(currentPosition) != null && frList.get(currentPosition) instanceof ExpressOrderFragment) {
						ExpressOrderFragment fragment = (ExpressOrderFragment) frList.get(currentPosition);
						fragment.switchQuery(this.keyword, currentPosition == 0 ? 0 : 1);
						// A keyword already in history is not moved to the front; only new ones
						// are inserted at index 0.
						if (historyList.indexOf(this.keyword) == -1) {
							historyList.add(0, this.keyword);
							historyAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} else {
			ToastUtils.show(context,
					getString(R.string.please_input_express_no_or_phone_number_pickup_code));
		}
	}

	@Override
	public void onScanResult(String result) {
		// Puts the cursor after the last character so further typing appends.
		viewBinding.orderSearchEt.setText(result);
		viewBinding.orderSearchEt.setSelection(result.length());
		viewBinding.historyLayout.setVisibility(View.GONE);
		viewBinding.resultLayout.setVisibility(View.VISIBLE);
		viewBinding.orderSearchEt.setFocusable(false);
		viewBinding.tvSearch.setFocusable(true);
		viewBinding.tvSearch.requestFocus();
		// Runs the tv_search branch of onClick, which re-reads and trims the field and calls
		// search, so the search uses the field text after the text watcher has filtered it, not
		// result as passed.
		viewBinding.tvSearch.performClick();
	}

	@Override
	protected void initContent() {
		super.initContent();
		Gson gson = new Gson();
		// Reads the history that onPause stores under the same preference key; the null check
		// leaves the history empty when no list is parsed.
		List<String> list = gson.fromJson(SpUtil.getString(context, "sender_order_history_search", ""), new TypeToken<List<String>>() {
		}.getType());
		if (list != null) historyList.addAll(list);
	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		// Uses historyAdapter, which onViewsReady creates, so onViewsReady must already have run.
		// A history tap reruns that keyword as a scan result; the arrow removes the entry in
		// memory, and onPause saves the change.
		historyAdapter.setListener(new MeFunctionAdapter.MeFunctionListener() {

			@Override
			public void onItemClick(int position) {
				onScanResult(historyList.get(position));
			}

			@Override
			public void onArrowClick(int position) {
				historyList.remove(position);
				historyAdapter.notifyDataSetChanged();
			}
		});
		viewBinding.orderSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// A raw input type asks for a numeric keyboard without adding an input filter; the watcher
		// below decides which characters stay.
		viewBinding.orderSearchEt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		viewBinding.orderSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String editable = viewBinding.orderSearchEt.getText().toString();
				// Keeps only ASCII letters, digits and hyphens, so "AB 12#3" becomes "AB123". The
				// text is set again only when something was removed, because setText fires this
				// watcher again; the second pass finds nothing to strip and stops.
				String str = Pattern.compile("[^a-zA-Z0-9-]").matcher(editable).replaceAll("").trim();
				if (!editable.equals(str)) {
					viewBinding.orderSearchEt.setText(str);
					viewBinding.orderSearchEt.setSelection(str.length());
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		viewBinding.orderSearchEt.setOnEditorActionListener((textView, i, keyEvent) -> {
			// Returns true for Search or Enter, so the key is used up even when the field is blank
			// and no search runs.
			if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null
					&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				String keyword = viewBinding.orderSearchEt.getText().toString();
				if (!StringUtils.isBlank(keyword)) {
					search(keyword);
				}
				return true;
			}
			return false;
		});

		viewBinding.ivBackSearch.setOnClickListener(this);
		viewBinding.tvSearch.setOnClickListener(this);
		viewBinding.ivScan.setOnClickListener(this);
		viewBinding.orderSearchEt.setOnClickListener(this);
		viewBinding.orderSearchClear.setOnClickListener(this);
	}

	@Override
	protected void onViewsReady() {
		// The "type" extra picks which page gets the initial result: 1, also the default, seeds
		// the delivery page, and any other value the collect page.
		if (getIntent().hasExtra("result")) {
			int position = getIntent().getIntExtra("type", 1);
			String result = getIntent().getStringExtra("result");
			if (position == 1) {
				deliveryFragment = ExpressOrderFragment.newInstance(getString(R.string.delivery_order), 0, result);
				collectFragment = ExpressOrderFragment.newInstance(getString(R.string.collect_order), 1, "");

			} else {
				deliveryFragment = ExpressOrderFragment.newInstance(getString(R.string.delivery_order), 0, "");
				collectFragment = ExpressOrderFragment.newInstance(getString(R.string.collect_order), 1, result);
			}
			keyword = result;
			// fragmentList is still empty here, so the search this triggers neither queries a
			// fragment nor touches the history; the result reaches the page through newInstance
			// instead.
			onScanResult(result);
			viewBinding.historyLayout.setVisibility(View.GONE);
			viewBinding.resultLayout.setVisibility(View.VISIBLE);
			viewBinding.resultLayout.requestFocus();
			viewBinding.orderSearchEt.setFocusable(false);
		} else {
			deliveryFragment = ExpressOrderFragment.newInstance(getString(R.string.delivery_order), 0, "");
			collectFragment = ExpressOrderFragment.newInstance(getString(R.string.collect_order), 1, "");

		}
		// Order matters: index 0 must be delivery and index 1 collect, because search maps index 0
		// to query type 0.
		fragmentList.add(deliveryFragment);
		fragmentList.add(collectFragment);
		viewBinding.tabLayout.setViewPager(viewBinding.viewPager, new String[]
						{getString(R.string.delivery_order), getString(R.string.collect_order)}, this,
				fragmentList);
		viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				onPageChosen(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Converts the one-based type to a page index, so type 1 opens delivery at page 0 and type
		// 2 opens collect at page 1.
		viewBinding.viewPager.setCurrentItem(getIntent().getIntExtra("type", 1) - 1);
		viewBinding.historyRecycler.setLayoutManager(new LinearLayoutManager(context));
		historyAdapter = new MeFunctionAdapter(context, historyList);
		viewBinding.historyRecycler.setAdapter(historyAdapter);
		// Focus switches the panels: when the field is focused the history shows, and when it is
		// not the results show.
		viewBinding.orderSearchEt.setOnFocusChangeListener((view, b) -> {
			if (b) {
				viewBinding.historyLayout.setVisibility(View.VISIBLE);
				viewBinding.resultLayout.setVisibility(View.GONE);
			} else {
				viewBinding.historyLayout.setVisibility(View.GONE);
				viewBinding.resultLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected ActivityOrderSearchBinding createContentBinding() {
		return ActivityOrderSearchBinding.inflate(getLayoutInflater());
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code startScan uses for the scan screen.
		if (100 == requestCode) {
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			String result = bundle.getString("result_string");
			if (StringUtils.isEmpty(result)) return;
			// matches() needs the whole string to fit, so only 1 to 30 letters, digits or hyphens
			// pass; a 31-character code or one with a space is ignored.
			Pattern pattern = Pattern.compile("[a-zA-Z0-9-]{1,30}$");
			int searchType = bundle.getInt("search_type");
			if (pattern.matcher(result).matches()) {
				// search_type is 1 or 2 from the scan screen's radio group, giving page 0 or 1.
				// The page is switched before onScanResult starts the search, which queries the
				// page at currentPosition.
				viewBinding.viewPager.setCurrentItem(searchType - 1);
				onScanResult(result);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back_search:
				finish();
				break;
			case R.id.tv_search:
				// Trimmed here, so surrounding spaces do not count toward the 8 to 30 length
				// limits.
				keyword = viewBinding.orderSearchEt.getText().toString().trim();
				search(keyword);
				break;
			case R.id.order_search_et:
				// search and onScanResult make the field unfocusable; tapping makes it focusable
				// again so it can take focus and show the history.
				viewBinding.orderSearchEt.setFocusable(true);
				viewBinding.orderSearchEt.setFocusableInTouchMode(true);
				viewBinding.orderSearchEt.requestFocus();
				break;
			case R.id.iv_scan:
				startScan();
				break;
			case R.id.order_search_clear:
				// Clears only the in-memory list; the empty list is written to preferences on the
				// next onPause.
				historyList.clear();
				historyAdapter.notifyDataSetChanged();
				break;
		}
	}

	private void onPageChosen(int position) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause so initContent can restore the history next time.
		SpUtil.putString(context, "sender_order_history_search", new Gson().toJson(historyList));
	}

	public void startScan() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// The scan screen opens only if camera permission is granted; a denial or an error does
		// nothing.
		rxPermissions.request(Manifest.permission.CAMERA)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						if (aBoolean) {
							Intent intent = new Intent(context, com.brirafen.couriers.view.search.activity.OrderSearchScanActivity.class);
							startActivityForResult(intent, 100);
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}
}
