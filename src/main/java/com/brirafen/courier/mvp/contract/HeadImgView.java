/*
 * Declares the head-image screen: loading state, icon list, user info, authentication status and
 * update result, plus uploadHeadImg, which receives a file together with a QiniuBean, the type
 * HeadImgModel.getQiniuToken yields, and a token.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.io.File;
import java.util.List;

public interface HeadImgView extends BaseView {
    void showLoading();

    void hideLoading();

    void showIcons(List<IconItem> icons);

    void showUpdateResult(UpdateHeadImgResult result);

    void uploadHeadImg(File file, QiniuBean qiniuBean, String token);

    void showUserInfo(UserInfo userInfo);

    /**
     * Carries a separate success flag besides the authentication bean.
     */
    void showAuthentication(boolean isSuccess, UserIsAuthenticationBean userAuthenticationInfo);
}
