/*
 * Runs two independent requests, the country list and the reminder text, each kept in its own
 * field so cancelRequest can stop it. Each callback drops the answer when the view is gone or the
 * response has no body, and otherwise forwards it to the view. Calling the same method again
 * overwrites its field, so only the latest call of each kind can be cancelled.
 */
package com.melderio.cyvonex.engine.login.choosecountry;

import com.melderio.cyvonex.engine.account.data.dto.CountryCodeType;
import com.melderio.cyvonex.engine.base.mvp.MVPBasePresenter;
import com.melderio.cyvonex.engine.login.choosecountry.bean.CountryBean;
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** Loads the country-code list (and the region reminder) for the login screens' presenters. */
public abstract class CountryCodePresenter<V extends CountryCodeContract.View> extends MVPBasePresenter<V> {
    private Call<CommonResponse<List<CountryBean>>> countryListCall;
    private Call<CommonResponse<String>> countryRemindCall;

    public void getCountryCodeList(CountryCodeType type) {
        countryListCall = AccountRemoteSource.getCountryCodeList(type.value);
        countryListCall.enqueue(new NetCallBack<CommonResponse<List<CountryBean>>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<List<CountryBean>>> call, Response<CommonResponse<List<CountryBean>>> response) {
                V view = getViewInterface();
                if (view == null || response.body() == null) return;
                List<CountryBean> codes = response.body().getData();
                // A null data list becomes an empty list, so the view never receives null here.
                // The reminder list is always passed empty.
                view.onLoadCountrySuccess(codes == null ? new ArrayList<>() : codes, new ArrayList<>());
            }
        });
    }

    public void getCountryRemind(CountryCodeType type) {
        countryRemindCall = AccountRemoteSource.getCountryRemind(type.value);
        countryRemindCall.enqueue(new NetCallBack<CommonResponse<String>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                V view = getViewInterface();
                if (view != null && response.body() != null) {
                    // The data string is passed on as it is and may be null.
                    view.onLoadCountryRemind(response.body().getData());
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        cancelCall(countryListCall);
        cancelCall(countryRemindCall);
    }
}
