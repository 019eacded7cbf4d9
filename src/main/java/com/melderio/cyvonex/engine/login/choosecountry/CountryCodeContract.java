/*
 * Both callbacks default to doing nothing, so a view overrides only the one it needs. Each is fed
 * by the matching CountryCodePresenter request.
 */
package com.melderio.cyvonex.engine.login.choosecountry;

import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;

import java.util.List;

/** The country-code callbacks that every login screen's view gets from CountryCodePresenter. */
public interface CountryCodeContract {
    interface View {
        default void onLoadCountrySuccess(List<CountryBean> countryCodes, List<CountryBean> countryCodeRemind) {
        }

        default void onLoadCountryRemind(String content) {
        }
    }
}
