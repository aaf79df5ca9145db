/*
 * Runs a package scan-in screen: it loads the company list and opens a camera scanner for a chosen
 * company once the camera permission is granted. It can also read a single code through
 * AppSoundManager, and it uploads scanned packages. The upload ties the local database to the
 * server's answer: records are deleted only when the server reports success, and on an error
 * callback the whole batch is marked and written back locally. mContext is cast to Activity for
 * the permission request, the scanner launch and the code scan, so the presenter must be created
 * with an Activity context.
 */
package app.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.courier.core.db.dao.ExpressDbHelper;
import app.courier.core.db.entity.ExpressEntry;
import app.courier.core.util.AppSoundManager;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import app.api.CompanyListView;
import app.api.CompanyView;
import app.courier.remote.CourierDataModel;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.couriers.baishiscan.PackageInScanActivity;
import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

public class PackageScanPresenter extends BasePresenter<CompanyListView, CompanyView> {

    public PackageScanPresenter(Context context) {
        super(context);
    }

    @Override
    public CompanyView createModel() {
        return new CourierDataModel(mContext);
    }

    public void loadCompanies() {
        // Only the base params are sent here; no token is attached.
        Map<String, String> params = RequestUtils.getBaseParams(mContext);
        ((CompanyView) getModel()).loadCompanies(params,
                new ResultCallback<List<CompanyBean>>() {
                    @Override
                    public void onSuccess(List<CompanyBean> entity) {
                        if (isViewActive()) {
                            getView().showCompanies(entity);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewActive()) {
                            // A failed load asks the view to refresh instead of showing the error
                            // text.
                            getView().refresh();
                        }
                    }
                });
    }

    public void openScanner(final String companyName, final int companyId) {
        // RxPermissions needs the hosting Activity, and onNext receives true only when the camera
        // permission is granted.
        new RxPermissions((Activity) mContext).request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean hasPermission) {
                if (hasPermission) {
                    Intent intent = new Intent(mContext, PackageInScanActivity.class);
                    // The scan activity gets Entrance 100 and the chosen company's name and id;
                    // its answer returns to the hosting Activity's onActivityResult under request
                    // code 500.
                    intent.putExtra("Entrance", 100);
                    intent.putExtra("Company", companyName);
                    intent.putExtra("CompanyID", companyId);
                    ((Activity) mContext).startActivityForResult(intent, 500);
                } else {
                    ToastUtils.show(mContext, "");
                }
            }
        });
    }

    public void uploadPackages(final List<ExpressEntry> packages) {
        getView().showLoading();
        ((CompanyView) getModel()).saveCompanies(packages,
                new ResultCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean entity) {
                        // Only a batch the server saved leaves the local records.
                        if (entity.isExcuteResult()) {
                            for (ExpressEntry i : packages) {
                                // Each saved record is removed by its express number together with
                                // the value 100.
                                ExpressDbHelper.deleteByExpressId(i.getExpressNo(), 100);
                            }
                        }
                        // The database work above runs even if the screen has gone; only the view
                        // updates are guarded.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showSaveResult(entity.isExcuteResult(), entity.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure every package in the batch is stamped with upload status 10
                        // and stored again, so the batch stays on the device instead of being
                        // dropped.
                        for (int i = 0; i < packages.size(); i++) {
                            packages.get(i).setUploadStatus(10);
                        }
                        ExpressDbHelper.insertExpressList(packages);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showSaveResult(false, msg);
                        }
                    }
                });
    }

    public void scanQrCode() {
        AppSoundManager.getInstance().startScan((Activity) mContext, new AppSoundManager.ScanListener() {
            @Override
            public void onScanResult(String result) {
                // Scan results reach only an active view, while scan errors are toasted whether or
                // not the view is active.
                if (isViewActive()) {
                    getView().showMessage(result);
                }
            }

            @Override
            public void onScanError(String error) {
                ToastUtils.show(mContext, error);
            }
        });
    }
}
