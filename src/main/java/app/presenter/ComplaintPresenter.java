package app.presenter;

import android.content.Context;

import app.api.FileUploadView;
import app.api.QiniuUploadView;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.ToastUtils;
import app.courier.remote.UploadPresenter;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BasePresenter;

import java.io.File;
import java.util.Map;

/**
 * Feedback: each photo gets an upload token and is handed back to the view to upload, then the
 * text and the uploaded names are saved as a record. A failed request re-enables the screen
 * through showUploadState(false).
 */
public class ComplaintPresenter extends BasePresenter<FileUploadView, QiniuUploadView> {

    public ComplaintPresenter(Context context) {
        super(context);
    }

    @Override
    public QiniuUploadView createModel() {
        return new UploadPresenter(context);
    }

    /**
     * The key is built as for the avatar (time plus a random 1..1000, then the account id) and is
     * the name the view uploads the photo under.
     */
    public void uploadPic(final File file) {
        getView().showProgress();
        final String fileKey = System.currentTimeMillis() + (int) (Math.random() * 1000.0 + 1.0)
                + RequestUtils.getAccountId() + ".jpg";
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("FileKey", fileKey);
        params.put("Type", "3");
        getModel().getQiniuToken(params, RequestUtils.getToken(), new ResultCallback<QiniuBean>() {
            @Override
            public void onSuccess(QiniuBean qiniuBean) {
                if (isViewActive()) {
                    getView().uploadFile(file, qiniuBean, fileKey);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showError(msg);
            }
        });
    }

    public void submitComplaint() {
        getView().showProgress();
        getModel().saveRecord(getView().getRequestParams(), RequestUtils.getToken(), new ResultCallback<ResponseBooleanBean>() {
            @Override
            public void onSuccess(ResponseBooleanBean result) {
                if (isViewActive()) {
                    getView().hideProgress();
                    getView().showUploadResult(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showError(msg);
            }
        });
    }

    private void showError(String msg) {
        if (isViewActive()) {
            getView().hideProgress();
            ToastUtils.show(context, msg);
            getView().showUploadState(false);
        }
    }
}
