/*
 * Model contract for an upload. getQiniuToken yields the QiniuBean that FileUploadView.uploadFile
 * takes, and saveRecord answers with a ResponseBooleanBean; both take a parameter map and a String
 * payload.
 */
package app.api;

import com.brirafen.courier.db.bean.QiniuBean;
import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.Map;

public interface QiniuUploadView extends BaseModel {
    void getQiniuToken(Map<String, String> map, String data, ResultCallback<QiniuBean> resultCallback);

    void saveRecord(Map<String, String> map, String data, ResultCallback<ResponseBooleanBean> resultCallback);
}
