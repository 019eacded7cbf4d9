/*
 * Binds a horizontal list of recent studies inside one home list row. The constructor sets a
 * horizontal LinearLayoutManager once. updateData creates the BookRecentStudiesAdapter on the
 * first bind, then hands it the list and the whole model on every bind.
 */
package com.melderio.cyvonex.engine.book.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.adapter.BookRecentStudiesAdapter;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;

public class RecentStudiesViewHolder extends BaseViewHolder<BookHomeModel> {
    private final RecyclerView recyclerView;
    /**
     * Stays null until the first updateData, then is reused for every later bind of this holder.
     */
    private BookRecentStudiesAdapter adapter;

    public RecentStudiesViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.book_recent_studies_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void updateData(BookHomeModel bean, int position) {
        super.updateData(bean, position);
        if (adapter==null){
            adapter = new BookRecentStudiesAdapter(mContext);
            recyclerView.setAdapter(adapter);
        }
        adapter.setList(bean.getRecentStudiesList(),bean);
    }
}
