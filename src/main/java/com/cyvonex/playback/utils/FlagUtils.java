package com.cyvonex.playback.utils;

/**
 * @ClassName FlagUtils
 * @Description 标识
 */
public class FlagUtils {

    /**
     * 退出
     */
    public static final int FLAG_DIALOG_EXIT = 206;
    /**
     * 网络切换
     */
    public static final int FLAG_DIALOG_NET_CHANGE = 207;
    /**
     * 进入回放教室失败
     */
    public static final int FLAG_DIALOG_ENTER_ERROR = 208;
    /**
     * 4G流量弹窗
     */
    public static final int FLAG_DIALOG_NET_4G = 209;
    /**
     * 被挤下线
     */
    public static final int FLAG_DIALOG_KICKOFF = 210;
    /**
     * 网络异常
     */
    public static final int FLAG_DIALOG_NET_ERROR = 211;
    /**
     * 重试
     */
    public static final int FLAG_DIALOG_RETEY = 212;
    /**
     * Dialog的确定按钮
     */
    public static final int FLAG_DIALOG_ONBUTTON = 213;


}
