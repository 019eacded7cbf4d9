/*
 * Static slots that the app fills at start and the common UI reads later; each setter just
 * overwrites its slot. Resource ids default to 0, the primary colour to black and the course theme
 * colour to an empty string. Header icons are stored as ids but handed out only as Drawables
 * resolved against the caller's context, with 0 meaning no icon. Nothing is synchronised, and a
 * value read before its setter runs is the default.
 */
package com.melderio.cyvonex.engine.commonui.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The common UI's buttons, header icons and colours, set by the app at start.
 */
public class CommonUIConfig {
    /**
     * Resource ids of the button variants, 0 until set; nothing here resolves or checks them.
     */
    private static int sBtnMajor;
    private static int sBtnSecondarySolid;
    private static int sBtnSecondaryStroke;
    private static int sBtnMajorSmall;
    private static int sBtnSecondarySolidSmall;
    private static int sBtnSecondaryStrokeSmall;
    private static int sBtnAutoSizeMajor;
    private static int sBtnDialogMajor;
    private static int sBtnDialogSecondary;
    /**
     * The header ids have setters but no int getters and are read only through the Drawable
     * getters below.
     */
    private static int sHeaderSetting;
    private static int sHeaderRefresh;
    private static int sHeaderClose;
    private static int sHeaderBack;
    private static int sBtnCirclePrimary;
    private static int sBtnCircleSecondary;
    /**
     * Stored and returned as given; nothing here parses it as a colour.
     */
    private static String sThemeColorForCourse = "";
    /**
     * Black until the app sets its colour, and CommonBtnUtils paints the dialog buttons with it.
     */
    private static int sAppPrimaryColor = Color.BLACK;
    private static int sAppCommonNetworkErrorIcon;

    public static void setBtnMajor(int res) { sBtnMajor = res; }
    public static int getBtnMajor() { return sBtnMajor; }
    public static void setBtnSecondarySolid(int res) { sBtnSecondarySolid = res; }
    public static int getBtnSecondarySolid() { return sBtnSecondarySolid; }
    public static void setBtnSecondaryStroke(int res) { sBtnSecondaryStroke = res; }
    public static int getBtnSecondaryStroke() { return sBtnSecondaryStroke; }
    public static void setBtnMajorSmall(int res) { sBtnMajorSmall = res; }
    public static int getBtnMajorSmall() { return sBtnMajorSmall; }
    public static void setBtnSecondarySolidSmall(int res) { sBtnSecondarySolidSmall = res; }
    public static int getBtnSecondarySolidSmall() { return sBtnSecondarySolidSmall; }
    public static void setBtnSecondaryStrokeSmall(int res) { sBtnSecondaryStrokeSmall = res; }
    public static int getBtnSecondaryStrokeSmall() { return sBtnSecondaryStrokeSmall; }
    public static void setBtnAutoSizeMajor(int res) { sBtnAutoSizeMajor = res; }
    public static int getBtnAutoSizeMajor() { return sBtnAutoSizeMajor; }
    public static void setBtnDialogMajor(int res) { sBtnDialogMajor = res; }
    public static int getBtnDialogMajor() { return sBtnDialogMajor; }
    public static void setBtnDialogSecondary(int res) { sBtnDialogSecondary = res; }
    public static int getBtnDialogSecondary() { return sBtnDialogSecondary; }
    public static void setHeaderSetting(int res) { sHeaderSetting = res; }
    public static void setHeaderRefresh(int res) { sHeaderRefresh = res; }
    public static void setHeaderClose(int res) { sHeaderClose = res; }
    public static void setHeaderBack(int res) { sHeaderBack = res; }
    public static void setBtnCirclePrimary(int res) { sBtnCirclePrimary = res; }
    public static int getBtnCirclePrimary() { return sBtnCirclePrimary; }
    public static void setBtnCircleSecondary(int res) { sBtnCircleSecondary = res; }
    public static int getBtnCircleSecondary() { return sBtnCircleSecondary; }
    /**
     * Stored as given, even null, and returned unchanged.
     */
    public static void setThemeColorForCourse(String color) { sThemeColorForCourse = color; }
    public static String getThemeColorForCourse() { return sThemeColorForCourse; }
    /** A resolved colour. */
    public static void setAppPrimaryColor(int color) { sAppPrimaryColor = color; }
    public static int getAppPrimaryColor() { return sAppPrimaryColor; }
    public static void setAppCommonNetworkErrorIcon(int res) { sAppCommonNetworkErrorIcon = res; }
    public static int getAppCommonNetworkErrorIcon() { return sAppCommonNetworkErrorIcon; }

    /**
     * Each call resolves a new Drawable from the given context, so theme attributes follow that
     * context.
     */
    public static Drawable getHeaderSetting(Context context) { return drawable(context, sHeaderSetting); }
    public static Drawable getHeaderRefresh(Context context) { return drawable(context, sHeaderRefresh); }
    public static Drawable getHeaderClose(Context context) { return drawable(context, sHeaderClose); }
    public static Drawable getHeaderBack(Context context) { return drawable(context, sHeaderBack); }

    private static Drawable drawable(Context context, int res) {
        // 0 means unset and gives null instead of a lookup. Any other id must exist, or
        // getDrawable throws Resources.NotFoundException.
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }
}
