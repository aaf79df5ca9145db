/*
 * Model contract that loads companies into a CompanyBean list and saves records, with both results
 * reported through ResultCallback.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.courier.callback.ResultCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;
import app.courier.core.db.entity.ExpressEntry;

import java.util.List;
import java.util.Map;

public interface CompanyView extends BaseModel {
    void loadCompanies(Map<String, String> map, ResultCallback<List<CompanyBean>> resultCallback);

    /**
     * The input type differs from the load: it saves ExpressEntry records, not CompanyBean values,
     * and answers with a ResponseBooleanBean.
     */
    void saveCompanies(List<ExpressEntry> list, ResultCallback<ResponseBooleanBean> resultCallback);
}
