/*
 * Backs the sign-up screens: it sends SMS or email verification codes, registers by phone or email
 * to obtain a token, and submits the final password. It also inherits the country-code loading of
 * CountryCodePresenter. Every request goes through AccountRemoteSource as a Retrofit Call that is
 * kept in a field, so cancelRequest can cancel all five kinds. Callbacks fetch the view with
 * getViewInterface each time and do nothing when it is null, so replies that arrive after the view
 * is gone are dropped.
 */
package com.melderio.cyvonex.engine.login.register;

import com.melderio.cyvonex.engine.account.data.dto.RegisterBean;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodePresenter;
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenter extends CountryCodePresenter<RegisterContract.ToView> implements RegisterContract.Presener {
    /**
     * Each field holds only the latest call of its kind; a repeated request overwrites it, leaving
     * only the newest one cancellable.
     */
    private Call<RegisterBean> doRegisterCall;
    private Call<RegisterBean> doEmailRegisterCall;
    private Call<VerifyCodeResp> sendEmailCodeCall;
    private Call<VerifyCodeResp> sendSmsCodeCall;
    private Call<RegisterBean> submitRegisterCall;

    @Override
    public void cancelRequest() {
        cancelCall(sendSmsCodeCall);
        cancelCall(sendEmailCodeCall);
        cancelCall(doRegisterCall);
        cancelCall(doEmailRegisterCall);
        cancelCall(submitRegisterCall);

    }

    @Override
    public void doRegister(TreeMap<String, String> params) {
        // Failures reach the view through businessFail. A null or unsuccessful response in
        // onSuccessful reports nothing, and a successful one must carry a body, because getData is
        // read from it without a check.
        doRegisterCall = AccountRemoteSource.doRegister(params);
        doRegisterCall.enqueue(new NetCallBack<RegisterBean>() {
            @Override
            public void errorMsg(String errorMsg) {
                RegisterContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (response != null && response.isSuccessful()) {
                    RegisterBean.Data data = response.body().getData();
                    RegisterContract.ToView toView = getViewInterface();
                    if (toView != null) {
                        toView.businessSuccess(data.getToken());
                    }
                }
            }
        });
    }

    @Override
    public void doMailRegister(TreeMap<String, String> params) {
        // Same flow as doRegister, but against the email registration endpoint.
        doEmailRegisterCall = AccountRemoteSource.doEmailRegister(params);
        doEmailRegisterCall.enqueue(new NetCallBack<RegisterBean>() {
            @Override
            public void errorMsg(String errorMsg) {
                RegisterContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (response != null && response.isSuccessful()) {
                    RegisterBean.Data data = response.body().getData();
                    RegisterContract.ToView toView = getViewInterface();
                    if (toView != null) {
                        toView.businessSuccess(data.getToken());
                    }
                }
            }
        });
    }

    @Override
    public void sendCode(String phone, String countryCode) {
        // Besides phone and countryCode, the request carries validUserExist set to "true".
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("countryCode", countryCode);
        params.put("validUserExist", "true");
        sendSmsCodeCall = AccountRemoteSource.getSmsCode(params);
        sendSmsCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorMsg) {
                RegisterContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeFail(errorMsg);
                }
            }

            // Success needs no view update because the fragment starts its countdown before
            // calling sendCode; only failures are reported, through getCodeFail.
            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
            }
        });
    }

    @Override
    public void sendMailCode(String email) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        // The type parameter is sent as the literal "true".
        params.put("type", "true");
        sendEmailCodeCall = AccountRemoteSource.getEmailCode(params);
        sendEmailCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorMsg) {
                RegisterContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
            }
        });
    }

    @Override
    public void submitRegister(String signToken, String pwd) {
        TreeMap<String, String> params = new TreeMap<>();
        // If encryption or the capacity lookup throws, the trace is printed and the request is
        // still sent with whichever entries were added before the failure.
        try {
            params.put("signToken", signToken);
            params.put("password", SecretUtil.encrypt(pwd));
            params.put("channel", LoginModule.capacity.getSignUpChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitRegisterCall = AccountRemoteSource.submitRegister(params);
        submitRegisterCall.enqueue(new NetCallBack<RegisterBean>() {
            @Override
            public void errorMsg(String errorMsg) {
                RegisterContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (response != null && response.isSuccessful()) {
                    RegisterContract.ToView toView = getViewInterface();
                    if (toView != null) {
                        // Unlike the register flows, this passes the whole Data object rather than
                        // only its token.
                        toView.businessSuccess(response.body().getData());
                    }
                }
            }
        });
    }
}
