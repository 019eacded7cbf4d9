/*
 * Links the login screens and their presenter. The view gets a success or failure for each
 * request; the methods with defaults are optional. It also extends the country-code view.
 */
package com.melderio.cyvonex.engine.login.login;

import com.melderio.cyvonex.engine.account.data.dto.ImageCodeBean;
import com.melderio.cyvonex.engine.account.data.dto.LoginBean;
import com.melderio.cyvonex.engine.account.data.dto.SmartLoginAction;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodeContract;

public interface LoginContract {
    interface ToView extends CountryCodeContract.View {
        void businessFail(String errorCode, String errMessage);

        void businessSuccess(LoginBean bean, boolean isInstitutionModelAddChildren);

        void getImageCodeSuccess(ImageCodeBean.Data data);

        void getCodeFail(String errorMsg);

        default void getCodeSuccess() {
        }

        void onGetChildrenInfoSuccess(StudentList children);

        void onGetChildrenInfoFailed(String errorMsg);

        /**
         * Optional like getCodeSuccess, so views that ignore the unpaid check need not implement
         * it.
         */
        default void onVerifyUnpaidUserSuccess(boolean isUnpaid) {
        }
    }

    interface Presenter {
        void cancelRequest();

        /**
         * Fragments pass the typed code as password when isSmsLogin is true, and pass a null
         * countryCode for e-mail login.
         */
        void login(String username, String password, String code, String key, String countryCode, boolean isSmsLogin);

        void loginWithToken(String accessToken);

        void getImageCode();

        void getSmsCode(String countryCode, String phoneNumber);

        void getEmailCode(String email);

        void quickSignUp(String countryCode, String phoneNumber, String password);

        void smartLogin(String countryCode, String phoneNumber, String code, SmartLoginAction action);

        /**
         * uiStyleExtraJson is a string here, while the request body's uiStyle field is a
         * JsonObject.
         */
        void bindQuickSignup(String resendServerToken, String accessToken, String refererId, String uiStyleExtraJson);

        void verifyUnpaidUserCall();
    }
}
