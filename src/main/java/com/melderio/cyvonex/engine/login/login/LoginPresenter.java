/*
 * Runs the login screen's network requests and sends each result back to the view returned by
 * getViewInterface(). Each public method builds its request, either as a sorted TreeMap of
 * parameters or as a body object, and enqueues it through Retrofit. Password, token, smart and
 * bind logins pass the returned LoginBean through saveAccountInfo, which writes the user id,
 * token, phone and default child into AccountManager before the view gets businessSuccess. Each
 * request's Call is kept in its own field so that cancelRequest can cancel them together. Starting
 * the same request again overwrites that field, so only the newest one can still be cancelled.
 * Fetching the children list and checking unpaid status are separate requests that store further
 * data in AccountManager and in shared preferences.
 */
package com.melderio.cyvonex.engine.login.login;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.text.TextUtils;

import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.account.data.dto.ImageCodeBean;
import com.melderio.cyvonex.engine.account.data.dto.LoginBean;
import com.melderio.cyvonex.engine.account.data.dto.SmartLoginAction;
import com.melderio.cyvonex.engine.account.data.dto.VerifyCodeResp;
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventHelper;
import com.melderio.cyvonex.engine.advertising.huawei.HWAdEventType;
import com.melderio.cyvonex.engine.base.manager.CustomActivityManager;
import com.melderio.cyvonex.engine.business.bean.StudentList;
import com.melderio.cyvonex.engine.business.bean.UserPaidInfo;
import com.melderio.cyvonex.engine.business.services.CommonService;
import com.melderio.cyvonex.engine.login.api.AccountRestApi;
import com.melderio.cyvonex.engine.login.api.model.BindQuickSignUpReqBody;
import com.melderio.cyvonex.engine.login.api.model.SmartLoginRequestBody;
import com.melderio.cyvonex.engine.login.choosecountry.CountryCodePresenter;
import com.melderio.cyvonex.engine.login.source.AccountRemoteSource;
import com.melderio.cyvonex.engine.login.theme.LoginModule;
import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestMapUtil;
import com.melderio.cyvonex.engine.push.PushSDK;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.melderio.cyvonex.engine.utils.VLog;
import com.melderio.cyvonex.engine.utils.secret.SecretUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Calls super.cancelRequest from its own cancelRequest, so any requests held by
 * CountryCodePresenter are cancelled along with the ones kept here.
 */
public class LoginPresenter extends CountryCodePresenter<LoginContract.ToView> implements LoginContract.Presenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    public static final String CHANNEL_HUAWEI = "huawei";

    /**
     * Used only by bindQuickSignup, to parse the UI style JSON string into a JsonObject.
     */
    private final Gson gson = new GsonBuilder()
            .serializeNulls()
            .create();
    /**
     * Created once when the presenter is built and used by getChildrenList; verifyUnpaidUserCall
     * creates its own CommonService instead.
     */
    private final CommonService commonService = getRequestUtil().create(CommonService.class);

    /**
     * Shared by login and loginWithToken, so starting one replaces the other's handle and
     * cancelRequest reaches only the latest of the two.
     */
    private Call<CommonResponse<LoginBean>> loginCall;
    private Call<ImageCodeBean> getImageCodeCall;
    private Call<CommonResponse<StudentList>> childListDataCall;
    private Call<VerifyCodeResp> getSmsCodeCall;
    private Call<VerifyCodeResp> getEmailCodeCall;
    private Call<CommonResponse<LoginBean>> quickRegisterCall;
    private Call<CommonResponse<LoginBean>> smartLoginCall;
    private Call<CommonResponse<LoginBean>> bindQuickSignUp;
    private Call<CommonResponse<UserPaidInfo>> verifyUnpaidUserCall;

    public LoginPresenter() {

    }

    /**
     * A null bean is logged and nothing is stored. Any exception is caught and logged, so a
     * failure partway leaves the earlier preferences written, and callers still go on to notify
     * the view.
     */
    private void saveAccountInfo(final LoginBean data) {
        try {
            if (data == null) {
                VLog.e(TAG, "saveAccountInfo data is null.");
                return;
            }

            AccountManager.getInstance().saveUserIdPreference(data.getId());
            AccountManager.getInstance().setToken(data.getToken());
            // Runs after setToken, so the cookie is set only once the new token is in place.
            AccountManager.getInstance().setCookie();

            //normal login
            AccountManager.getInstance().saveAccountPreference(data.getPhone(), "", data.getToken());
            AccountManager.getInstance().saveLastCourseType("");

            final List<String> studentIds = data.getStudentIds();
            // With studentIds ["17","42"], "17" becomes the default, student and latest id, and
            // the child status is true. A null or empty list clears all three ids to "" and sets
            // the status to false, so a previous account's child does not carry over.
            if (studentIds != null && !studentIds.isEmpty()) { //had one/more child, but children list data need to get from another API.
                AccountManager.getInstance().saveChildStatus(true);

                final String lastStudentId = studentIds.get(0);//save the first child id by default at first.
                AccountManager.getInstance().saveDefaultChild(lastStudentId);
                AccountManager.getInstance().saveStudentID(lastStudentId);
                AccountManager.getInstance().setLatestStudentId(lastStudentId);
            } else {
                AccountManager.getInstance().saveChildStatus(false);

                AccountManager.getInstance().saveDefaultChild("");
                AccountManager.getInstance().saveStudentID("");
                AccountManager.getInstance().setLatestStudentId("");
            }

            // The push token binding and the ad event run after the account data is saved. The
            // event is SIGN_UP when the bean reports a sign-up action, otherwise SIGN_IN.
            PushSDK.getInstance().bindToken();
            HWAdEventHelper.INSTANCE.report(
                    AppHelper.getAppContext(),
                    data.isSignUpAction() ? HWAdEventType.SIGN_UP : HWAdEventType.SIGN_IN);
        } catch (Exception e) {
            VLog.e(TAG, "saveAccountInfo error:" + e.getLocalizedMessage());
        }
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();

        cancelCall(loginCall);
        cancelCall(getImageCodeCall);
        cancelCall(childListDataCall);
        cancelCall(getSmsCodeCall);
        cancelCall(getEmailCodeCall);
        cancelCall(quickRegisterCall);
        cancelCall(smartLoginCall);
        cancelCall(bindQuickSignUp);
        cancelCall(verifyUnpaidUserCall);
    }

    @Override
    public void login(String username, String password,
                      String code, String key,
                      String countryCode,
                      boolean isSmsLogin) {

        // The keys stay in alphabetical order. countryCode is added only when it is non-empty, and
        // image_code and key only when an image code was entered.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_name", username);
        if(!TextUtils.isEmpty(countryCode)) {
            params.put("countryCode", countryCode);
        }
        if (StringUtil.isNotEmpty(code)) {
            params.put("image_code", code);
            params.put("key", key);
        }

        // In SMS mode the password argument carries the SMS code, and password is sent empty.
        // Otherwise it is encrypted with SecretUtil; if that throws, the error is logged and the
        // request still goes out with no password key. An empty password adds neither key.
        if (StringUtil.isNotEmpty(password)) {
            try {
                if(isSmsLogin) {
                    params.put("smsCode", password);
                    params.put("password", "");
                } else {
                    params.put("password", SecretUtil.encrypt(password));
                }
            } catch (Exception e) {
                VLog.e(TAG, "login error: " + e.getLocalizedMessage());
            }
        }

        loginCall = AccountRemoteSource.login(params);
        loginCall.enqueue(new NetCallBack<CommonResponse<LoginBean>>() {
            @Override
            public void errorMsg(String code, String errorMsg) {
                super.errorMsg(code, errorMsg);
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(code,errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<LoginBean>> call, Response<CommonResponse<LoginBean>> response) {
                final LoginContract.ToView toView = getViewInterface();

                final CommonResponse<LoginBean> loginBean = response.body();
            // A null body returns without telling the view. A body with null data goes to errorMsg
            // with the server's localized message, so the view sees businessFail with an empty
            // code.
            if (loginBean == null) {
                return;
            }

            LoginBean data = loginBean.getData();
            if (data == null) {
                errorMsg("", loginBean.getLocalMsg());
                return;
            }
            saveAccountInfo(data);

            // Only the first element of the source-channel pair is compared. Every channel other
            // than CHANNEL_HUAWEI ends here with businessSuccess(data, false). The sign-up flag is
            // false on every path, unlike loginWithToken.
            String from = AppHelper.getAppSourceChannel(AppHelper.getAppContext()).first;
            if(!CHANNEL_HUAWEI.equals(from)) {
                toView.businessSuccess(data, false);
                return;
            }

            // For the CHANNEL_HUAWEI channel, a second request decides where to go next. Data
            // equal to TRUE navigates to "/user/phoneFake" and finishes the current activity
            // instead of calling businessSuccess. FALSE or null data, an unsuccessful response, or
            // an error all fall back to businessSuccess(data, false).
            AccountRemoteSource.getVersionProgress().enqueue(new NetCallBack<CommonResponse<Boolean>>(){
                @Override
                public void errorMsg(String code, String errorMsg) {
                    super.errorMsg(code, errorMsg);
                    LoginContract.ToView view = getViewInterface();
                    if (view != null) {
                        view.businessSuccess(data, false);
                    }
                }

                @Override
                public void onSuccessful(Call<CommonResponse<Boolean>> call, Response<CommonResponse<Boolean>> response) {
                    if(response.isSuccessful() && response.body() != null) {
                        if(Boolean.TRUE.equals(response.body().getData())) {
                            // The current activity is captured before navigating, and it is
                            // finished only if it is not already finishing or destroyed.
                            Activity activity = CustomActivityManager.getInstance().getCurrentActivity();
                            ARouter.getInstance().build("/user/phoneFake").navigation();
                            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        } else {
                            toView.businessSuccess(data, false);
                        }
                    } else {
                        toView.businessSuccess(data, false);
                        return;
                    }

                }
            });
            }
        });
    }

    @Override
    public void loginWithToken(final String accessToken) {
        // An empty token is logged and returns without any view callback, so the view gets neither
        // success nor failure.
        if (TextUtils.isEmpty(accessToken)) {
            VLog.e(TAG, "loginWithToken token is empty.");
            return;
        }
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("accessToken", accessToken);

        // channelCode is sent only when LoginModule has a sign-up channel id.
        String channel = LoginModule.capacity.getSignUpChannelId();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channelCode", channel);
        }
        loginCall = AccountRemoteSource.oneKeyLogin(params);
        loginCall.enqueue(new NetCallBack<CommonResponse<LoginBean>>() {
            @Override
            public void errorMsg(String code, String errorMsg) {
                super.errorMsg(code, errorMsg);
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(code,errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<LoginBean>> call, Response<CommonResponse<LoginBean>> response) {
                try {
                    final LoginContract.ToView toView = getViewInterface();
                    // An unsuccessful response, a null body or null data returns silently. Unlike
                    // login, the sign-up flag comes from data.isSignUpAction(), and any exception
                    // thrown in this block is caught and logged.
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }
                    final CommonResponse<LoginBean> loginBean = response.body();
                    if (loginBean == null) {
                        return;
                    }

                    LoginBean data = loginBean.getData();
                    if (data == null) {
                        return;
                    }
                    saveAccountInfo(data);
                    toView.businessSuccess(data,data.isSignUpAction());
                } catch (Exception e) {
                    VLog.e(TAG, "loginWithToken error:" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Only a single student id triggers the network fetch. A null or empty list, or more than one
     * id, calls onGetChildrenInfoSuccess(null) at once. For example, ["5"] fetches the list, and
     * ["5","6"] answers null without a request. The view is captured once here and reused in the
     * callbacks.
     */
    public void getChildrenList(LoginBean loginBean) {
        LoginContract.ToView toView = getViewInterface();
        List<String> studentIds = loginBean.getStudentIds();
        if(CollectionUtil.isEmpty(studentIds, true)) {
            toView.onGetChildrenInfoSuccess(null);
            return;
        }

        if(studentIds.size() > 1) {
            toView.onGetChildrenInfoSuccess(null);
            return;
        }

        // The request sends no parameters of its own; the empty map goes through
        // RequestMapUtil.getRequestSignMap before sending.
        childListDataCall = commonService.getChildListData(RequestMapUtil.getRequestSignMap(new HashMap<>()));

        childListDataCall.enqueue(new NetCallBack<CommonResponse<StudentList>>() {

            // Overrides the one-argument errorMsg, which is also called below when the body has no
            // data.
            @Override
            public void errorMsg(String errorMsg) {
                super.errorMsg(errorMsg);
                if (toView != null) {
                    toView.onGetChildrenInfoFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<StudentList>> call, Response<CommonResponse<StudentList>> response) {
                CommonResponse<StudentList> commonResponse = response.body();
                if (commonResponse == null) {
                    return;
                }

                StudentList studentList = commonResponse.getData();
                if (studentList == null) {
                    // Null data turns into onGetChildrenInfoFailed with the server's localized
                    // message. A null body, checked above, returns with no callback.
                    errorMsg(commonResponse.getLocalMsg());
                } else {
                    List<StudentList.Student> list = studentList.getStudentList();
                    if(list != null && !list.isEmpty()) {
                        // The first returned student replaces the default and latest ids set by
                        // saveAccountInfo, and also stores course type, English name and avatar.
                        // Its numeric id is turned into a string with String.valueOf. An empty
                        // list stores nothing but still reports success with the list.
                        StudentList.Student firstChild = list.get(0);

                        AccountManager accountManager = AccountManager.getInstance();
                        accountManager.setLatestStudentId(String.valueOf(firstChild.getId()));
                        accountManager.saveDefaultChild(String.valueOf(firstChild.getId()));
                        accountManager.saveLastCourseType(firstChild.getLatestCourseType());
                        accountManager.saveSName(firstChild.getEnglishName());
                        accountManager.saveHeaderUrl(firstChild.getAvatar());

                    }

                    if (toView != null) {
                        toView.onGetChildrenInfoSuccess(studentList);
                    }
                }
            }
        });
    }

    @Override
    public void getImageCode() {
        getImageCodeCall = AccountRemoteSource.getImageCode();
        getImageCodeCall.enqueue(new NetCallBack<ImageCodeBean>() {
            @Override
            public void errorMsg(String errorMsg) {
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail("", errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<ImageCodeBean> call, Response<ImageCodeBean> response) {
                // An unsuccessful response returns with no callback. Otherwise the data object
                // from the body is passed to getImageCodeSuccess.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                final ImageCodeBean.Data data = response.body().getData();
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getImageCodeSuccess(data);
                }
            }
        });
    }

    @Override
    public void getSmsCode(String countryCode, String phoneNumber) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phoneNumber);
        params.put("countryCode", countryCode);
        // validUserExist is sent as the string "false", not as a boolean.
        params.put("validUserExist", "false");

        getSmsCodeCall = AccountRemoteSource.getSmsCode(params);
        getSmsCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorMsg) {
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                // The body is not read, so any successful callback reports getCodeSuccess.
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeSuccess();
                }
            }
        });
    }

    @Override
    public void getEmailCode(String email) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        // type is sent as the string "false", like validUserExist in getSmsCode.
        params.put("type", "false");

        getEmailCodeCall = AccountRemoteSource.getEmailCode(params);
        getEmailCodeCall.enqueue(new NetCallBack<VerifyCodeResp>() {
            @Override
            public void errorMsg(String errorMsg) {
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeFail(errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<VerifyCodeResp> call, Response<VerifyCodeResp> response) {
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.getCodeSuccess();
                }
            }
        });
    }

    @Override
    public void quickSignUp(String countryCode, String phoneNumber, String password) {
        final TreeMap<String, String> params = new TreeMap<>();
        // If encrypt throws, the catch skips the remaining puts. The request then goes out with
        // only countryCode and phoneNumber, with no password or channel.
        try {
            params.put("countryCode", countryCode);
            params.put("phoneNumber", phoneNumber);
            params.put("password", SecretUtil.encrypt(password));
            params.put("channel", LoginModule.capacity.getSignUpChannelId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        quickRegisterCall = AccountRemoteSource.quickRegister(params);
        quickRegisterCall.enqueue(new NetCallBack<CommonResponse<LoginBean>>() {

            @Override
            public void errorMsg(String code,String errorMsg) {
                super.errorMsg(code, errorMsg);
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(code, errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<LoginBean>> call, Response<CommonResponse<LoginBean>> response) {
                final LoginContract.ToView toView = getViewInterface();
                // A null or unsuccessful response goes to errorMsg with a null code and the HTTP
                // message, or a null message when there is no response.
                if (response == null || !response.isSuccessful()) {
                    errorMsg(null, response == null ? null : response.message());
                    return;
                }

                final CommonResponse<LoginBean> loginBean = response.body();
                // The result is not passed to saveAccountInfo here, and the view always gets the
                // sign-up flag as true.
                final LoginBean data = loginBean.getData();
                toView.businessSuccess(data, true);
            }
        });
    }

    @Override
    public void smartLogin(String countryCode, String phoneNumber, String code, SmartLoginAction smartLoginAction) {
        // The body carries the current time in milliseconds and the sign-up channel id. A new
        // AccountRestApi is created on each call.
        final SmartLoginRequestBody body = new SmartLoginRequestBody(
                countryCode, phoneNumber, code,
                LoginModule.capacity.getSignUpChannelId(),
                System.currentTimeMillis(),
                smartLoginAction);
        AccountRestApi accountRestApi = getRequestUtil().create(AccountRestApi.class);
        smartLoginCall = accountRestApi.smartLogin(body);
        smartLoginCall.enqueue(new NetCallBack<CommonResponse<LoginBean>>() {
            @Override
            public void errorMsg(String code, String errorMsg) {
                super.errorMsg(code, errorMsg);
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.businessFail(code, errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<LoginBean>> call, Response<CommonResponse<LoginBean>> response) {
                final LoginContract.ToView toView = getViewInterface();
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                final CommonResponse<LoginBean> loginBean = response.body();
                if (loginBean == null) {
                    return;
                }

                LoginBean data = loginBean.getData();
                // Null data still reaches saveAccountInfo, which only logs it, and the view then
                // gets businessSuccess(null, false).
                saveAccountInfo(data);
                toView.businessSuccess(data,data != null && data.isSignUpAction());
            }
        });
    }

    @Override
    public void bindQuickSignup(String resendServerToken, String accessToken, String refererId, String uiStyleExtraJson) {
        // Empty JSON leaves uiStyle null. A non-empty string must parse to a JSON object;
        // otherwise Gson or getAsJsonObject throws here, before any request is built.
        JsonObject uiStyle = null;
        if(!TextUtils.isEmpty(uiStyleExtraJson)) {
            uiStyle = gson.fromJson(uiStyleExtraJson, JsonElement.class).getAsJsonObject();
        }

        final BindQuickSignUpReqBody body = new BindQuickSignUpReqBody(
                resendServerToken,
                accessToken,
                refererId,
                LoginModule.capacity.getSignUpChannelId(),
                uiStyle);
        AccountRestApi restApi = getRequestUtil().create(AccountRestApi.class);
        bindQuickSignUp = restApi.bindQuickSignup(body);
        bindQuickSignUp.enqueue(new NetCallBack<CommonResponse<LoginBean>>() {
            @Override
            public void errorMsg(String code, String errorMsg) {
                super.errorMsg(code, errorMsg);
                LoginContract.ToView toView = getViewInterface();
                if(toView != null) {
                    toView.businessFail(code, errorMsg);
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<LoginBean>> call, Response<CommonResponse<LoginBean>> response) {
                final LoginContract.ToView toView = getViewInterface();
                // When the view is gone, the method returns before saveAccountInfo, so the account
                // is not stored in that case, unlike smartLogin.
                if(toView == null) {
                    return;
                }

                final CommonResponse<LoginBean> commonResponse = response.body();
                if(commonResponse == null) {
                    return;
                }

                final LoginBean loginBean = commonResponse.getData();
                saveAccountInfo(loginBean);
                toView.businessSuccess(loginBean, loginBean != null && loginBean.isSignUpAction());
            }

        });
    }

    @Override
    public void verifyUnpaidUserCall() {
        verifyUnpaidUserCall = getRequestUtil().create(CommonService.class).verifyUnpaidUser();
        verifyUnpaidUserCall.enqueue(new NetCallBack<CommonResponse<UserPaidInfo>>() {
            @Override
            public void errorMsg(String errorCode, String errorMsg) {
                VLog.i(TAG, "VerifyUnpaidUserError=" + errorCode);

                saveIsUserUnpaidStatus(null);
                LoginContract.ToView toView = getViewInterface();
                if (toView != null) {
                    toView.onVerifyUnpaidUserSuccess(false);//默认正常流程
                }
            }

            @Override
            public void onSuccessful(Call<CommonResponse<UserPaidInfo>> call, Response<CommonResponse<UserPaidInfo>> response) {
                LoginContract.ToView toView = getViewInterface();
                // An unsuccessful response, a null body or null data is routed to errorMsg with a
                // null code and the HTTP message.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    errorMsg(null, response.message());
                    return;
                }
                UserPaidInfo userPaidInfo = response.body().getData();

                // The flags are saved before the view is told, so anything it opens can read the
                // new values.
                saveIsUserUnpaidStatus(userPaidInfo);
                if (toView != null) {
                    toView.onVerifyUnpaidUserSuccess(userPaidInfo.getUnpaidUser());
                }
            }
        });
    }

    /**
     * Null info leaves the stored values as they were. Otherwise three booleans are written to
     * shared preferences under homeBackOldVersion, realPaidUser and isUserUnpaid.
     */
    private void saveIsUserUnpaidStatus(UserPaidInfo userPaidInfo) {
        if (userPaidInfo != null) {
            SharePreUtil.saveBooleanData(AppHelper.getAppContext(), "homeBackOldVersion", userPaidInfo.getBackOldVersion());
            SharePreUtil.saveBooleanData(AppHelper.getAppContext(), "realPaidUser", userPaidInfo.getRealPaidUser());
            SharePreUtil.saveBooleanData(AppHelper.getAppContext(), "isUserUnpaid", userPaidInfo.getUnpaidUser());
        }
    }
}
