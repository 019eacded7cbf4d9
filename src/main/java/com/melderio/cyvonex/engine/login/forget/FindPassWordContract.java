/*
 * Callbacks for the recovery screens and the operations their presenter offers. Every view
 * callback has an empty default, so a view overrides only what it uses. The modifyPassword pair
 * serves the reset step, and countryCode arguments carry the dial code for phone flows.
 */
package com.melderio.cyvonex.engine.login.forget;

import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodeContract;

public interface FindPassWordContract {
    /**
     * Extends the country-code view, so the same view can also receive country list results.
     */
    interface ToFindView extends CountryCodeContract.View {
        default void checkCodeFail(String errorCode, String errorMsg) {
        }

        default void checkCodeSuccess(VerifyCodeResp.Data data) {
        }

        default void sendCodeFailed(String errorMsg) {
        }

        default void sendCodeSuccess() {
        }

        default void modifyPWFail(String errorCode, String errorMsg) {
        }

        default void modifyPWSuccess() {
        }
    }

    interface Presenter {
        void cancelRequest();

        void checkMail(String mail, String code);

        void checkPhone(String phone, String code, String countryCode);

        void getMailCode(String mail);

        void getSMSCode(String phone, String countryCode);

        void modifyPassword(String pwd, String token, String countryCode);
    }
}
