/*
 * Shows one row per translation language with its name, plus a check mark when the bean reports
 * isCheck, and reports taps to a listener set by the caller. onBindData fills each row and passes
 * the bean's code, name and bound position to SelectedLanguage; the adapter itself never changes
 * isCheck.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.R;
import com.zalnotra.entity.TranslationLanguageBean;

import java.util.List;

public class TranslationLanguageAdapter extends BaseRecyclerViewAdapter<TranslationLanguageBean.DataBean> {

    private Context context;
    private List<TranslationLanguageBean.DataBean> data;

    private TextView translation_language_item_tv;
    private ConstraintLayout translation_language_item_cl;
    private ImageView translation_language_item_iv;
    private TranslationLanguageAdapter.onClickListener onClickListener;

    public TranslationLanguageAdapter(Context context, List<TranslationLanguageBean.DataBean> datas, int mLayoutResId) {
        super(context, datas, mLayoutResId);
        this.data = datas;
        this.context = context;
    }

    /**
     * Must be called before any row is tapped, since the click handler calls the listener without
     * a null check.
     */
    public void setOnClickListener(TranslationLanguageAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, final TranslationLanguageBean.DataBean bean, final int position) {


        // Views are looked up with findViewById on every bind, so the fields only hold the last
        // bound row.
        translation_language_item_tv = holder.itemView.findViewById(R.id.translation_language_item_tv);
        translation_language_item_cl = holder.itemView.findViewById(R.id.translation_language_item_cl);
        translation_language_item_iv = holder.itemView.findViewById(R.id.translation_language_item_iv);

        translation_language_item_tv.setText(bean.getName());
        translation_language_item_iv.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
        translation_language_item_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it is stale if the list
                // changes without a rebind.
                onClickListener.SelectedLanguage(bean.getCode(), bean.getName(), position);
            }
        });
    }


    /**
     * Callback receiving the tapped language's code, name and adapter position.
     */
    public interface onClickListener {
        public void SelectedLanguage(String code, String name, int position);
    }
}
