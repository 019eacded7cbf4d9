/*
 * Base row holder: it keeps the item view's context, and adapters push each row's data and
 * position through updateData, which does nothing here.
 */
package com.melderio.cyvonex.engine.base.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void updateData(T data, int position) {
    }
}
