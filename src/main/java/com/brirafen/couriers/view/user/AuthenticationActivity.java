/*
 * Collects a courier's real-name verification across two pages. The first page validates the name
 * and ID number and sends them. On success, the second page asks for three photos, each taken with
 * the camera or picked from the gallery and decoded into a bitmap field, with pictureType
 * recording which frame a result belongs to. Submitting runs a chain driven by uploadIndex:
 * uploadNextImage fetches an upload token for the current photo, uploadImage uploads it and calls
 * back into uploadNextImage, and after the third photo submitAuthentication sends the stored
 * server paths plus a base64 copy of the face photo. One loading dialog stays up across the whole
 * chain and is dismissed on each failure path.
 */
package com.brirafen.couriers.view.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.courier.core.util.FileUtil;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.UploadManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.brirafen.courier.MyApplication;
import com.brirafen.courier.binding.AuthenticationBinding;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.courier.net.request.RequestEncoder;
import com.brirafen.courier.net.request.RequestSigner;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;
import com.lwb.framelibrary.avtivity.mvp.BaseView;
import com.tower.courier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Has no presenter; every network call is made directly here, and results come back through
 * ResponseCallback instances that update the views.
 */
public class AuthenticationActivity extends BaseManyActivity<com.brirafen.courier.binding.AuthenticationBinding, BaseView, BasePresenter> implements View.OnClickListener {

    /**
     * Created lazily by showProgress and then reused, so show and dismiss calls from different
     * steps of the chain act on the same dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Decoded photos for the three frames. Each stays null until its Glide load finishes, and
     * checkPicturesTaken and both upload steps treat null as a missing photo.
     */
    private Bitmap faceBitmap, backBitmap, handBitmap;
    /**
     * currentPhotoPath is the file the camera writes to; onActivityResult reads it back for
     * request 8001 to compress and display it.
     */
    private String currentPhotoPath, filePrefix;

    /**
     * -9999 means no TenantID extra was passed; TenantID is added to a request only when the value
     * differs from it.
     */
    private int tenantId = -9999;// 租户id
    /**
     * Compared in startCamera, the picker listener and loadPicture to choose the file name and
     * which bitmap field and image view to fill.
     */
    private int pictureType = 0;// 当前点击选择图片的按钮的 id
    /**
     * Taken from the AccountId extra, or from the logged-in user when that extra is absent.
     */
    private String accountId;
    /**
     * Filled with two labels by setupPickerDialog; index 0 is the camera and index 1 the gallery,
     * matching options1 in the picker listener.
     */
    private List<String> pickerOptions = new ArrayList<>();

    private OptionsPickerView<String> pickerDialog;

    // ----直接上传七牛服务器的图片链接----
    private String frontImagePath, backImagePath, handImagePath;
    /**
     * Position in the three-photo upload chain: 0 is the front, 1 the back and 2 the hand-held
     * photo. It reaches 3 after the third upload succeeds and is reset to 0 just before the final
     * submit.
     */
    private int uploadIndex = 0;

    @Override
    public String getTitleText() {
        return getString(R.string.real_name_authentication);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Extras take priority, so a caller can supply the account and tenant; otherwise the
        // logged-in user's account is used and the tenant stays -9999.
        if (getIntent().hasExtra("AccountId")) {
            accountId = getIntent().getStringExtra("AccountId");
        } else {
            accountId = MyApplication.getInstance().getUserInfo().getAccountId();
        }
        if (getIntent().hasExtra("TenantID")) {
            tenantId = getIntent().getIntExtra("TenantID", -9999);
        }
    }

    @Override
    public void initContent() {
        viewBinding.nextButton.setOnClickListener(this);
        viewBinding.submitButton.setOnClickListener(this);

        viewBinding.mainOneFrame.setOnClickListener(this);
        viewBinding.mainTwoFrame.setOnClickListener(this);
        viewBinding.mainThreeFrame.setOnClickListener(this);

        // Built once here; onClick rebuilds it only while it is still null, because each call
        // appends both labels to pickerOptions again.
        setupPickerDialog();
    }

    @Override
    protected com.brirafen.courier.binding.AuthenticationBinding createContentBinding() {
        return com.brirafen.courier.binding.AuthenticationBinding.inflate(getLayoutInflater());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8001 is the request code used by startCamera. The camera writes the image to
        // currentPhotoPath rather than returning it, so that file is compressed and, only if
        // compressImage returns true, loaded by path.
        if (requestCode == 8001) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (FileUtil.compressImage(currentPhotoPath, 600)) {
                loadPicture(currentPhotoPath, null);
            } else {
                ToastUtils.show(context, getString(R.string.take_picture_fail));
            }
        } else if (requestCode == 8002) {
            if (resultCode == RESULT_OK) {
                try {
                    loadPicture(null, data.getData());
                } catch (Exception ite) {
                    ite.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // All three frames share this branch. The tapped view id is saved first so the later
            // camera or gallery result is routed to the matching frame.
            case R.id.authentication_main_one: // 头像
            case R.id.authentication_main_two: // 反面
            case R.id.authentication_main_three: // 手持照
                pictureType = view.getId();
                if (pickerDialog == null) {
                    setupPickerDialog();
                }
                pickerDialog.show();
                break;
            case R.id.authentication_next: // 下一步
                submitBasicInfo();
                break;
            // Resumes the chain from the current uploadIndex, so after a failed upload it restarts
            // at the photo that failed rather than at the first.
            case R.id.authentication_submit: // 提交
                showProgress();
                uploadNextImage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed here because a dialog still showing after its activity is
        // destroyed leaks its window.
        dismissProgress();

        if (faceBitmap != null) {
            faceBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap = null;
        }
        if (handBitmap != null) {
            handBitmap = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8000 matches checkCameraPermission. Only CAMERA is requested, so grantResults[0] is its
        // result, and an empty array, as from an interrupted request, does nothing.
        if (requestCode == 8000 && grantResults != null) {
            try {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startCamera();
                    } else {
                        ToastUtils.show(context, getString(R.string.no_have_camera_permission));
                    }
                }
            } catch (Exception ite) {
            }
        }
    }

    /**
     * Starts the camera writing to a per-frame file in the image directory, chosen from
     * pictureType; the path is kept in currentPhotoPath for onActivityResult.
     */
    private void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, only a toast is shown.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            photoFile = FileUtil.getImageDir(context);
            String imageFileName = "";
            if (pictureType == R.id.authentication_main_one) {
                imageFileName = filePrefix + "facePicture.jpg";
            } else if (pictureType == R.id.authentication_main_two) {
                imageFileName = filePrefix + "backPicture.jpg";
            } else if (pictureType == R.id.authentication_main_three) {
                imageFileName = filePrefix + "handPicture.jpg";
            }
            photoFile = new File(photoFile, imageFileName);
            currentPhotoPath = photoFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, "com.tower.courier" + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                // Older versions accept the plain file URI.
                Uri fileUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            }
            startActivityForResult(takePictureIntent, 8001);
        } else {
            ToastUtils.show(context, getString(R.string.camera_error));
        }
    }

    /**
     * When CAMERA is not yet granted, the camera is started from onRequestPermissionsResult with
     * request code 8000 instead of here.
     */
    private void checkCameraPermission() {
        int permissionCode = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 8000);
        } else {
            //权限已经打开，则执行相机的跳转
            startCamera();
        }
    }

    /**
     * 检查是否都进行了图片的拍摄
     */
    private boolean checkPicturesTaken() {
        // Checked in a fixed order of front, back, then hand-held; only the first missing photo is
        // reported.
        if (faceBitmap == null) {
            ToastUtils.show(context, getString(R.string.face_picture_not_take));
            return false;
        }

        if (backBitmap == null) {
            ToastUtils.show(context, getString(R.string.back_picture_not_take));
            return false;
        }

        if (handBitmap == null) {
            ToastUtils.show(context, getString(R.string.hand_photo_not_take));
            return false;
        }
        return true;
    }

    /**
     * 检测第一页用户输入信息是否有效
     */
    private boolean validateIdInput() {
        // Stops at the first failing check; the StringUtils.isIdCard format test runs only on a
        // non-empty value.
        if (StringUtils.isEmpty(viewBinding.nameEdit.getText().toString())) {
            ToastUtils.show(context, getString(R.string.please_input_name));
            return false;
        }

        String idCard = viewBinding.idCardEdit.getText().toString();

        if (StringUtils.isEmpty(idCard)) {
            ToastUtils.show(context, getString(R.string.please_input_id_card));
            return false;
        }

        if (!StringUtils.isIdCard(idCard)) {
            ToastUtils.show(context, getString(R.string.the_id_number_is_illegal));
            return false;
        }
        return true;
    }

    /**
     * 显示相关的组件
     */
    private void showResultViews() {
        // Switches from the name/ID page to the photo page.
        viewBinding.pageOneLayout.setVisibility(View.GONE);
        viewBinding.pageTwoLayout.setVisibility(View.VISIBLE);

        // Posted so it runs after the frame has been laid out, since the measured width is still 0
        // before layout. The height is set to the measured width to make the frame square; for
        // example, a width of 320 px gives a height of 320 px.
        viewBinding.mainOneFrame.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = viewBinding.mainOneFrame.getLayoutParams();
                params.height = viewBinding.mainOneFrame.getMeasuredWidth();
                viewBinding.mainOneFrame.setLayoutParams(params);
            }
        });

        // The same squaring is applied to the back photo frame.
        viewBinding.mainTwoFrame.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = viewBinding.mainTwoFrame.getLayoutParams();
                params.height = viewBinding.mainTwoFrame.getMeasuredWidth();
                viewBinding.mainTwoFrame.setLayoutParams(params);
            }
        });

        // The same squaring is applied to the hand-held photo frame.
        viewBinding.mainThreeFrame.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = viewBinding.mainThreeFrame.getLayoutParams();
                params.height = viewBinding.mainThreeFrame.getMeasuredWidth();
                viewBinding.mainThreeFrame.setLayoutParams(params);
            }
        });
    }

    /**
     * 上传下一个图片（七牛）
     */
    private void uploadNextImage() {
        // 与下面的 keyPrefix 同样生成，但未被使用
        int unusedRand = (int) (Math.random() * 1000 + 1);
        String unusedPrefix = System.currentTimeMillis() + unusedRand + MyApplication.getInstance().getUserInfo()
                .getAccountId();
        // The time and the random number are added as numbers before the account id is appended.
        // For example, 1000 ms plus 7 with account "A1" gives "1007A1", and the file suffix below
        // is appended to that.
        int rand = (int) (Math.random() * 1000 + 1);
        String keyPrefix = System.currentTimeMillis() + rand + MyApplication.getInstance().getUserInfo()
                .getAccountId();


        Map<String, String> params = RequestUtils.getBaseParams(context);

        // Picks the key for the photo at uploadIndex and stores it in the matching path field,
        // where uploadImage later reads it back as oldPath. A missing bitmap ends the chain with
        // the dialog dismissed and uploadIndex unchanged.
        switch (uploadIndex) {
            case 0:
                params.put("FileKey", frontImagePath = keyPrefix + "positive.jpg");
                if (faceBitmap == null) {
                    dismissProgress();
                    ToastUtils.show(context, "\u8bf7\u9009\u62e9\u56fe\u7247");
                    return;
                }
                break;
            case 1:
                params.put("FileKey", backImagePath = keyPrefix + "opposite.jpg");
                if (backBitmap == null) {
                    dismissProgress();
                    ToastUtils.show(context, "\u8bf7\u9009\u62e9\u56fe\u7247");
                    return;
                }
                break;
            case 2:
                params.put("FileKey", handImagePath = keyPrefix + "hold.jpg");
                if (handBitmap == null) {
                    dismissProgress();
                    ToastUtils.show(context, "\u8bf7\u9009\u62e9\u56fe\u7247");
                    return;
                }
                break;
        }
        params.put("Type", "2");

        // The token request body is built by RequestBodyBuilder with the token, unlike the signed
        // JSON bodies of the two submit requests.
        RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .getQiniuToken(body))
                .subscribe(new ResponseCallback<QiniuBean>() {
                    @Override
                    public void onSuccess(QiniuBean qiniuBean) {
                        // A null token bean ends the chain with only the dialog dismissed, leaving
                        // uploadIndex where it was.
                        if (qiniuBean != null) {
                            uploadImage(qiniuBean);
                        } else {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        dismissProgress();
                        ToastUtils.show(context, message);
                    }
                });


    }


    /**
     * 加载图片
     */
    private void loadPicture(String path, Uri uri) {
        // A non-empty path (the camera case) is loaded by path; otherwise the URI (the gallery
        // case) is used. The load is asynchronous: the add placeholder is hidden at once, but the
        // bitmap field is set only in onResourceReady, so until then the photo still counts as
        // missing.
        if (pictureType == R.id.authentication_main_one) {
            com.bumptech.glide.RequestBuilder<Bitmap> glideBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
            if (!StringUtils.isNotEmpty(path)) {
                glideBuilder.load((Object) uri);
            } else {
                glideBuilder.load((Object) path);
            }
            glideBuilder.apply(GlideLoader.defaultOptions);
            glideBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    faceBitmap = resource;
                    viewBinding.imageOne.setVisibility(View.VISIBLE);
                    viewBinding.imageOne.setImageBitmap(faceBitmap);
                }
            });
            viewBinding.mainOneAddLayout.setVisibility(View.INVISIBLE);
        } else if (pictureType == R.id.authentication_main_two) {
            com.bumptech.glide.RequestBuilder<Bitmap> glideBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
            if (!StringUtils.isNotEmpty(path)) {
                glideBuilder.load((Object) uri);
            } else {
                glideBuilder.load((Object) path);
            }
            glideBuilder.apply(GlideLoader.defaultOptions);
            glideBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    backBitmap = resource;
                    viewBinding.imageTwo.setVisibility(View.VISIBLE);
                    viewBinding.imageTwo.setImageBitmap(backBitmap);
                }
            });
            viewBinding.mainTwoAddLayout.setVisibility(View.INVISIBLE);
        } else if (pictureType == R.id.authentication_main_three) {
            com.bumptech.glide.RequestBuilder<Bitmap> glideBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
            if (!StringUtils.isNotEmpty(path)) {
                glideBuilder.load((Object) uri);
            } else {
                glideBuilder.load((Object) path);
            }
            glideBuilder.apply(GlideLoader.defaultOptions);
            glideBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    handBitmap = resource;
                    viewBinding.imageThree.setVisibility(View.VISIBLE);
                    viewBinding.imageThree.setImageBitmap(handBitmap);
                }
            });
            viewBinding.mainThreeAddLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选择填写本地图片的地址
     */
    private void setupPickerDialog() {
        pickerOptions.add(getString(R.string.take_picture));
        pickerOptions.add(getString(R.string.open_photo_album));
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index into pickerOptions: 0 opens the camera after the
                // permission check, and 1 opens the gallery.
                switch (options1) {
                    case 0:
                        checkCameraPermission();
                        break;
                    case 1:
                        // The result for request 8002 is read from the returned URI, not from
                        // currentPhotoPath.
                        File photoFile = null;
                        photoFile = FileUtil.getImageDir(context);
                        String imageFileName = "";
                        if (pictureType == R.id.authentication_main_one) {
                            imageFileName = filePrefix + "facePicture.jpg";
                        } else if (pictureType == R.id.authentication_main_two) {
                            imageFileName = filePrefix + "backPicture.jpg";
                        } else if (pictureType == R.id.authentication_main_three) {
                            imageFileName = filePrefix + "handPicture.jpg";
                        }
                        photoFile = new File(photoFile, imageFileName);
                        currentPhotoPath = photoFile.getAbsolutePath();
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri fileUri = FileProvider.getUriForFile(context, "com.tower.courier" + ".fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivityForResult(intent, 8002);
                        break;
                }
            }
        });
        builder.setTitleText(getString(R.string.get_image_type));
        pickerDialog = builder.build();
        pickerDialog.setPicker(pickerOptions);
    }

    /**
     * 提交注册
     */
    private void submitAuthentication() {
        // Reached only after the upload chain; the photos are checked again, and a missing one
        // ends the submit with the dialog dismissed.
        if (!checkPicturesTaken()) {
            dismissProgress();
            return;
        }

        Map<String, String> params = RequestUtils.getBaseParams(context);
        // PdaSn from the base parameters is removed before the body is built, so it is not sent.
        params.remove("PdaSn");
        params.put("AccountID", accountId);
        if (tenantId != -9999) {
            params.put("TenantID", tenantId + "");
        }
        params.put("RealName", viewBinding.nameEdit.getText().toString());
        params.put("IdCard", viewBinding.idCardEdit.getText().toString());

        // Only the face photo is sent inline: it is scaled, compressed by FileUtil and
        // base64-encoded. The three path fields now hold the server paths stored by uploadImage.
        Bitmap bitmap = FileUtil.scaleBitmap(faceBitmap);
        bitmap = FileUtil.compressBitmap(bitmap, 128);
        String base64 = FileUtil.bitmapToBase64(bitmap);

        params.put("IDCardImg1", frontImagePath);
        params.put("IDCardImg2", backImagePath);
        params.put("TakeCardImg", handImagePath);
        params.put("IDCardImgBase64", base64);

        RequestSigner.sign(params, RequestUtils.getToken());

        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .submitAuthentication(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean result) {
                        // The activity may be gone by the time the response arrives, so the
                        // callback stops before touching any views.
                        if (isDestroyed()) return;
                        dismissProgress();
                        // On success, the result screen receives page 3 and the tenant id as a
                        // string, which is "-9999" when no tenant was given; this activity then
                        // finishes.
                        if (result.isExcuteResult()) {
                            startActivity(new Intent(context, AuthResultActivity.class)
                                    .putExtra("page", 3)
                                    .putExtra("TenantID", String.valueOf(tenantId))
                                    .putExtra("AccountId", accountId));
                            finish();
                        } else {
                            ToastUtils.show(context, result.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (isDestroyed()) return;
                        ToastUtils.show(context, message);
                        dismissProgress();
                    }
                });
    }

    /**
     * 提交姓名与身份证号，成功后显示拍照页面
     */
    private void submitBasicInfo() {
        // Sends the name and ID number with the account and optional tenant. Only a true result
        // moves on to the photo page; otherwise the server message is shown.
        if (!validateIdInput()) {
            return;
        }
        showProgress();
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("AccountID", accountId);
        params.put("RealName", viewBinding.nameEdit.getText().toString());
        params.put("IdCard", viewBinding.idCardEdit.getText().toString());
        if (tenantId != -9999) {
            params.put("TenantID", (tenantId + ""));
        }
        params.remove("PdaSn");
        RequestSigner.sign(params, RequestUtils.getToken());

        RequestBody body = RequestEncoder.buildJsonBody(RequestEncoder.mapToJson(params));

        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance()
                .getUserApi()
                .submitRealName(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean result) {
                        if (isDestroyed()) return;
                        dismissProgress();
                        if (result.isExcuteResult()) {
                            showResultViews();
                        } else {
                            ToastUtils.show(context, result.getExcuteMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.show(context, message);
                        Log.e("TGA", errorCode + "-->" + message);
                        dismissProgress();
                    }
                });
    }

    /**
     * 记录七牛返回的路径并上传当前图片，三张都完成后提交认证
     */
    private void uploadImage(QiniuBean qiniuBean) {
        // If the index is already past the last photo, this submits instead of uploading.
        if (uploadIndex > 2) {
            uploadIndex = 0;
            submitAuthentication();
            return;
        }

        String oldPath = null;
        Bitmap bitmap = null;

        // The path field still holds the key set by uploadNextImage. That key is passed on as
        // oldPath, and the field is overwritten with the path returned with the token, which
        // submitAuthentication later sends.
        switch (uploadIndex) {
            case 0:
                oldPath = frontImagePath;
                frontImagePath = qiniuBean.getFilePath();
                bitmap = faceBitmap;
                break;
            case 1:
                oldPath = backImagePath;
                backImagePath = qiniuBean.getFilePath();
                bitmap = backBitmap;
                break;
            case 2:
                oldPath = handImagePath;
                handImagePath = qiniuBean.getFilePath();
                bitmap = handBitmap;
                break;
        }

        if (bitmap == null) {
            dismissProgress();
            ToastUtils.show(context, "\u8bf7\u9009\u62e9\u56fe\u7247");
            return;
        }
        // Incremented before the upload starts, so the callbacks see the index of the next photo.
        // For example, after the hand-held photo succeeds the index is 3 and the final submit
        // runs.
        uploadIndex++;

        UploadManager.getInstance().uploadBitmap(bitmap, qiniuBean, oldPath, new UploadManager.UploadCallback() {
            @Override
            public void onFailure(String msg) {
                // Steps back, so the next submit uploads this photo again.
                uploadIndex--;
                // runOnUiThread makes the dismissal run on the main thread, whichever thread
                // invokes the callback.
                runOnUiThread(() -> dismissProgress());
            }

            @Override
            public void onSuccess(String msg) {
                if (uploadIndex > 2) {
                    uploadIndex = 0;
                    submitAuthentication();
                    return;
                }
                // Otherwise this fetches the token for the next photo, continuing the chain.
                uploadNextImage();
            }
        });
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden, so every failure path can
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
