/*
 * View contract for box information: it supplies the box number and search keyword, shows the
 * results and toggles loading.
 */
package app.api;

import com.brirafen.couriers.bean.BoxInfoBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface BoxInfoView extends BaseView {
    void showBoxInfos(List<BoxInfoBean> boxInfos);

    String getBoxNo();

    String getKeyword();

    void showLoading();

    void hideLoading();
}
