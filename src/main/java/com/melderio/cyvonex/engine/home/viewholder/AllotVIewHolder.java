/*
 * Binds the home list card for a pending allocation. It shows the card image and product name from
 * the WaitAllotBean, lists the children in a horizontal row, and lets the parent pick one before
 * posting the choice on the EventBus. updateData sets the shared fields mWaitAllotBean and
 * mAllotList first. initRecy and both click listeners read those fields later, so they act on the
 * latest bound model. With no children the row is hidden and the button posts a different message
 * code.
 */
package com.melderio.cyvonex.engine.home.viewholder;

import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.launcher.ARouter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.business.bean.AllotStudentBean;
import com.melderio.cyvonex.engine.business.bean.WaitAllotBean;
import com.melderio.cyvonex.engine.home.PhoneHomeResConfig;
import com.melderio.cyvonex.engine.home.PhoneHomeTrace;
import com.melderio.cyvonex.engine.home.R;
import com.melderio.cyvonex.engine.home.adapter.AllotChildAdapter;
import com.melderio.cyvonex.engine.home.model.ParentHomeModel;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllotVIewHolder extends BaseViewHolder<ParentHomeModel> {


    private AllotChildAdapter mAdapter;
    private final ImageView mImageIcon;
    private final TextView mTextHint;
    private final TextView mTextName;
    private final TextView mTextEmpty;
    private final TextView mTextStudy;
    private final RecyclerView mRecy;
    private final LinearLayoutCompat mLinearData;
    private List<AllotStudentBean> mAllotList;
    private WaitAllotBean mWaitAllotBean;
    private boolean isStudyShow = false;
    /**
     * Position of the picked child in the row, or -1 when none is picked; it is reset on every
     * bind that has children.
     */
    private int checkIndex = -1;
    private long studentId;

    public AllotVIewHolder(View itemView) {
        super(itemView);
        mImageIcon = itemView.findViewById(R.id.ai_lesson_item_image_icon);
        mTextHint = itemView.findViewById(R.id.ai_lesson_item_text_hint);
        mTextName = itemView.findViewById(R.id.ai_lesson_item_text_name);
        mTextEmpty = itemView.findViewById(R.id.ai_lesson_item_text_empty);
        mTextStudy = itemView.findViewById(R.id.ai_lesson_item_text_study);
        mRecy = itemView.findViewById(R.id.ai_lesson_item_recy);
        mLinearData = itemView.findViewById(R.id.ai_lesson_item_linear_data);
    }


    /**
     * The button is shown only when at least one child has type 0. The loop clears the flag on
     * each non-matching entry and stops at the first match, so the flag ends true exactly when a
     * match exists. This method is only called with a non-empty list, so the loop runs at least
     * once.
     */
    private void initRecy() {
        for (int i = 0; i < mAllotList.size(); i++) {
            if (mAllotList.get(i).getType() == 0) {
                isStudyShow = true;
                break;
            }
            isStudyShow = false;
        }
        if (isStudyShow) {
            mTextStudy.setVisibility(View.VISIBLE);
        } else {
            mTextStudy.setVisibility(View.GONE);
        }

        // The adapter, layout manager and item width are set up once per holder and kept across
        // rebinds; only the list and the selection are refreshed below.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecy.setLayoutManager(layoutManager);
            mAdapter = new AllotChildAdapter(mContext);
            mRecy.setAdapter(mAdapter);
            int[] deviceSize = DeviceUtils.getDeviceSize(mContext);
            int displayWidth = deviceSize[0];
            //屏幕宽度-左右padding-右侧div)/3
            int itemWidth = (displayWidth - DisplayUtil.dip2px(mContext, 56)) / 3;
            // For example, a 1080 px wide screen at density 3 turns 56 dp into 168 px, so each
            // item is (1080 - 168) / 3 = 304 px wide.
            mAdapter.setItemWidth(itemWidth);
        }

        // Clears any selection left from a previous bind, so a new list starts with nothing
        // picked.
        checkIndex = -1;
        mAdapter.setCheckIndex(-1);
        mAdapter.setList(mAllotList);
        mAdapter.setOnItemListener(new AllotChildAdapter.OnItemListener() {
            @Override
            public void onStudentClick(long studentId, int position) {
                // Tapping the child that is already picked only flips the button's enabled state.
                // Picking a different child stores its id into mWaitAllotBean, which is the object
                // posted when the button is pressed.
                if (checkIndex == position) {
                    mTextStudy.setEnabled(!mTextStudy.isEnabled());
                } else {
                    checkIndex = position;
                    AllotVIewHolder.this.studentId = studentId;
                    mWaitAllotBean.setStudentId(AllotVIewHolder.this.studentId);
                    mTextStudy.setEnabled(true);
                }
                mAdapter.setCheckIndex(position);
            }

            @Override
            public void addChild() {
                ARouter.getInstance().build("/addchild/create")
                        .withBoolean("isFinish", true)
                        .navigation(mContext);
            }
        });
    }

    @Override
    public void updateData(ParentHomeModel inBean, int position) {
        super.updateData(inBean, position);

        mWaitAllotBean = inBean.getWaitAllotBean();
        mAllotList = inBean.getAllotList();

        PhoneHomeTrace.getInstance().eventPhoneHomeAiDistributeShow();

        Glide.with(mContext)
                .load(mWaitAllotBean.getCardPic())
                .placeholder(R.mipmap.add_child_image_empty_bg)
                .transform(new CenterCrop(),
                        new RoundedCorners(DisplayUtil.dip2px(mContext, 8))
                ).into(mImageIcon);
        mTextStudy.setBackgroundResource(PhoneHomeResConfig.addLessonStudyTextBackground);

        // With no children, the empty text and the button are shown and the button is enabled at
        // once. Otherwise the button starts disabled and hidden until initRecy decides its
        // visibility and a child is picked.
        if (mAllotList.size() == 0) {
            mLinearData.setVisibility(View.GONE);
            mTextStudy.setVisibility(View.VISIBLE);
            mRecy.setVisibility(View.GONE);
            mTextEmpty.setVisibility(View.VISIBLE);
            mTextStudy.setEnabled(true);
            mTextStudy.setText(LanguageUtil.getLanguage(mContext, R.string.ai_lesson_add_child_konw));
        } else {
            mTextStudy.setEnabled(false);
            mTextStudy.setText(LanguageUtil.getLanguage(mContext, R.string.ai_lesson_study_go));
            mTextStudy.setVisibility(View.GONE);
            mTextEmpty.setVisibility(View.GONE);
            mLinearData.setVisibility(View.VISIBLE);
            mRecy.setVisibility(View.VISIBLE);
            mTextName.setText(mWaitAllotBean.getProductName());
            initRecy();
        }
        mTextStudy.setOnClickListener(v -> {
            PhoneHomeTrace.getInstance().eventPhoneHomeAiDistributeToStudy();
            Message message = new Message();
            // The message code tells receivers which case applied: 261 when the list is empty, 260
            // when it has children. obj carries the bound WaitAllotBean in both cases.
            if (mAllotList.size() == 0) {
                message.what = 261;
            } else {
                message.what = 260;
            }
            message.obj = mWaitAllotBean;
            EventBus.getDefault().post(message);
        });

    }

}
