/*
 * Declares how a company screen shows an express-and-phone bean, a company list or a single name,
 * a load failure, and a success flag with a message.
 */
package com.brirafen.courier.mvp.contract;

import com.brirafen.courier.db.bean.ExpressAndPhoneBean;
import com.brirafen.couriers.bean.CompanyBean;
import com.lwb.framelibrary.avtivity.mvp.BaseView;

import java.util.List;

public interface CompanyView extends BaseView {
    void showExpressAndPhone(ExpressAndPhoneBean expressAndPhone);

    void showLoadFailed();

    void showCompanies(List<CompanyBean> companies);

    void showCompanyName(String companyName);

    void showResult(boolean isSuccess, String msg);
}
