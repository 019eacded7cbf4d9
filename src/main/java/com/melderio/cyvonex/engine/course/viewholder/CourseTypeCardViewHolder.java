/*
 * Binds one course-type card: trimmed card name, an optional class-type label, a description, a
 * Glide-loaded cover image, and a click that opens the course list route. The card's numeric class
 * type chooses the label and description styling. When the data carries no card bean, updateData
 * returns early and the views keep whatever the recycled holder showed before.
 */
package com.melderio.cyvonex.engine.course.viewholder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.course.MyCourseTrace;
import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeCardBean;
import com.melderio.cyvonex.engine.course.bean.MyCourseTypeData;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CourseTypeCardViewHolder extends BaseViewHolder<MyCourseTypeData> {

    private View rootView;
    private AppCompatImageView ivCourseTypeMark;
    private AppCompatTextView tvCourseType;
    private AppCompatTextView tvCourseDes;
    private AppCompatTextView tvClassType;
    private AppCompatImageView ivClassType;


    public CourseTypeCardViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here and reused on every bind while the holder is recycled.
        rootView = itemView.findViewById(R.id.course_type_rootView);
        ivCourseTypeMark = itemView.findViewById(R.id.iv_course_type_mark);
        tvClassType = itemView.findViewById(R.id.tv_class_type);
        tvCourseType = itemView.findViewById(R.id.tv_course_type);
        tvCourseDes = itemView.findViewById(R.id.tv_course_des);
    }

    @Override
    public void updateData(MyCourseTypeData dataBean, int position) {
        super.updateData(dataBean, position);
        MyCourseTypeCardBean cardBean = dataBean.myCourseTypeCardBean;
        if (cardBean == null) {
            return;
        }
        // The name is trimmed for display, while the click route below passes the untrimmed name
        // as lessonTitle.
        tvCourseType.setText(cardBean.getCardShowName().trim());
        String classTypeImageUrl = cardBean.getClassTypeImageUrl();
        String classTypeLabel = cardBean.getClassTypeLabel();
        // The label shows only when both the image URL and the label text are non-empty; the URL
        // serves only as a condition and is not displayed.
        if (!StringUtil.isEmpty(classTypeImageUrl) && !StringUtil.isEmpty(classTypeLabel)) {
            tvClassType.setVisibility(View.VISIBLE);
            tvClassType.setText(classTypeLabel);
        } else {
            tvClassType.setVisibility(View.GONE);
        }
        tvCourseDes.setText(dataBean.titleName);
        int classType = cardBean.getClassType();
        // Class type 0 and 1 each set their own label background, description text colour and
        // description background. Type 2 leaves the current styling untouched. Any other value
        // hides both the label and the description, overriding the visibility set above.
        if (classType == 0) {
            tvClassType.setBackgroundResource(R.drawable.my_course_coures_ai_label_bg);
            tvCourseDes.setTextColor(mContext.getResources().getColor(R.color.common_color_FFF065B8));
            tvCourseDes.setBackgroundResource(R.drawable.my_course_course_ai_card_des_bg);
        } else if (classType == 1) {
            tvClassType.setBackgroundResource(R.drawable.my_course_course_1v1_label_bg);
            tvCourseDes.setTextColor(mContext.getResources().getColor(R.color.common_color_FF0288D0));
            tvCourseDes.setBackgroundResource(R.drawable.my_course_course_1v1_card_des_bg);
        } else if (classType == 2) {
            // no need to add background
        }else {
            tvClassType.setVisibility(View.GONE);
            tvCourseDes.setVisibility(View.GONE);
        }
        // The placeholder mipmap is shown while the cover loads into the mark image view.
        Glide.with(mContext)
                .load(cardBean.getCardPic())
                .placeholder(R.mipmap.vkg_course_type_default_icon)
                .into(ivCourseTypeMark);

        // The listener is replaced on every bind, so it captures this bind's dataBean and
        // cardBean. The route carries currentSubject, cardCode, lessonTitle, cardFormat and
        // classType.
        rootView.setOnClickListener(v -> {
            ARouter.getInstance().build("/course/courselist")
                    .withString("currentSubject", dataBean.currentSubject)
                    .withString("cardCode", cardBean.getCardCode())
                    .withString("lessonTitle", cardBean.getCardShowName())
                    .withInt("cardFormat", cardBean.getCardFormat())
                    .withInt("classType", cardBean.getClassType())
                    .navigation();
            // The card name is recorded through the module's trace helper.
            MyCourseTrace.getInstance().traceMyCourseCardClick(cardBean.getCardShowName());
            // Reports the click to the Sensors analytics auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
