/*
 * Shows recently studied courses as cards in a RecyclerView. setList replaces the adapter's own
 * list and the shared BookHomeModel, onCreateViewHolder inflates a card, and onBindViewHolder
 * hands the item, the model and the context to ViewHolder.initData. initData fills the image,
 * title, consumption row, hint and last-study time, then installs two click listeners. Both
 * listeners first check the adapter's model for purchase and grading flags, showing a centered
 * toast and stopping if either is false. Otherwise they post an android Message carrying the
 * course to the default EventBus, with a different what code for the jump button and for the card
 * body. setList must have supplied a non-null model before any card is clicked, because those
 * checks read it directly.
 */
package com.melderio.cyvonex.engine.book.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.helper.CourseHelper;
import com.melderio.cyvonex.engine.commonui.utils.TimeTool;
import com.melderio.cyvonex.engine.commonui.view.TigerToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookRecentStudiesAdapter extends RecyclerView.Adapter<BookRecentStudiesAdapter.ViewHolder> {

    /**
     * Context used for inflation, image loading and toast strings, held for the adapter's whole
     * lifetime.
     */
    private Context mContext;
    /**
     * Replaced on every setList; the click checks in ViewHolder read this field, not the initData
     * parameter.
     */
    private BookHomeModel bookHomeModel;
    /**
     * Adapter-owned list, created in the constructor and only cleared or refilled, so it is never
     * null and getItemCount can read its size directly.
     */
    private List<RecentlyStudiedCoursesBean.StudiedCoursesBean> recentStudiesList;

    public BookRecentStudiesAdapter(Context context) {
        this.mContext = context;
        this.recentStudiesList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return recentStudiesList.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until the next setList; a null or empty argument leaves zero items, and the whole
     * list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<RecentlyStudiedCoursesBean.StudiedCoursesBean> studiedCoursesBeanList, BookHomeModel bookHomeModel) {
        this.recentStudiesList.clear();
        if (studiedCoursesBeanList != null
                && studiedCoursesBeanList.size() != 0) {
            this.recentStudiesList.addAll(studiedCoursesBeanList);
        }
        this.bookHomeModel = bookHomeModel;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BookRecentStudiesAdapter.ViewHolder holder, int position) {
        // position indexes the adapter list directly, which stays in range because getItemCount
        // reports that same list's size.
        holder.initData(mContext, bookHomeModel, recentStudiesList.get(position), position);
    }

    @NonNull
    @Override
    public BookRecentStudiesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; passing parent
        // still applies the layout parameters of the card's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_child_recent_studies, parent, false);
        return new BookRecentStudiesAdapter.ViewHolder(view);
    }

    /**
     * Non-static inner class so noBuyNolevelToast can reach the adapter's mContext and
     * bookHomeModel.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgIcon;
        private final TextView tvNumClass;
        private final TextView tvTitle;
        private final TextView tvHint;
        private final TextView tvLastTime;
        private final TextView tvJump;
        private final LinearLayoutCompat linearConsumption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.child_recent_studies_img_icon);
            tvNumClass = itemView.findViewById(R.id.child_recent_studies_tv_num_class);
            tvTitle = itemView.findViewById(R.id.child_recent_studies_tv_title);
            tvHint = itemView.findViewById(R.id.child_recent_studies_tv_hint);
            tvLastTime = itemView.findViewById(R.id.child_recent_studies_tv_last_time);
            tvJump = itemView.findViewById(R.id.item_major_course_tv_jump_course);
            linearConsumption = itemView.findViewById(R.id.child_recent_studies_linear_consumption);

        }

        /*
         * 未购买或未分级时展示toast并返回true
         * */
        private boolean noBuyNolevelToast() {
            // Purchase is checked before grading, so when both flags are false only the
            // no-purchase toast appears.
            if (!bookHomeModel.isUserCategory()) {//没有购买
                TigerToast.showCenterToast(mContext, mContext.getString(R.string.book_courses_no_buy_toast));
                return true;
            } else if (!bookHomeModel.isGradeSource()) {//没有分级
                TigerToast.showCenterToast(mContext, mContext.getString(R.string.book_courses_no_level_toast));
                return true;
            }
            return false;
        }

        /**
         * A null item returns before anything is set, so a recycled card keeps the previous item's
         * content; the mContext and bookHomeModel parameters shadow the adapter fields only inside
         * this method.
         */
        public void initData(Context mContext, BookHomeModel bookHomeModel, RecentlyStudiedCoursesBean.StudiedCoursesBean studiedCoursesBean, int position) {
            if (studiedCoursesBean == null) {
                return;
            }

            // CenterCrop fills the image view; if the load fails, the error mipmap is shown
            // instead.
            Glide.with(mContext)
                    .load(studiedCoursesBean.getCardPic())
                    .transform(new CenterCrop())
                    .error(R.mipmap.book_recent_studies_img_icon_error_bg)
                    .into(imgIcon);
            tvTitle.setText(studiedCoursesBean.getShortName());//图书短名称
            // A classType of 0 hides the consumption row and uses the schedule-study label; any
            // other value shows the per-class consumption, e.g. singleConsumeQuantity 2 gives "2"
            // followed by the class-time unit string. VISIBLE is set again here because a recycled
            // card may have had the row hidden.
            if (studiedCoursesBean.getClassType() == 0) {
                linearConsumption.setVisibility(View.GONE);
                tvJump.setText(mContext.getString(R.string.book_courses_jump_schedule_study));
            } else {
                String classNumBills = studiedCoursesBean.getSingleConsumeQuantity() + mContext.getString(R.string.book_major_course_class_time_num);
                tvNumClass.setText(classNumBills);//课时消耗
                linearConsumption.setVisibility(View.VISIBLE);
                tvJump.setText(mContext.getString(R.string.book_courses_jump_schedule_class));
            }
            CourseHelper.setlevelDurationHint(mContext, studiedCoursesBean, tvHint);

            // Label is the last-study prefix string followed by the schedule time as formatted by
            // TimeTool.getDateTime.
            String bookLastHint = mContext.getString(R.string.book_major_course_title_last_hint) + TimeTool.getDateTime(studiedCoursesBean.getScheduleTime());
            tvLastTime.setText(bookLastHint);//最近学习

            // Listeners are reassigned on every bind so they capture the current item; the trace
            // call runs before the check, so a click is recorded even when the toast blocks it,
            // and the auto-track call runs on both paths.
            tvJump.setOnClickListener(v -> {
                PhoneBookTrace.getInstance().clickRecentStudiesBook(studiedCoursesBean.getCourseId());
                if (noBuyNolevelToast()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Message.obtain reuses a pooled Message; receivers tell the two clicks apart by
                // what (515 here, 516 for the card body) and read the course from obj.
                Message message = Message.obtain();
                message.what = 515;
                message.obj = studiedCoursesBean;
                EventBus.getDefault().post(message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Unlike the jump button, the card body makes no trace call before the check.
            itemView.setOnClickListener(v -> {//图文区域
                if (noBuyNolevelToast()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Message message = Message.obtain();
                message.what = 516;
                message.obj = studiedCoursesBean;
                EventBus.getDefault().post(message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
