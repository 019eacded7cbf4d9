/*
 * Base for RecyclerView adapters whose rows all inflate the one layout given to the constructor.
 * onCreateViewHolder inflates it into the parent without attaching, and onBindViewHolder hands
 * each row's item and position to the subclass's onBindData. The list is kept by reference, so
 * callers change it and then notify the adapter themselves.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter whose rows all use one layout. */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int mLayoutResId;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutResId) {
        mContext = context;
        mDatas = datas;
        mLayoutResId = layoutResId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void onBindData(RecyclerViewHolder holder, T data, int position);
}
