/*
 * Inflates one video tile from tk_item_video, finds its child views and adds the tile to the given
 * container at once, so building an item also shows it. The container supplies the context and the
 * type of layout params used during inflation. setParentLayoutParamt replaces those params later,
 * for example to place the tile inside a RelativeLayout. peerid starts empty and isDrag starts
 * false until callers set them.
 */
package com.zalnotra.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;

/** One video tile (teacher or student). */
public class VideoItem {
    public View parent;
    public RelativeLayout rlVideoRoot;
    public ImageView img_video_back;
    public View rlButtom;
    public TextView txt_name;
    public ImageView img_pen_new;
    public View lin_gift;
    public View volume_bar;
    public ImageView ivLRetract;
    public ImageView ivRRetract;
    public ImageView img_close;
    public String peerid = "";
    public boolean isDrag;

    public VideoItem(ViewGroup container) {
        // attachToRoot is false, so inflate returns the tile itself; the last line of the
        // constructor adds it to the container.
        parent = LayoutInflater.from(container.getContext()).inflate(R.layout.tk_item_video, container, false);
        rlVideoRoot = parent.findViewById(R.id.rel_video_label);
        img_video_back = parent.findViewById(R.id.img_video_back);
        rlButtom = parent.findViewById(R.id.lin_name_label);
        txt_name = parent.findViewById(R.id.txt_name);
        img_pen_new = parent.findViewById(R.id.img_pen_new);
        lin_gift = parent.findViewById(R.id.lin_gift);
        volume_bar = parent.findViewById(R.id.volume_bar);
        ivLRetract = parent.findViewById(R.id.iv_l_retract);
        ivRRetract = parent.findViewById(R.id.iv_r_retract);
        img_close = parent.findViewById(R.id.img_close);
        container.addView(parent);
    }

    public void setParentLayoutParamt(RelativeLayout.LayoutParams params) {
        parent.setLayoutParams(params);
    }
}
