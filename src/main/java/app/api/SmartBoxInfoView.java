/*
 * View contract that supplies request parameters, page index, distance and weight for a smart-box
 * query. It shows the returned boxes and submit results, and toggles loading.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface SmartBoxInfoView extends BaseView {
    Map<String, String> getRequestParams();

    int getPageIndex();

    double getDistance();

    double getWeight();

    void showLoading();

    void hideLoading();

    void showSmartBoxes(List<SmartBox> smartBoxes);

    void onSubmitResult(ResponseBooleanBean responseBooleanBean);
}
