/*
 * Lets the user write a complaint, attach up to three photos from the camera or the album, and
 * submit both. Tapping a grid slot stores it in selectedIndex and opens a two-option picker. After
 * a permission check, the camera or album result returns through onActivityResult and
 * handleImageResult into that slot. Submitting uploads the filled slots one after another and
 * collects their names into picUrls. It then calls submitComplaint, whose parameters are read back
 * from getRequestParams, and submitEnabled blocks a second submission until the presenter reports
 * back.
 */
package com.brirafen.couriers.view.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.SuggestAdapter;
import app.listener.ItemClickListener;
import app.api.FileUploadView;
import app.presenter.ComplaintPresenter;
import app.courier.core.util.FileUtil;
import app.courier.core.util.PermissionObserver;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;
import app.courier.core.util.ToastUtils;
import app.courier.core.util.UploadManager;
import app.courier.core.util.UriFileUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.brirafen.courier.binding.ComplaintBinding;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SuggestBean;
import com.brirafen.couriers.view.base.BaseManyActivity;
import com.brirafen.couriers.widget.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tower.courier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ComplaintActivity
 * @Description 投诉界面
 */
public class ComplaintActivity extends BaseManyActivity<ComplaintBinding, FileUploadView, ComplaintPresenter> implements FileUploadView, View.OnClickListener {

    /**
     * Cleared when an upload or submission starts and set again in showUploadResult and
     * showUploadState, so repeated taps cannot start a second chain.
     */
    boolean submitEnabled = true;
    private SuggestAdapter photoAdapter;
    /**
     * One entry per grid slot. It starts with a single empty entry, and while fewer than three
     * photos are attached the last entry is an empty placeholder the user taps to add a photo.
     */
    private List<SuggestBean> suggestList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Slot last tapped in the grid; every image result is written into this entry.
     */
    private int selectedIndex = 0;
    private OptionsPickerView<String> imageTypePicker;

    private List<String> pickerItems = new ArrayList<>();

    /**
     * Target file path chosen before the camera or album is launched; the camera result branch
     * compresses and stores this path.
     */
    private String imagePath;

    /**
     * Slot whose photo is being uploaded; onPartUploaded advances it and decides whether to upload
     * the next slot or submit.
     */
    private int uploadIndex = 0;
    /**
     * Comma-joined names of uploaded photos, sent as PicUrl. It must be complete before
     * submitComplaint runs, because getRequestParams reads it at that point.
     */
    private StringBuffer picUrls = new StringBuffer();

    @Override
    protected String getTitleText() {
        return getString(R.string.feedback);
    }

    @Override
    protected void initContent() {

        // Seeds the grid with one empty slot so there is always something to tap.
        suggestList.add(new SuggestBean());
        photoAdapter = new SuggestAdapter(context, suggestList);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        viewBinding.recyclerView.setAdapter(photoAdapter);
        photoAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                selectedIndex = pos;
                showImageTypePicker();
            }
        });

        viewBinding.submitButton.setOnClickListener(this);

    }


    /**
     * 拍照
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is launched and no message is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File file = FileUtil.getImageDir(context);
            String timeStamp = System.currentTimeMillis() + ".jpg";
            File photo = new File(file, timeStamp);
            Uri photoUri = null;
            // Stored before launch because the camera writes the full image to the output URI and
            // returns no path; the 8001 branch in onActivityResult reads this field.
            imagePath = photo.getAbsolutePath();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(context, "com.tower.courier.fileprovider", photo);
            } else {
                photoUri = Uri.fromFile(photo);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 8001);
        }
    }


    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            openCamera();
                        } else {
                            ToastUtils.show(context, getString(R.string.no_have_camera_permission));
                        }
                    }
                });
    }

    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            openAlbum();
                        } else {
                            ToastUtils.show(context, getString(R.string.no_have_file_permission));
                        }
                    }
                });
    }

    /**
     * 选择相册
     */
    private void openAlbum() {
        // Only the path field is prepared here; the album result is resolved from the returned URI
        // in handleImageResult, not from this file.
        File file = FileUtil.getImageDir(context);
        String timeStamp = System.currentTimeMillis() + ".jpg";
        File photo = new File(file, timeStamp);
        imagePath = photo.getAbsolutePath();
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.tower.courier.fileprovider", photo));
            photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(photoIntent, 8002);
    }


    private void handleImageResult(String fileName, Uri data) {
        // A non-empty fileName (camera) wins over the URI (album). A URI that resolves to no file
        // leaves the slot's photo unchanged, so the add-slot check below also adds nothing.
        if (StringUtils.isNotEmpty(fileName)) {
            suggestList.get(selectedIndex).setPhotoUrl(fileName);
        } else {
            if (data != null) {
                File file = UriFileUtils.getFile(data, context);
                if (file != null) {
                    suggestList.get(selectedIndex).setPhotoUrl(file.getAbsolutePath());
                }
            }
        }
        // Caps the grid at 3 slots. Tapping a filled slot replaces its photo; filling the last
        // (empty) slot adds a new one while there are fewer than 3.
        if (suggestList.size() < 3 && selectedIndex == suggestList.size() - 1
                && StringUtils.isNotEmpty(suggestList.get(selectedIndex).getPhotoUrl())) {
            // Example: [A, empty] with selectedIndex 1 set to B becomes [A, B, empty]; filling
            // index 2 then leaves three entries and no placeholder.
            suggestList.add(new SuggestBean());
        }
        photoAdapter.notifyDataSetChanged();
    }



    /**
     * The picker and its two items are built on first use only and later taps reuse it, so
     * pickerItems never gets duplicate entries.
     */
    private void showImageTypePicker() {
        if (imageTypePicker == null) {
            pickerItems.add(getString(R.string.take_picture));
            pickerItems.add(getString(R.string.open_photo_album));

            OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // Index 0 is the take-picture item and 1 the album item, in the order they
                    // were added to pickerItems.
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
            imageTypePicker = builder.build();
            imageTypePicker.setPicker(pickerItems);
        }
        imageTypePicker.show();
    }

    /**
     * FileUploadView callback that hands the file to UploadManager together with the QiniuBean
     * data and target name it was given.
     */
    @Override
    public void uploadFile(File file, QiniuBean data, String fileName) {
        uploadImage(file, data, fileName);
    }

    private void uploadImage(File file, QiniuBean data, String fileName) {
        UploadManager.getInstance().upload(file, data, fileName, new UploadManager.UploadCallback() {
            @Override
            public void onFinish(String message) {
                // Wrapped in runOnUiThread so the toast, the dialog dismissal and finish run on
                // the main thread, whatever thread delivers onFinish.
                runOnUiThread(() -> {
                    ToastUtils.show(ComplaintActivity.this, message);
                    hideProgress();
                    ComplaintActivity.this.finish();
                });

            }

            @Override
            public void onPartUploaded(String fileName) {
                // Chain step after each photo: append its name, move to the next slot, then upload
                // that slot after a comma or submit. Example with photos in slots 0 and 1 and an
                // empty slot 2: "a" is stored, slot 1 uploads to give "a,b", slot 2 is empty so
                // submitComplaint runs with PicUrl "a,b". With three photos, uploadIndex reaches 3
                // and "a,b,c" is submitted. An empty name is ignored.
                if (!StringUtils.isEmpty(fileName)) {
                    picUrls.append(fileName);
                    uploadIndex++;

                    if (uploadIndex >= suggestList.size()) {
                        getPresenter().submitComplaint();
                    } else {
                        if (StringUtils.isNotEmpty(suggestList.get(uploadIndex).getPhotoUrl())) {
                            picUrls.append(",");
                            getPresenter().uploadPic(new File(suggestList.get(uploadIndex).getPhotoUrl()));
                        } else {
                            getPresenter().submitComplaint();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showProgress() {
        // Created lazily and shown only if not already visible, so repeated calls leave a single
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Base parameters plus the complaint text and the comma-joined photo names; PicUrl is an
        // empty string when no photo was uploaded.
        Map<String, String> map = RequestUtils.getBaseParams(context);
        map.put("Suggest", viewBinding.suggestEdit.getText().toString());

        map.put("PicUrl", picUrls.toString());
        return map;
    }

    @Override
    public void showUploadResult(ResponseBooleanBean data) {
        // Re-enables submission before closing and shows the message carried by the response.
        submitEnabled = true;
        ToastUtils.show(context, data.getExcuteMsg());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8001:
                // A cancelled capture leaves the slot as it was.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The photo is stored only if compressing the written file succeeds; otherwise a
                // failure toast is shown and the slot is untouched.
                if (FileUtil.compressImage(imagePath, 600)) {
                    handleImageResult(imagePath, null);
                } else {
                    ToastUtils.show(context, getString(R.string.take_picture_fail));
                }
                break;

            case 8002:
                if (resultCode == Activity.RESULT_OK) {
                    // Any exception while resolving the picked URI, including one from a null
                    // result intent, is caught and the slot is left unchanged.
                    try {
                        handleImageResult(null, data.getData());// 开启Activity获取选中图片返回的结果
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Empty text is rejected before the duplicate-submit guard, so this toast appears even
        // while a submission is running.
        if (StringUtils.isEmpty(viewBinding.suggestEdit.getText().toString())) {
            ToastUtils.show(context, getString(R.string.content_no_null));
            return;
        }

        if (!submitEnabled) {
            return;
        }


        // Read permission is requested again because the upload opens files from the paths stored
        // in the slots.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionObserver() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Photos fill slots in order, so an empty slot 0 means none were
                            // attached, and the complaint is submitted straight away with an empty
                            // PicUrl.
                            if (suggestList.size() > 0 && StringUtils.isNotEmpty(suggestList.get(0).getPhotoUrl())) {
                                submitEnabled = false;
                                getPresenter().uploadPic(new File(suggestList.get(0).getPhotoUrl()));
                            } else {
                                submitEnabled = false;
                                getPresenter().submitComplaint();
                            }
                        } else {
                            ToastUtils.show(context, getString(R.string.file_read_permission_is_denied));
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public ComplaintPresenter createPresenter() {
        return new ComplaintPresenter(context);
    }

    @Override
    protected ComplaintBinding createContentBinding() {
        return ComplaintBinding.inflate(getLayoutInflater());
    }


    @Override
    public void showUploadState(boolean state) {
        // Re-enables submission and closes the screen.
        submitEnabled = true;
        finish();
    }
}
