/*
 * Shows chat messages in a RecyclerView inflated from its own layout, with an empty-state text
 * until the first update. updateChat creates the ChatAdapter on first use and later swaps the list
 * and notifies it, then jumps to the newest message. The list's layout manager has scrolling
 * turned off, so users cannot drag it and only the code sets the visible position.
 */
package com.cyvonex.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.utils.VLog;
import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.playback.R;
import com.cyvonex.playback.adapter.ChatAdapter;
import com.cyvonex.playback.utils.ui.NoScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VKMajorPbChatView extends RelativeLayout {
    private CardView mChatLayout;
    private RecyclerView mRecyclerView;
    private List<ChatItem> mItems = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private TextView tv_no_msg;
    private Context context;

    public VKMajorPbChatView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VKMajorPbChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VKMajorPbChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.vk_major_pb_chat_layout, this);
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.recycler_chat);
        NoScrollLayoutManager manager = new NoScrollLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Blocks user drag scrolling; updateChat still positions the list through
        // scrollToPosition.
        manager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        tv_no_msg = findViewById(R.id.tv_no_msg);
    }

    public void updateChat(List<ChatItem> items) {
        // items must be non-null; toString() here, and later size(), would throw otherwise.
        VLog.d("updateChat", items.toString());
        // Hidden on every call, even when items is empty, so the empty-state text shows only
        // before the first update.
        tv_no_msg.setVisibility(GONE);
        // The adapter is built lazily because it needs the first list; afterwards setData alone
        // would not refresh the rows, hence the explicit notifyDataSetChanged.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(context, items);
            mRecyclerView.setAdapter(chatAdapter);
        } else {
            chatAdapter.setData(items);
            chatAdapter.notifyDataSetChanged();
        }
        // Programmatic positioning still works with the scroll-disabled manager: with 5 items it
        // jumps to index 4. With an empty list the index passed is -1.
        mRecyclerView.scrollToPosition(items.size() - 1);
    }

}
