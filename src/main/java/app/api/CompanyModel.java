/*
 * Model contract that fetches a list of companies from request parameters, with no token, and
 * reports through a NetCallback.
 */
package app.api;

import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface CompanyModel extends BaseModel {
    void fetchCompanies(Map<String, String> params, NetCallback<List<CompanyBean>> callback);
}
