/*
 * Contract for the sign-up screens. businessSuccess is overloaded: one form carries a token string
 * and the other the RegisterBean data. submitRegister takes the sign-up token and the new
 * password.
 */
package com.melderio.cyvonex.engine.login.register;

import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodeContract;

import java.util.TreeMap;

public interface RegisterContract {
    interface ToView extends CountryCodeContract.View {
        void businessSuccess(String token);

        void businessSuccess(RegisterBean.Data data);

        void businessFail(String errMsg);

        void getCodeFail(String errMsg);
    }

    interface Presener {
        void cancelRequest();

        void doRegister(TreeMap<String, String> params);

        void doMailRegister(TreeMap<String, String> params);

        void sendCode(String phone, String countryCode);

        void sendMailCode(String email);

        void submitRegister(String signToken, String pwd);
    }
}
