/*
 * Account screen that shows the user's profile as rows of icon items, changes the avatar by camera
 * or album, opens related screens and logs out. initContent builds the adapter and the picker,
 * then asks for setting items; showIcons fills the rows and requests the user, and showUserInfo
 * writes the fields into rows 0–3. An avatar change goes picker, permission, camera or album
 * result, uploadImage, then the presenter's uploadHeadImg callback, the storage upload,
 * updateHeadImage, and finally showUpdateResult, which saves the result and redraws. onResume
 * refreshes authentication status, and showAuthentication stores it on the shared user.
 */
package com.brirafen.couriers.view.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.courier.core.util.FileUtil;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.UploadManager;
import app.courier.core.util.UriFileUtils;
import app.courier.core.util.activity.ActivityStack;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cn.jpush.android.api.JPushInterface;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.AccountDetailBinding;
import com.brirafen.courier.storage.UserInfoDbUtil;
import com.brirafen.courier.db.bean.IconItem;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.UpdateHeadImgResult;
import com.brirafen.courier.db.bean.UserIsAuthenticationBean;
import com.brirafen.courier.db.entity.UserInfo;
import com.brirafen.courier.mvp.contract.HeadImgView;
import com.brirafen.courier.presenter.ProfilePresenter;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.view.mine.activity.ResetPswWithOldActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.entrance.login.LoginActivity;
import com.tower.courier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountDetailActicity extends BaseManyActivity<AccountDetailBinding, HeadImgView, ProfilePresenter> implements HeadImgView {
    /**
     * Backs the adapter. showIcons replaces the contents in place so the adapter keeps the same
     * list, and showUserInfo writes rows 0–3, so it needs at least four items.
     */
    private List<IconItem> iconItems = new ArrayList<>();
    private List<String> pickItems = new ArrayList<>();

    private CommonAdapter<IconItem> iconAdapter;
    /**
     * Set before the camera or album opens. The camera result branch reads it back as the photo's
     * file path.
     */
    private String imagePath;

    private OptionsPickerView<String> optionsPicker;
    private LoadingDialog loadingDialog;

    private void openCamera() {
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCapture.resolveActivity(context.getPackageManager()) != null) {
            File file = FileUtil.getImageDir(context);
            File imgFile = new File(file, "avatar.jpg");
            imagePath = imgFile.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, "com.tower.courier.fileprovider", imgFile);
            } else {
                uri = Uri.fromFile(imgFile);

            }
            imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(imageCapture, 8001);
        }
    }

    private void openAlbum() {
        File localFile = FileUtil.getImageDir(context);
        File imgFile = new File(localFile, "avatar.jpg");
        imagePath = imgFile.getAbsolutePath();
        // Opens the gallery picker with result code 8002. The result branch reads the picked Uri
        // from the returned data, not from imagePath.
        Intent startPickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= 24) {
            startPickPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.tower.courier.fileprovider", imgFile));
            startPickPhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startPickPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(startPickPhotoIntent, 8002);
    }


    /**
     * A non-empty path wins over the Uri. If both are empty or null, nothing is uploaded. Every
     * shown caller passes a path and a null Uri.
     */
    private void uploadImage(String key, Uri uri) {
        if (StringUtils.isNotEmpty(key)) {
            getPresenter().uploadHeadImage(new File(key));
        } else if (uri != null) {
            getPresenter().uploadHeadImage(UriFileUtils.getFile(uri, context));
        }
    }

    private void requestCameraPermission() {
        (new RxPermissions(this)).request(Manifest.permission.CAMERA).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean hasPermission) {
                if (hasPermission) {
                    openCamera();
                } else {
                    ToastUtils.show(context, getString(R.string.no_have_camera_permission));


                }
            }
        });
    }

    private void requestStoragePermission() {
        (new RxPermissions(this)).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new PermissionObserver() {
            @Override
            public void onNext(Boolean hasPermission) {
                if (hasPermission) {
                    openAlbum();
                } else {
                    ToastUtils.show(context, getString(R.string.no_have_file_permission));
                }
            }
        });
    }

    /**
     * Appends to pickItems on every call, so it is called only once, from initContent. Picker
     * index 0 asks for the camera and index 1 for the album.
     */
    private void showAvatarDialog() {
        pickItems.add(getString(R.string.take_picture));
        pickItems.add(getString(R.string.open_photo_album));
        //条件选择器初始化
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (options1) {
                    case 0:
                        requestCameraPermission();
                        break;
                    case 1:
                        requestStoragePermission();
                        break;
                }
            }
        });
        builder.setTitleText(getString(R.string.get_image_type));
        optionsPicker = builder.build();
        optionsPicker.setPicker(pickItems);
    }

    /**
     * On success the server is told the bean's file path rather than the url returned by the
     * upload. On failure the loading dialog is dismissed via runOnUiThread.
     */
    private void uploadAvatar(File file, final QiniuBean qiniuBean, String uploadToken) {
        UploadManager.getInstance().upload(file, qiniuBean, uploadToken, new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                getPresenter().updateHeadImage(qiniuBean.getFilePath());
            }

            @Override
            public void onFailure(String errorMessage) {

                runOnUiThread(() -> hideLoading());
            }
        });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            viewBinding.userNameText.setText(userInfo.getIDCardRealName());
            viewBinding.phoneNoText.setText(userInfo.getAccountMobile() == null ? "" : userInfo.getAccountMobile());
            // Account status "1" shows the certified label and hides the arrow. Any other status
            // shows the prompt to certify.
            iconItems.get(0).setValue(getString(userInfo.getAccountStatus().equals("1") ? R.string.already_certification : R.string.go_to_certification));
            iconItems.get(0).setArrow(!userInfo.getAccountStatus().endsWith("1"));
            iconItems.get(1).setValue(userInfo.getBelongCompanyName());
            iconItems.get(2).setValue(userInfo.getAccountTypeName());
            iconItems.get(3).setValue(userInfo.getAccountMobile());
            iconAdapter.notifyDataSetChanged();
            // The avatar view is left unchanged when there is no head image URL.
            if (StringUtils.isNotEmpty(userInfo.getHeadImg()))
                GlideLoader.load(context, userInfo.getHeadImg(), viewBinding.userImage);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.my_account);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // The null check covers taps before showAvatarDialog has built the picker.
        viewBinding.userImage.setOnClickListener(v -> {
            if (optionsPicker != null) {
                optionsPicker.show();
            }
        });
        // Row 0 fetches auth status with isToEdit true, so showAuthentication then navigates. Rows
        // 4, 5 and 6 open their screens, and rows 1–3 ignore clicks.
        iconAdapter.setOnItemClickListener((view, i) -> {
            switch (i) {
                case 0:
                    showLoading();
                    getPresenter().getAuthenticationStatus(true);
                    break;
                case 4:
                    startActivity(new Intent(AccountDetailActicity.this, ExpressCompanyActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(AccountDetailActicity.this, AuthorizationActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(AccountDetailActicity.this, ResetPswWithOldActivity.class));
                    break;
            }
        });
    }

    @Override
    public void initContent() {
        iconAdapter = new CommonAdapter<IconItem>(context, iconItems, R.layout.activity_account_detail_item) {
            @Override
            protected void convert(Context mContext, CommonViewHolder holder, IconItem iconItem, int position) {
                ((ImageView) holder.getView(R.id.tv_icon)).setImageResource(iconItem.getIcon());
                holder.setText(R.id.tv_key, iconItem.getKey());
                holder.setText(R.id.tv_value, iconItem.getValue());
                // Only the first row's value, the certification status, is drawn in blue; the
                // other rows use gray.
                if (position == 0) {
                    ((TextView) holder.getView(R.id.tv_value)).setTextColor(mContext.getResources().getColor(R.color.tab_bar_blue));
                } else {
                    ((TextView) holder.getView(R.id.tv_value)).setTextColor(mContext.getResources().getColor(R.color.color_gray2));
                }
                if (iconItem.isArrow()) {
                    holder.getView(R.id.iv_arrow_right).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_arrow_right).setVisibility(View.GONE);
                }
            }
        };
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewBinding.recyclerView.setAdapter(iconAdapter);
        // Logout removes the push alias, which Integer.parseInt needs as a numeric account id. It
        // then deletes the stored user, clears the in-memory one, opens login and finishes every
        // other activity on the stack.
        viewBinding.cancelLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消别名
                if (MyApplication.getInstance().getUserInfo() != null)
                    JPushInterface.deleteAlias(context, Integer.parseInt(MyApplication.getInstance().getUserInfo().getAccountId()));

                UserInfoDbUtil.deleteAll();//清除用户信息
                MyApplication.getInstance().userInfo = null;
                // 关闭主页，跳转到登录页
                startActivity(new Intent(context, LoginActivity.class));
                ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
            }
        });
        showAvatarDialog();

        // Starts the chain: showIcons fills the rows and then loads the user.
        getPresenter().loadSettingItems();

    }

    /**
     * A null bean means no upload target came back, so the loading dialog is closed and the flow
     * ends.
     */
    @Override
    public void uploadHeadImg(File file, QiniuBean qiniuBean, String uploadToken) {
        if (qiniuBean != null) {
            uploadAvatar(file, qiniuBean, uploadToken);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void showAuthentication(boolean isToEdit, UserIsAuthenticationBean userIsAuthenticationBean) {
        // The loading dialog is hidden before the null check, so it closes even when no status
        // came back.
        hideLoading();
        if (userIsAuthenticationBean == null) return;
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // Status and real name are copied onto the shared user, saved and redrawn, so later
            // screens see the fresh status.
            userInfo.setAccountStatus("" + userIsAuthenticationBean.getAccountStatus());
            userInfo.setIDCardRealName(userIsAuthenticationBean.getRealName());
            UserInfoDbUtil.saveIfValid(userInfo);
            userInfo.setAccountStatus("" + userIsAuthenticationBean.getAccountStatus());
            MyApplication.getInstance().userInfo = userInfo;
            showUserInfo(userInfo);
        }

        if (isToEdit) {
            // Status 4 or 5 opens the authentication form. Every other status opens the result
            // page with name, ID card, remark and status.
            switch (userIsAuthenticationBean.getAccountStatus()) {
                case 4:
                case 5:
                    startActivity(new Intent(this, AuthenticationActivity.class));
                    break;
                default:
                    Intent intent = new Intent(this, AuthResultActivity.class);
                    intent.putExtra("name", userIsAuthenticationBean.getRealName());
                    intent.putExtra("idCard", userIsAuthenticationBean.getIdCard());
                    intent.putExtra("failContent", userIsAuthenticationBean.getRemark());
                    intent.putExtra("page", userIsAuthenticationBean.getAccountStatus());
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showIcons(List<IconItem> iconItems) {
        // A null list leaves the rows unchanged and skips loading the user.
        if (iconItems != null) {
            this.iconItems.clear();
            this.iconItems.addAll(iconItems);
            iconAdapter.notifyDataSetChanged();
            getPresenter().loadUserInfo();
        }
    }

    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    protected AccountDetailBinding createContentBinding() {
        return AccountDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is compressed with a limit of 600 and then uploaded from
        // imagePath. Cancelled results are ignored.
        switch (requestCode) {
            case 8001:
                if (resultCode == RESULT_OK) {
                    if (FileUtil.compressImage(imagePath, 600)) {
                        uploadImage(imagePath, null);
                    } else {
                        ToastUtils.show(context, getString(R.string.take_picture_fail));
                    }
                }
                break;
            case 8002:
                if (resultCode == RESULT_OK) {
                    // A picked Uri that cannot be read, or a null data intent, uploads nothing and
                    // shows a failure toast.
                    try {
                        uploadImage(UriFileUtils.getFile(data.getData(), context).getAbsolutePath(), null);
                    } catch (Exception e) {
                        ToastUtils.show(context, getString(R.string.take_picture_fail));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes isToEdit false, so returning to this screen only refreshes the display and never
        // navigates.
        getPresenter().getAuthenticationStatus(false);
    }

    @Override
    public void showUpdateResult(UpdateHeadImgResult updateHeadImgResult) {
        // On success the new URL is stored on the in-memory and saved user, then redrawn. The
        // success text appears only when the call succeeds with an empty message; otherwise the
        // server's message is shown, even on success.
        if (updateHeadImgResult == null) return;
        if (updateHeadImgResult.isExcuteResult()) {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            userInfo.setHeadImg(updateHeadImgResult.getHeadImgUrl());
            MyApplication.getInstance().userInfo = userInfo;
            UserInfoDbUtil.saveUser(userInfo);
            showUserInfo(userInfo);
        }
        if (updateHeadImgResult.isExcuteResult() && StringUtils.isEmpty(updateHeadImgResult.getExcuteMsg())) {
            ToastUtils.show(context, getString(R.string.head_img_update_success));
        } else {
            ToastUtils.show(context, updateHeadImgResult.getExcuteMsg());
        }
    }
}
