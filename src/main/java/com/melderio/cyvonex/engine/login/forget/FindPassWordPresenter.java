/*
 * Runs the password-recovery requests against the account service: it sends an email or SMS
 * verification code, checks the code the user enters, and submits a new encrypted password. Each
 * public method builds a parameter map, stores the resulting Retrofit call in its own field and
 * enqueues it. Each callback reports to the view only if getViewInterface() still returns one.
 * cancelRequest() hands all five stored calls to cancelCall after the base class has cancelled its
 * own.
 */
package com.melderio.cyvonex.engine.login.forget;

import com.melderio.cyvonex.engine.account.data.dto.SetPasswordBean;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodePresenter;
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class FindPassWordPresenter extends CountryCodePresenter<FindPassWordContract.ToFindView> implements FindPassWordContract.Presenter {

    /**
     * Each call field is overwritten by the next request of its kind, so an earlier call of that
     * kind still in flight can no longer be reached from cancelRequest().
     */
    private Call<VerifyCodeResp> getEmailCodeCall;
    private Call<VerifyCodeResp> getSmsCodeCall;
    private Call<VerifyCodeResp> checkPhoneCall;
    private Call<VerifyCodeResp> checkEmailCall;
    private Call<SetPasswordBean> modifyPwdCall;

    @Override
    public void cancelRequest() {
        // The base class cancels its own requests first. Then each field is passed to cancelCall,
        // including any field still null because that request was never made.
        super.cancelRequest();
        cancelCall(getSmsCodeCall);
        cancelCall(getEmailCodeCall);
        cancelCall(checkPhoneCall);
        cancelCall(checkEmailCall);
        cancelCall(modifyPwdCall);
    }

    @Override
    public void checkMail(String mail, String code) {
        // TreeMap iterates in key order, so this map yields key before user_name whatever order
        // the puts run in.
        TreeMap<String,String> map = new TreeMap<>();
        map.put("user_name",mail);
        map.put("key",code);
        checkEmailCall = AccountRemoteSource.checkEmailCode(map);
        checkEmailCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorCode, String message) {
                super.errorMsg(errorCode, message);
                // The view may be gone by the time the result arrives, so failures are forwarded
                // only while one is present. checkCodeFail gets the server's error code as well as
                // the message.
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.checkCodeFail(errorCode,message);
                }

            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                // A null or non-2xx response ends here with no call on the view at all.
                if (response == null || !response.isSuccessful()){
                    return;
                }
                VerifyCodeResp.Data data = response.body().getData();
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.checkCodeSuccess(data);
                }
            }
        });
    }

    @Override
    public void checkPhone(String phone, String code,String countryCode) {
        // Phone checks send the country code with the number and code. Their results go to the
        // same checkCodeSuccess and checkCodeFail pair as email checks, so the view receives the
        // same calls from either channel.
        TreeMap<String,String> map = new TreeMap<>();
        map.put("phone",phone);
        map.put("code",code);
        map.put("countryCode",countryCode);
        checkPhoneCall = AccountRemoteSource.checkSmsCode(map);
        checkPhoneCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorCode, String message) {
                super.errorMsg(errorCode, message);
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.checkCodeFail(errorCode,message);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                if (response == null || !response.isSuccessful()){
                    return;
                }
                VerifyCodeResp.Data data = response.body().getData();
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.checkCodeSuccess(data);
                }
            }
        });
    }

    @Override
    public void getMailCode(String mail) {
        TreeMap<String,String> map = new TreeMap<>();
        map.put("email",mail);
        map.put("type","false");
        getEmailCodeCall = AccountRemoteSource.getEmailCode(map);
        getEmailCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            // Send-code failures use the one-argument errorMsg overload, so sendCodeFailed
            // receives only the message and no error code.
            @Override
            public void errorMsg(String message) {
                super.errorMsg(message);
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.sendCodeFailed(message);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                // Unlike the check and modify callbacks, this one reports success without
                // inspecting the response.
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.sendCodeSuccess();
                }

            }
        });
    }

    @Override
    public void getSMSCode(String phone, String countryCode) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("countryCode", countryCode);
        // validUserExist goes out as the string "false". Otherwise the SMS request mirrors
        // getMailCode and reports through the same sendCodeSuccess and sendCodeFailed pair.
        map.put("validUserExist","false");
        getSmsCodeCall = AccountRemoteSource.getSmsCode(map);
        getSmsCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String message) {
                super.errorMsg(message);
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.sendCodeFailed(message);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.sendCodeSuccess();
                }

            }
        });
    }

    @Override
    public void modifyPassword(String password, String token, String countryCode) {
        TreeMap<String,String> map = new TreeMap<>();
        // The password is encrypted with SecretUtil before it is put in the map. If encryption
        // throws, the trace is printed and the request still goes out, carrying only token and
        // countryCode.
        try {
            String secretStr = SecretUtil.encrypt(password);
            map.put("password",secretStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("token",token);
        map.put("countryCode",countryCode);
        modifyPwdCall = AccountRemoteSource.modifyPwd(map);
        modifyPwdCall.enqueue(new NetCallBack<SetPasswordBean>() {
            @Override
            public void errorMsg(String code, String message) {
                super.errorMsg(code, message);
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.modifyPWFail(code,message);
                }
            }

            @Override
            public void onSuccessful(Call<SetPasswordBean> call, Response<SetPasswordBean> response) {
                // Only a 2xx response reaches modifyPWSuccess. A null or non-2xx response leaves
                // the view untouched.
                if (response == null || !response.isSuccessful()){
                    return;
                }
                FindPassWordContract.ToFindView viewInterface = getViewInterface();
                if (viewInterface != null){
                    viewInterface.modifyPWSuccess();
                }
            }
        });
    }
}
