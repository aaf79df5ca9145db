/*
 * Shows a barcode camera screen and returns the decoded text to the caller as an activity result.
 * A radio group sets searchType to 1 or 2, and a successful decode sends that value back so the
 * caller can choose its page. Success and failure both finish with RESULT_OK and are told apart by
 * result_type, 1 or 2. A failure carries an empty result string and no search_type.
 */
package com.brirafen.couriers.view.search.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.brirafen.courier.binding.ActivityOrderSearchScanBinding;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class OrderSearchScanActivity
		extends
		BaseManyActivity<ActivityOrderSearchScanBinding, BaseView, BasePresenter>
		implements View.OnClickListener {
	/**
	 * Starts at 1, so a decode made without touching the radio group reports the first type.
	 */
	private int searchType = 1;
	private boolean isCourier = false;
	CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// result_type 1 marks a decoded code; OrderSearchActivity reads only result_string and
			// search_type.
			bundle.putInt("result_type", 1);
			bundle.putString("result_string", result);
			bundle.putInt("search_type", searchType);
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
			finish();
		}

		@Override
		public void onAnalyzeFailed() {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("result_type", 2);
			// An empty result makes OrderSearchActivity return before it reads search_type, which
			// this bundle leaves out.
			bundle.putString("result_string", "");
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	};

	@Override
	protected ActivityOrderSearchScanBinding createContentBinding() {
		return ActivityOrderSearchScanBinding.inflate(getLayoutInflater());
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.scan_bar_code);
	}

	@Override
	protected void initContent() {
		// isCourier only changes the type label text in onViewsReady; it does not change
		// searchType.
		isCourier = getIntent().getBooleanExtra("isCourier", false);
	}

	@Override
	protected void onViewsReady() {
		setStatusBarColor("#ffffff");
		if (isCourier) {
			viewBinding.orderTypeText.setText(getString(R.string.collect_order));
		}

		CaptureFragment captureFragment = new CaptureFragment();
		// Gives the capture fragment the my_camera layout before the transaction below attaches
		// it.
		CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

		captureFragment.setAnalyzeCallback(analyzeCallback);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_my_container, captureFragment);
		transaction.commit();
		viewBinding.searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id) {
					case R.id.rb_get:
						searchType = 1;
						break;
					case R.id.rb_send:
						searchType = 2;
						break;
				}
			}
		});
		viewBinding.flashlightButton.setOnClickListener(this);

	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// The button's selected state tracks whether the light is on, and each click flips both.
		if (viewBinding.flashlightButton.isSelected()) {
			viewBinding.flashlightButton.setSelected(false);
			CodeUtils.isLightEnable(false);
		} else {
			viewBinding.flashlightButton.setSelected(true);
			CodeUtils.isLightEnable(true);
		}
	}

}
