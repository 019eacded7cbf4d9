/*
 * Static accessors keep one signed-in account's profile, credentials, token and a few UI flags in
 * a single app-private SharedPreferences file, each under a fixed string key. Every setter opens
 * an editor from getPreferences, writes one key and calls apply, which updates the in-memory copy
 * at once and writes to disk in the background. Every getter reads the same key with a fallback
 * default. All of them resolve the file through the static FILE_NAME, so calling
 * setPreferencesFileName redirects every later read and write.
 */
package com.melderio.cyvonex.engine.account;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoPreferences {

    /**
     * Mutable static read by getPreferences on every call. Values written under a previous name
     * stay in that file and are not visible after a switch.
     */
    private static String FILE_NAME = "UserInfo";

    /**
     * 是否有孩子
     * @param mContext
     * @return
     */
    public static boolean isHasChild(Context mContext){
        // Yields false when the key has never been written.
        return UserInfoPreferences.getPreferences(mContext).getBoolean("isHasChild",false);
    }
    /**
     *是否有孩子
     */
    public static void setHasChild(Context mContext, boolean has){
        // apply does not block. A getter called right after still sees the new value, because the
        // shared in-memory map is updated before the disk write.
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putBoolean("isHasChild",has);
        editor.apply();
    }

    public static String getPreferencesFileName(){
        return FILE_NAME;
    }

    public static void setPreferencesFileName(String name){
        // The change is not persisted. A new process starts again from "UserInfo", so a custom
        // name must be set again before any access.
        FILE_NAME = name;
    }

    public static SharedPreferences getPreferences(Context mContext){
        // MODE_PRIVATE limits the file to this app. Android caches the instance per file name, so
        // calling this on every access returns the same object.
        return  mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    }

    /**
     * 保存用户Id
     * @param mContext
     */
    public static void setUserId(Context mContext,String userId){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("userId",userId);
        editor.apply();
    }

    /**
     * 获取用户Id
     * @param mContext
     * @return
     */
    public static  String getUserId(Context mContext){
        // Unlike the other string getters, this defaults to null rather than an empty string, so
        // callers must null-check the user id.
        return   UserInfoPreferences.getPreferences(mContext).getString("userId",null);
    }

    /**
     * 保存用户密码
     * @param mContext
     * @param passWord
     */
    public static void setPassWord(Context mContext,String passWord){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("passWord",passWord);
        editor.apply();
    }

    /**
     * 获取用户密码
     * @param mContext
     * @return
     */
    public static  String getPassWord(Context mContext){
        // Returns an empty string when no password is stored, so an unset value and a stored empty
        // string look the same.
        return UserInfoPreferences.getPreferences(mContext).getString("passWord","");
    }

    /**
     * 保存用户账号
     * @param mContext
     * @param account
     */
    public static void setAccount(Context mContext,String account){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("account",account);
        editor.apply();
    }

    /**
     * 获取用户账号
     * @param mContext
     * @return
     */
    public static  String getAccount(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("account","");
    }

    /**
     * 保存学生Id
     * @param mContext
     * @param sId
     */
    public static void setStudentID(Context mContext,String sId){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("studentID",sId);
        editor.apply();
    }

    /**
     * 获取学生Id
     * @param mContext
     * @return
     */

    public static  String getStudentID(Context mContext){
        // As with the other empty-string defaults, callers cannot tell an unset id from one saved
        // as an empty string.
        return   UserInfoPreferences.getPreferences(mContext).getString("studentID","");
    }

    /**
     * 保存设置默认登录的子账号
     * @param mContext
     * @param childId
     */
    public static void setDefaulChildId(Context mContext,String childId){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        // The key string must stay exactly "defaulChildId" in both setter and getter. Changing it
        // would orphan values already saved on devices.
        editor.putString("defaulChildId",childId);
        editor.apply();
    }

    /**
     * 获取设置默认登录的子账号Id
     * @param mContext
     * @return
     */
    public static  String getDefaulChildId(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("defaulChildId","");
    }

    public static void setStudentName(Context mContext,String studentName){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("studentName",studentName);
        editor.apply();
    }

    public static  String getStudentName(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("studentName","");
    }

    public static void setShowModifyTip(Context mContext,boolean showModifyTip){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putBoolean("showModifyTip",showModifyTip);
        editor.apply();
    }

    public static boolean getShowModifyTip(Context mContext){
        // Defaults to false, so the tip stays hidden until something explicitly stores true.
        return   UserInfoPreferences.getPreferences(mContext).getBoolean("showModifyTip",false);
    }

    public static void setToken(Context mContext,String token){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("token",token);
        editor.apply();
    }

    public static  String getToken(Context mContext){
        // Callers detecting a missing token should test for an empty string, not null.
        return   UserInfoPreferences.getPreferences(mContext).getString("token","");
    }

    public static void setHeaderUrl(Context mContext,String url){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("headerUrl",url);
        editor.apply();
    }

    public static  String getHeaderUrl(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("headerUrl","");
    }

    public static void setLatestStudentId(Context mContext,String id){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("latestStudentId",id);
        editor.apply();
    }

    public static  String getLatestStudentId(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("latestStudentId","");
    }

    public static void setLastCourseType(Context mContext,String type){
        SharedPreferences.Editor editor = UserInfoPreferences.getPreferences(mContext).edit();
        editor.putString("lastCourseType",type);
        editor.apply();
    }

    public static  String getLastCourseType(Context mContext){
        return   UserInfoPreferences.getPreferences(mContext).getString("lastCourseType","");
    }


}
