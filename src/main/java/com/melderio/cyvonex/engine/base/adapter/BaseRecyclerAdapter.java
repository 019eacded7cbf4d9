/*
 * Generic RecyclerView adapter that owns its own copy of the items. Subclasses give a layout id
 * per view type and build the holder from the inflated view. Binding happens only for holders that
 * extend BaseViewHolder, which receive the item and its position.
 */
package com.melderio.cyvonex.engine.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter: each view type inflates getContentLayoutId(type) and gets its holder from
 * createViewHolder; a BaseViewHolder is handed its item on bind.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final List<T> mDataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract VH createViewHolder(View itemView, int viewType);

    public abstract int getContentLayoutId(int viewType);

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. Null
     * clears the list, and every row rebinds.
     */
    public void updateData(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // and RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(getContentLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<T>) holder).updateData(getItem(position), position);
        }
    }
}
