/*
 * View callbacks for a company list screen: loading indicators, the company list, free-text
 * messages, and a save outcome reported as a flag with a note.
 */
package app.api;

import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface CompanyListView extends BaseView {
    void hideLoading();

    void refresh();

    void showCompanies(List<CompanyBean> companyBeans);

    void showLoading();

    void showMessage(String suce);

    void showSaveResult(boolean success, String note);
}
