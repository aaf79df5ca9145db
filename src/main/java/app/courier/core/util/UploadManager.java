package app.courier.core.util;

import android.graphics.Bitmap;

import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.ServerSettings;
import com.brirafen.dynetlib.http.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Puts a picture into the picture store (ServerSettings.qiniuServer()) as a form upload: the
 * token from getQiniuToken, the key the picture is stored under, and the picture itself.
 */
public class UploadManager {

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static UploadManager instance;

    /**
     * Hears how an upload ended: success with the key the picture was stored under, failure with
     * the error's message. Each screen overrides the pair it uses.
     */
    public abstract static class UploadCallback {
        public void onSuccess(String key) {
        }

        public void onFailure(String message) {
        }

        public void onPartUploaded(String key) {
        }

        public void onFinish(String message) {
        }
    }

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(File file, QiniuBean qiniu, String key, UploadCallback callback) {
        put(RequestBody.create(JPEG, file), file.getName(), qiniu, key, callback);
    }

    public void uploadBitmap(Bitmap bitmap, QiniuBean qiniu, String key, UploadCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        put(RequestBody.create(JPEG, out.toByteArray()), key, qiniu, key, callback);
    }

    private void put(RequestBody picture, String fileName, QiniuBean qiniu, String key, UploadCallback callback) {
        MediaType text = MediaType.parse("text/plain");
        String token = qiniu.getToken() == null ? "" : qiniu.getToken();
        HttpApiHelper.Companion.applySchedulers(HttpApiHelper.Companion.getInstance().getUserApi().uploadFile(
                ServerSettings.qiniuServer(), RequestBody.create(text, token), RequestBody.create(text, key),
                MultipartBody.Part.createFormData("file", fileName, picture)))
                .subscribe(new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        body.close();
                        callback.onSuccess(key);
                        callback.onPartUploaded(key);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(msg);
                        callback.onFinish(msg);
                    }
                });
    }
}
