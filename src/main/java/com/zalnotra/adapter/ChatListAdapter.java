/*
 * Feeds a ListView from RoomSession.chatList, reading that list directly on every call rather than
 * keeping a copy. Whoever appends to the list must call notifyDataSetChanged afterwards. Each row
 * is a plain TextView showing the message's msg field.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnotra.room.RoomSession;

/** The classroom chat list (RoomSession.chatList). */
public class ChatListAdapter extends BaseAdapter {
    private final Context context;
    private boolean tkui;

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    /** The side-by-side (layout 5) look. */
    public void setTkui(boolean tkui) {
        this.tkui = tkui;
    }

    @Override
    public int getCount() {
        return RoomSession.chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return RoomSession.chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // A message without msg shows as empty text.
        tv.setText(RoomSession.chatList.get(position).optString("msg"));
        // Sizes are in sp: 12 in the side-by-side look, 14 otherwise. A flag change shows on rows
        // as they are next drawn.
        tv.setTextSize(tkui ? 12 : 14);
        return tv;
    }
}
