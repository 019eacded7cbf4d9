/*
 * Fills the "user" group, the largest table here, with activity routes only; two of them declare
 * parameter types for uri queries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melderio.cyvonex.engine.home.activity.PhoneFakeActivity;
import com.melderio.cyvonex.engine.study_home.activity.PhoneFakeMediaActivity;
import com.melderio.cyvonex.engine.children.activity.PickChildActivity;
import com.melderio.cyvonex.engine.setting.activity.AccountManagerActivity;

import com.melderio.cyvonex.engine.login.choosecountry.ChooseCountryActivity;
import com.melderio.cyvonex.engine.login.forget.FindPassWordActivity;
import com.melderio.cyvonex.engine.login.forget.ResetPassWordActivity;
import com.melderio.cyvonex.engine.login.guide.UserGuideActivity;
import com.melderio.cyvonex.engine.login.login.LoginActivity;
import com.melderio.cyvonex.engine.login.login.OneKeyLoginActivity;
import com.melderio.cyvonex.engine.login.logout.LogoutActivity;
import com.melderio.cyvonex.engine.login.register.RegisterActivity;
import com.melderio.cyvonex.engine.login.register.RegisterFinishActivity;
import com.melderio.cyvonex.engine.login.register.SetPasswordActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every route here is an activity, so each navigation passes through the login interceptor
        // unless it is sent on the green channel.
        atlas.put("/user/phoneFake", RouteMeta.build(RouteType.ACTIVITY, PhoneFakeActivity.class, "/user/phoneFake", "user", null, -1, -2147483648));
        // Registered like the route above, with the default priority -1 and extras
        // Integer.MIN_VALUE, which means no extras are set.
        atlas.put("/user/phoneFakeMedia", RouteMeta.build(RouteType.ACTIVITY, PhoneFakeMediaActivity.class, "/user/phoneFakeMedia", "user", null, -1, -2147483648));
        // children / setting
        atlas.put("/user/childlist", RouteMeta.build(RouteType.ACTIVITY, PickChildActivity.class, "/user/childlist", "user", new HashMap<String, Integer>() {{ put("requestCode", 3); }}, -1, -2147483648));
        // The childlist route above types requestCode as 3, an int, so a uri's value for it is
        // parsed to an integer. This key differs in case from its stored path, and lookups go by
        // the key.
        atlas.put("/user/accountManager", RouteMeta.build(RouteType.ACTIVITY, AccountManagerActivity.class, "/user/accountmanager", "user", null, -1, -2147483648));
        // login (engine/login)
        atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
        // From here on, each key equals its stored path exactly.
        atlas.put("/user/oneKeyLogin", RouteMeta.build(RouteType.ACTIVITY, OneKeyLoginActivity.class, "/user/oneKeyLogin", "user", null, -1, -2147483648));
        atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
        atlas.put("/user/setpw", RouteMeta.build(RouteType.ACTIVITY, SetPasswordActivity.class, "/user/setpw", "user", null, -1, -2147483648));
        // This route is distinct from "/addchild/finish", because the group prefix differs.
        atlas.put("/user/finish", RouteMeta.build(RouteType.ACTIVITY, RegisterFinishActivity.class, "/user/finish", "user", null, -1, -2147483648));
        atlas.put("/user/findpw", RouteMeta.build(RouteType.ACTIVITY, FindPassWordActivity.class, "/user/findpw", "user", null, -1, -2147483648));
        atlas.put("/user/resetpw", RouteMeta.build(RouteType.ACTIVITY, ResetPassWordActivity.class, "/user/resetpw", "user", null, -1, -2147483648));
        atlas.put("/user/guide", RouteMeta.build(RouteType.ACTIVITY, UserGuideActivity.class, "/user/guide", "user", null, -1, -2147483648));
        atlas.put("/user/choose_country", RouteMeta.build(RouteType.ACTIVITY, ChooseCountryActivity.class, "/user/choose_country", "user", null, -1, -2147483648));
        // needToBusiness is typed 8, a string, so a uri value such as "true" arrives as the String
        // "true", not as a boolean.
        atlas.put("/user/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutActivity.class, "/user/logout", "user", new HashMap<String, Integer>() {{ put("needToBusiness", 8); }}, -1, -2147483648));
    }
}
