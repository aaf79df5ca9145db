/*
 * View contract that supplies request parameters, page index, distance, weight and a box number.
 * It shows smart boxes and submit results, and toggles loading.
 */
package app.api;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.couriers.bean.SmartBox;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface SmartBoxView extends BaseView {
    Map<String, String> getRequestParams();

    int getPageIndex();

    double getDistance();

    double getWeight();

    String getBoxNo();

    void showLoading();

    void hideLoading();

    void showSmartBoxes(List<SmartBox> smartBoxes);

    void onSubmitResult(ResponseBooleanBean responseBooleanBean);
}
