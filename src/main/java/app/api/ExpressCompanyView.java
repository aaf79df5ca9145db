/*
 * Model contract for express companies. One call loads a list using a parameter map and a key, and
 * another deletes by a type string; both answer through NetCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface ExpressCompanyView extends BaseModel {
    void deleteCompany(String deleteType, NetCallback<ResponseBooleanBean> netCallback);

    void loadExpressCompanies(Map<String, String> map, String key, NetCallback<List<ExpressCompany>> netCallback);
}
