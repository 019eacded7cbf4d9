/*
 * Binds the home list row that shows the diamond entries as a horizontally scrolling list. The
 * RecyclerView, its spacing decoration and its adapter are wired once in the constructor. Each
 * bind only hands the model's diamond list to the adapter.
 */
package com.melderio.cyvonex.engine.home.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.adapter.DiamondAdapter;
import com.melderio.cyvonex.engine.home.decoration.HorizontalSpacingItemDecoration;
import com.melderio.cyvonex.engine.home.model.DiamondBean;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;

import java.util.List;

public class DiamondViewHolder extends BaseViewHolder<ParentHomeModel> {
    private final DiamondAdapter mDiamondAdapter;

    public DiamondViewHolder(View itemView) {
        super(itemView);
        RecyclerView diamondList = itemView.findViewById(R.id.diamond_list);

        mDiamondAdapter = new DiamondAdapter();

        LinearLayoutManager horLayoutManager = new LinearLayoutManager(mContext);
        horLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The decoration is added here rather than in updateData so that rebinding the holder does
        // not stack extra decorations and double the spacing.
        diamondList.addItemDecoration(new HorizontalSpacingItemDecoration((int) mContext.getResources().getDimension(R.dimen.config_dp14), (int) mContext.getResources().getDimension(R.dimen.config_dp35), true));
        diamondList.setLayoutManager(horLayoutManager);
        diamondList.setAdapter(mDiamondAdapter);
    }

    @Override
    public void updateData(ParentHomeModel inBean, int position) {
        super.updateData(inBean, position);
        List<DiamondBean> diamondList = inBean.getDiamondList();
        // The same adapter instance receives each new list, so the row keeps its layout manager
        // and decoration across binds.
        mDiamondAdapter.submitList(diamondList);
    }
}
