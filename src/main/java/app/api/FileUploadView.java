/*
 * View that shows upload progress and results and also performs the upload: uploadFile receives
 * the file with a QiniuBean and a key, and getRequestParams supplies parameters.
 */
package app.api;

import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.io.File;
import java.util.Map;

public interface FileUploadView extends BaseView {
    void hideProgress();

    Map<String, String> getRequestParams();

    void showProgress();

    void showUploadResult(ResponseBooleanBean result);

    void showUploadState(boolean working);

    void uploadFile(File file, QiniuBean qiniu, String key);
}
