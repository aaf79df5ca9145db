/*
 * Backs a profile screen. It builds a fixed list of setting rows, shows the user cached in
 * MyApplication, handles the head image in two steps, and checks identity-authentication status.
 * For the head image, uploadHeadImage first asks the model for an upload token for a generated
 * file key and passes file, token and key to the view's uploadHeadImg. updateHeadImage separately
 * sends a HeadImg value for the current account. Network callbacks reach the view only while
 * isViewActive() is true.
 */
package com.brirafen.courier.presenter;

import android.content.Context;

import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.mvp.contract.HeadImgModel;
import com.brirafen.courier.mvp.contract.HeadImgView;
import com.brirafen.courier.company.model.UserModel;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.tower.courier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfilePresenter extends BasePresenter<HeadImgView,HeadImgModel> {

    public ProfilePresenter(Context context) {
        super(context);
    }



    /**
     * 获取model
     */
    @Override
    public HeadImgModel createModel() {
        return new UserModel(context);
    }

    /**
     * Builds seven rows in display order, with labels taken from string resources. The arrow flag
     * is true for the identity, delivery-company, authorized-merchant and password rows. Only the
     * password row gets a value text.
     */
    public void loadSettingItems() {
        List<IconItem> list = new ArrayList<>();

        IconItem iconItem = new IconItem();
        iconItem.setIcon(R.drawable.ssicon09);
        iconItem.setArrow(true);
        iconItem.setKey(context.getString(R.string.identity_information));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.icon_company_one);
        iconItem.setArrow(false);
        iconItem.setKey(context.getString(R.string.company_name));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.icon_user_type);
        iconItem.setArrow(false);
        iconItem.setKey(context.getString(R.string.user_type));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.icon_phone_yellow);
        iconItem.setArrow(false);
        iconItem.setKey(context.getString(R.string.phone_number_full));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.icon_company);
        iconItem.setArrow(true);
        iconItem.setKey(context.getString(R.string.delivery_company_manage));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.shou_quan);
        iconItem.setArrow(true);
        iconItem.setKey(context.getString(R.string.authorized_merchant_management));
        list.add(iconItem);

        iconItem = new IconItem();
        iconItem.setIcon(R.drawable.icon_password);
        iconItem.setArrow(true);
        iconItem.setKey(context.getString(R.string.password_modify));
        iconItem.setValue(context.getString(R.string.modify));
        list.add(iconItem);

        // The whole list is handed to the view in one call, with no network request.
        getView().showIcons(list);
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Reads the user from the application instance, not the server.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if(getView()!=null){
            getView().showUserInfo(userInfo);
        }
    }



    /**
     * 获取七牛token
     */
    public void uploadHeadImage(File file) {
        getView().showLoading();
        // The random term is an int from 1 to 1000 and is added arithmetically to the current
        // millis, not joined as text. With millis 1000 and a random 37, the key starts with 1037,
        // and the trailing ".jpg" makes the whole expression a String.
        final String fileKey = System.currentTimeMillis() + (int) (Math.random() * 1000.0 + 1.0) + MyApplication.getInstance().getUserInfo().getAccountId() + ".jpg";
        Map<String, String> requestParams = RequestUtils.getBaseParams(context);
        requestParams.put("FileKey", fileKey);
        requestParams.put("Type", "1");
        getModel().getQiniuToken(requestParams, RequestUtils.getToken(), new ResultCallback<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean qiniuBean) {
                if (isViewActive()) {
                    getView().hideLoading();
                    // The view receives the same fileKey the token was requested for, together
                    // with the original file.
                    getView().uploadHeadImg(file,qiniuBean,fileKey);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context,errorMsg);
                }
            }
        });
    }
    /**
     * 修改头像
     */
    public void updateHeadImage(String headImg) {
        // AccountID comes from RequestUtils, not from the user cached in MyApplication.
        getView().showLoading();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AccountID", RequestUtils.getAccountId());
        params.put("HeadImg", headImg);
        getModel().updateHeadImg(params, RequestUtils.getToken(), new ResultCallback<UpdateHeadImgResult>() {
            @Override
            public void onSuccess(UpdateHeadImgResult updateHeadImgResult) {
                if (isViewActive()) {
                    getView().hideLoading();
                    getView().showUpdateResult(updateHeadImgResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewActive()) {
                    getView().hideLoading();
                    ToastUtils.show(context,errorMsg);
                }
            }
        });
    }
    /**
     * 获取身份认证状态
     */
    public void getAuthenticationStatus(final boolean flag) {
        // flag is not sent to the server. It is only handed back to the view with the result. A
        // failure closes the loading dialog that row 0 opened.
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AccountID", RequestUtils.getAccountId());
        getModel().getUserAuthentication(params, RequestUtils.getToken(), new ResultCallback<UserIsAuthenticationBean>() {
            @Override
            public void onSuccess(UserIsAuthenticationBean isAuthenticationBean) {
                if (isViewActive()) {
                    getView().showAuthentication(flag,isAuthenticationBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewActive()) {
                    getView().hideLoading();
                }
            }
        });
    }


}
