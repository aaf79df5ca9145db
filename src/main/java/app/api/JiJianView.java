/*
 * Model contract with two loads reported through ResultCallback: express companies, which take no
 * parameters, and the JiJianBean list, which takes a request parameter map.
 */
package app.api;

import com.brirafen.courier.callback.ResultCallback;
import com.brirafen.courier.db.bean.JiJianBean;
import com.brirafen.courier.db.entity.ExpressCompany;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface JiJianView extends BaseModel {
    void loadExpressCompanies(ResultCallback<List<ExpressCompany>> resultCallback);

    void loadJiJianList(Map<String, String> map, ResultCallback<List<JiJianBean>> resultCallback);
}
