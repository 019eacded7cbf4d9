/*
 * Looks up every view of the one-to-one classroom screen once, in the constructor, and keeps each
 * in a public field for the screen's other code to read and change. The activity's content layout
 * must already be set before construction, because every field is filled by findViewById on that
 * activity. An id that is missing from the layout leaves its field null. wb_proto_genesis gets no
 * lookup of its own; it holds the same view object as wb_protogenesis, so either name reaches one
 * whiteboard view.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;

/** The views of the 1-to-1 classroom layout (tk_activity_one_to_one). */
public class OneToOneRootHolder {
    public RelativeLayout tk_rel_parent;
    public ImageView iv_root_bg;
    public RelativeLayout rel_tool_bar;
    public RelativeLayout rl_web;
    public RelativeLayout ll_video_whiteboard;
    public RelativeLayout lin_menu;
    public RelativeLayout rel_wb_container;
    public View wb_container;
    /** The native whiteboard view (the code names it both ways). */
    public View wb_protogenesis;
    public View wb_proto_genesis;
    public View fl_share_screen;
    public RelativeLayout weiqi_rl;
    public RelativeLayout rl_course_screenshots;
    public RelativeLayout rlyt_content;
    public RelativeLayout rel_control_layout;
    public RelativeLayout lin_bottom_chat;
    public android.widget.ListView lv_chat_list;
    public LinearLayout ll_input;
    public TextView tv_input;
    public ImageView iv_message;
    public ImageView cb_choose_shut_chat;
    public View tk_page_view;
    public View tools_include;
    public View change_white_board;
    public View rl_message;
    public View rel_video_change;
    public TextView tv_load;

    /**
     * The activity is used only during construction; the holder keeps no reference to it, only to
     * the views found in it.
     */
    public OneToOneRootHolder(Activity a) {
        // findViewById returns its generic type cast to each field's type, so an id that names a
        // view of another class fails at its assignment with ClassCastException.
        tk_rel_parent = a.findViewById(R.id.tk_rel_parent);
        iv_root_bg = a.findViewById(R.id.iv_root_bg);
        rel_tool_bar = a.findViewById(R.id.rel_tool_bar);
        rl_web = a.findViewById(R.id.rl_web);
        ll_video_whiteboard = a.findViewById(R.id.ll_video_whiteboard);
        lin_menu = a.findViewById(R.id.lin_menu);
        rel_wb_container = a.findViewById(R.id.rel_wb_container);
        wb_container = a.findViewById(R.id.wb_container);
        wb_protogenesis = a.findViewById(R.id.wb_protogenesis);
        // Both fields point at one object, so a change made through either name shows in the
        // other, and a failed lookup leaves both null.
        wb_proto_genesis = wb_protogenesis;
        fl_share_screen = a.findViewById(R.id.fl_share_screen);
        weiqi_rl = a.findViewById(R.id.weiqi_rl);
        rl_course_screenshots = a.findViewById(R.id.rl_course_screenshots);
        rlyt_content = a.findViewById(R.id.rlyt_content);
        rel_control_layout = a.findViewById(R.id.rel_control_layout);
        lin_bottom_chat = a.findViewById(R.id.lin_bottom_chat);
        lv_chat_list = a.findViewById(R.id.lv_chat_list);
        ll_input = a.findViewById(R.id.ll_input);
        tv_input = a.findViewById(R.id.tv_input);
        iv_message = a.findViewById(R.id.iv_message);
        cb_choose_shut_chat = a.findViewById(R.id.cb_choose_shut_chat);
        tk_page_view = a.findViewById(R.id.tk_page_view);
        tools_include = a.findViewById(R.id.tools_include);
        change_white_board = a.findViewById(R.id.change_white_board);
        rl_message = a.findViewById(R.id.rl_message);
        rel_video_change = a.findViewById(R.id.rel_video_change);
        tv_load = a.findViewById(R.id.tv_load);
    }
}
