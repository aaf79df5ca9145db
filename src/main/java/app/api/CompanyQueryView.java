/*
 * Model contract for fetching companies: request parameters go in as a map plus a String payload,
 * and the list returns through a NetCallback.
 */
package app.api;

import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.courier.net.callback.NetCallback;
import com.lwb.framelibrary.avtivity.mvp.BaseModel;

import java.util.List;
import java.util.Map;

public interface CompanyQueryView extends BaseModel {
    void queryCompanies(Map<String, String> map, String data, NetCallback<List<CompanyBean>> netCallback);
}
