/*
 * View contract for the express screen. It shows companies, quota details, order counts, messages,
 * express-and-phone results and box IO results, and it controls the loading, empty, retry and
 * dialog states.
 */
package app.api;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.brirafen.couriers.bean.boxbean.BoxIOResponse;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface ExpressView extends BaseView {
    void showLoading();

    void hideLoading();

    void showCompanies(List<CompanyBean> companyBeans);

    void showExpressInfo(int type, String limitcount, String usecount, String expiretime);

    void showEmpty();

    void showCounts(int totalCount,int fastCount,int recycleCount, int overTimeCount);

    void hideDialog();

    void showRetry();

    void showMessage(int msg_1, String message);

    void showExpressAndPhone(ExpressAndPhoneBean expressAndPhoneBean);

    void showBoxIoResult(BoxIOResponse boxIOResponse);

    void showBoxIo(BoxIOResponse boxIOResponse);
}
