/*
 * Binds a list of ChatItem messages into RecyclerView rows, each inflated from one layout that
 * holds both a left-side and a right-side bubble. onBindViewHolder picks a render path from the
 * item's type: teacher messages go left with a loaded avatar and a fixed "Teacher" label, and
 * student messages go right. Every other type, including a null type, goes left as a yellow
 * "Fireman" message with a fixed avatar. The adapter keeps the caller's list by reference, so the
 * owning view must notify it after swapping or changing data.
 */
package com.cyvonex.playback.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.playback.R;
import com.cyvonex.playback.utils.ui.GlideCircleTransform;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read whatever list is
     * current, so a null list fails on the first size() call.
     */
    private List<ChatItem> chatMsgs;

    public ChatAdapter(Context context, List<ChatItem> chatMsgs) {
        this.context = context;
        this.chatMsgs = chatMsgs;
    }

    @Override
    public int getItemCount() {
        return chatMsgs.size();
    }

    /**
     * Only replaces the reference and sends no change notification, so the caller must call
     * notifyDataSetChanged (as VKMajorPbChatView does) or the RecyclerView keeps showing stale
     * rows.
     */
    public void setData(List<ChatItem> chatMsgs) {
        this.chatMsgs = chatMsgs;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatItem item = chatMsgs.get(position);
        if (item.type == ChatItem.Type.TEACHER) {
            holder.setLeftMsg(item.avatar, "Teacher", item.content);
        } else if (item.type == ChatItem.Type.STUDENT) {
            holder.setRightMsg(item.avatar, item.content);
        } else {
            holder.fireManMsg("Fireman", item.content);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.vk_major_pb_chat_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner (non-static) so the bind helpers can read the adapter's context for Glide loads and
     * color lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout_left, layout_right;
        private ImageView iv_avatar_left, iv_avatar_right;
        private TextView tv_name_left, tv_msg_left, tv_msg_right;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            initView();
        }

        private void initView() {
            layout_left = view.findViewById(R.id.layout_left);
            layout_right = view.findViewById(R.id.layout_right);
            iv_avatar_left = view.findViewById(R.id.iv_avatar_left);
            tv_name_left = view.findViewById(R.id.tv_name_left);
            tv_msg_left = view.findViewById(R.id.tv_msg_left);
            tv_msg_right = view.findViewById(R.id.tv_msg_right);
            iv_avatar_right = view.findViewById(R.id.iv_avatar_right);
        }

        /**
         * Rows are recycled, so every bind helper sets both bubbles' visibility and resets the
         * text colors; a row that showed a yellow fireman message must turn white again when it is
         * rebound to a teacher message.
         */
        public void fireManMsg(String name, String content) {
            layout_left.setVisibility(View.VISIBLE);
            layout_right.setVisibility(View.GONE);
            iv_avatar_left.setImageResource(R.mipmap.vk_mpb_chat_fireman_default);
            tv_name_left.setText(name);
            tv_msg_left.setText(content);
            tv_name_left.setTextColor(context.getResources().getColor(R.color.vk_major_color_yellow));
            tv_msg_left.setTextColor(context.getResources().getColor(R.color.vk_major_color_yellow));
        }

        public void setLeftMsg(String headUrl, String name, String content) {
            layout_left.setVisibility(View.VISIBLE);
            layout_right.setVisibility(View.GONE);
            // thumbnail(0.1f) first shows a copy at one tenth of the target size, then the full
            // image; the placeholder covers the gap before either arrives.
            Glide.with(context).load(headUrl)
                    .placeholder(R.mipmap.vk_mpb_chat_teacher_default)
                    .transform(new GlideCircleTransform())
                    .thumbnail(0.1f)
                    .into(iv_avatar_left);
            tv_name_left.setText(name);
            tv_msg_left.setText(content);
            tv_name_left.setTextColor(context.getResources().getColor(R.color.vk_major_color_FFFFFF));
            tv_msg_left.setTextColor(context.getResources().getColor(R.color.vk_major_color_FFFFFF));
        }

        public void setRightMsg(String headUrl, String content) {
            layout_left.setVisibility(View.GONE);
            layout_right.setVisibility(View.VISIBLE);
            Glide.with(context).load(headUrl)
                    .placeholder(R.mipmap.vk_mpb_chat_student_deafult)
                    .transform(new GlideCircleTransform())
                    .thumbnail(0.1f)
                    .into(iv_avatar_right);
            // Only one text color is set here because the right bubble has no name label.
            tv_msg_right.setText(content);
            tv_msg_right.setTextColor(context.getResources().getColor(R.color.vk_major_color_FFFFFF));
        }

    }
}
