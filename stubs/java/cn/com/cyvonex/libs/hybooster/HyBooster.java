/*
 * Stand-in for the maker's H5 offline-package booster, which no registry serves. It holds its
 * listeners; with no packages on this machine it preloads nothing.
 */
package cn.com.cyvonex.libs.hybooster;

import android.content.Context;

public class HyBooster {
    private static Context sContext;
    private static IReportListener sReportListener;
    private static IPreLoadListener sPreLoadListener;

    public interface IReportListener {
        void onReport(String event, String detail);
    }

    public interface IPreLoadListener {
        void onPreLoaded(String url);
    }

    public static void init(Context context, IReportListener reportListener, IPreLoadListener preLoadListener) {
        sContext = context.getApplicationContext();
        sReportListener = reportListener;
        sPreLoadListener = preLoadListener;
    }
}
