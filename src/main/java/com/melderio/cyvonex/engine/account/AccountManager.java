/*
 * Keeps the signed-in account's token, user id, account name and child ids in UserInfoPreferences,
 * and holds a few flags and a unit id in memory only. One instance is shared per application
 * context. The setters for token, user id, default child and latest student id each call
 * notifyChanged, which calls back every registered listener. Getters pass values through orEmpty,
 * so a missing value reads as an empty string and never as null.
 */
package com.melderio.cyvonex.engine.account;

import android.content.Context;
import android.webkit.CookieManager;

import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account and its children, kept in UserInfoPreferences. Listeners hear of every
 * change of the user, token or current child.
 */
public class AccountManager {
    /**
     * Cached instance. getInstance replaces it when a different application context asks, so the
     * listeners and in-memory fields then start again from empty.
     */
    private static AccountManager sInstance;
    private final Context mContext;
    /**
     * Listeners are added but never removed here, and every one lives as long as this instance
     * does.
     */
    private final List<AccountInfoListener> mListeners = new ArrayList<>();
    /**
     * These flags and mUnitId live only in this object. They are not written to preferences, and
     * they reset to false and 0 when the instance is replaced.
     */
    public boolean mFromBook;
    public boolean mFromHome;
    private long mUnitId;

    public interface AccountInfoListener {
        void onAccountInfoChanged();
    }

    private AccountManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        // Comparing the application context means a new Application object, such as a fresh one
        // per test, gets a new manager rather than one bound to an old context.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AccountManager(context);
        }
        return sInstance;
    }

    public static AccountManager getInstance() {
        return getInstance(AppHelper.getAppContext());
    }

    public void registerAccountInfoListener(AccountInfoListener listener) {
        mListeners.add(listener);
    }

    private void notifyChanged() {
        // Iterates over a copy, so a listener that registers another listener during the callback
        // does not disturb the loop.
        for (AccountInfoListener listener : new ArrayList<>(mListeners)) {
            listener.onAccountInfoChanged();
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public boolean isLoggedIn() {
        // Because of orEmpty, a token that was never stored counts as signed out, just like the
        // empty token that logout stores.
        return !getTokenPreference().isEmpty();
    }

    public String getTokenPreference() {
        return orEmpty(UserInfoPreferences.getToken(mContext));
    }

    public String getToken() {
        return getTokenPreference();
    }

    public void setToken(String token) {
        UserInfoPreferences.setToken(mContext, token);
        // Listeners run after the value is stored, so a listener that reads getToken already sees
        // the new token.
        notifyChanged();
    }

    /** The token as a cookie of every H5 domain of the environment, for the web screens. */
    public void setCookie() {
        // Each cookie takes the token current at call time, so call this after setToken. For host
        // d and token T the cookie reads "token=T; domain=d; path=/".
        CookieManager cookieManager = CookieManager.getInstance();
        for (String domain : NetworkConfig.getH5HostList()) {
            cookieManager.setCookie(domain, "token=" + getTokenPreference() + "; domain=" + domain + "; path=/");
        }
        // flush writes the cookies to persistent storage rather than leaving them only in memory.
        cookieManager.flush();
    }

    public String getUserIdPreference() {
        return orEmpty(UserInfoPreferences.getUserId(mContext));
    }

    public void saveUserIdPreference(String userId) {
        UserInfoPreferences.setUserId(mContext, userId);
        notifyChanged();
    }

    public String getAccountPreference() {
        return orEmpty(UserInfoPreferences.getAccount(mContext));
    }

    public void saveAccountPreference(String account) {
        // Unlike the three-argument overload, this one stores the account name without notifying
        // listeners.
        UserInfoPreferences.setAccount(mContext, account);
    }

    /** The account and token after a sign-in; the password is not kept, and one kept before is cleared. */
    public void saveAccountPreference(String account, String password, String token) {
        UserInfoPreferences.setAccount(mContext, account);
        UserInfoPreferences.setPassWord(mContext, "");
        // setToken comes last, so the single notification fires only after the account name is
        // stored.
        setToken(token);
    }

    /** Forgets the signed-in user: token, user id, password and current child. */
    public void logout() {
        UserInfoPreferences.setPassWord(mContext, "");
        UserInfoPreferences.setUserId(mContext, "");
        UserInfoPreferences.setDefaulChildId(mContext, "");
        UserInfoPreferences.setStudentID(mContext, "");
        UserInfoPreferences.setLatestStudentId(mContext, "");
        UserInfoPreferences.setHasChild(mContext, false);
        // The token is cleared last, so its one notification fires after every other field has
        // been reset. The account name is kept.
        setToken("");
    }

    public String getDefaultChild() {
        return orEmpty(UserInfoPreferences.getDefaulChildId(mContext));
    }

    public void saveDefaultChild(String childId) {
        UserInfoPreferences.setDefaulChildId(mContext, childId);
        notifyChanged();
    }

    public void saveChildStatus(boolean hasChild) {
        // The child values that follow, along with the student name, header URL, course type and
        // tip flag, are stored without any notification.
        UserInfoPreferences.setHasChild(mContext, hasChild);
    }

    /** The child the app shows: the default child, else the student id. */
    public String getCurrentStudentId() {
        String child = getDefaultChild();
        // Example: default child "" and student id "7" gives "7". Default child "42" gives "42"
        // whatever the student id is. If both are empty the result is "".
        return child.isEmpty() ? orEmpty(UserInfoPreferences.getStudentID(mContext)) : child;
    }

    public void saveStudentID(String studentId) {
        UserInfoPreferences.setStudentID(mContext, studentId);
    }

    public String getLatestStudentId() {
        return orEmpty(UserInfoPreferences.getLatestStudentId(mContext));
    }

    public void setLatestStudentId(String studentId) {
        UserInfoPreferences.setLatestStudentId(mContext, studentId);
        notifyChanged();
    }

    public void saveSName(String name) {
        UserInfoPreferences.setStudentName(mContext, name);
    }

    public void saveHeaderUrl(String url) {
        UserInfoPreferences.setHeaderUrl(mContext, url);
    }

    public void saveLastCourseType(String type) {
        UserInfoPreferences.setLastCourseType(mContext, type);
    }

    public void saveShowModifyTip(boolean show) {
        UserInfoPreferences.setShowModifyTip(mContext, show);
    }

    public void setUnitId(long unitId) {
        mUnitId = unitId;
    }

    public long getUnitId() {
        return mUnitId;
    }
}
