/*
 * Shows course cards in a RecyclerView and turns taps on them into EventBus messages for the
 * hosting screen. setList replaces both the rows and the BookHomeModel that each inner ViewHolder
 * reads directly, so the model must be non-null whenever the list is non-empty. On each bind,
 * changeCourse sorts a course into type 1 (special or speaking cards), type 2 (exam cards) or type
 * 3 (everything else). That type then decides which button shows and what a tap does. Each tap
 * logs a PhoneBookTrace click first, then posts a Message whose what code selects the action.
 */
package com.melderio.cyvonex.engine.book.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.melderio.cyvonex.engine.book.helper.CourseHelper;
import com.melderio.cyvonex.engine.commonui.view.TigerToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllCoursesChildAdapter extends RecyclerView.Adapter<AllCoursesChildAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter: setList copies the entries into it, so later changes to the caller's
     * list do not show up here.
     */
    private List<RecentlyStudiedCoursesBean.StudiedCoursesBean> recentStudiesList;
    /**
     * Read by every ViewHolder for the user-category check, the grade-source check and the teacher
     * info. It stays null until the first setList.
     */
    private BookHomeModel bookHomeModel;

    public AllCoursesChildAdapter(Context mContext) {
        this.mContext = mContext;
        recentStudiesList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return recentStudiesList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<RecentlyStudiedCoursesBean.StudiedCoursesBean> list, BookHomeModel bookHomeModel) {
        // Clears before adding, so a null or empty list leaves the adapter empty instead of
        // keeping the old rows.
        recentStudiesList.clear();
        if (list != null && list.size() != 0) {
            recentStudiesList.addAll(list);
        }
        this.bookHomeModel = bookHomeModel;
        // Full refresh, because both the rows and the model that governs every button may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initData(mContext, bookHomeModel, recentStudiesList.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_child_more_course, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgIcon;
        private final TextView tvNumClass;
        private final TextView tvTitle;
        private final TextView tvHint;

        private final TextView tvJump;
        private final LinearLayoutCompat linearLock;
        private final LinearLayoutCompat linearBtn;
        private final LinearLayoutCompat linearConsumption;
        private int type; // 1-SPECIAL/SPEAKING/SPEAKINGCOURSE，2-EXAMINATION，3-其他

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.child_more_course_img_icon);
            tvNumClass = itemView.findViewById(R.id.child_more_course_tv_num_class);
            tvTitle = itemView.findViewById(R.id.child_more_course_tv_title_course);
            tvHint = itemView.findViewById(R.id.child_more_course_tv_level_course);
            tvJump = itemView.findViewById(R.id.child_more_course_tv_jump_course);
            linearLock = itemView.findViewById(R.id.child_more_course_linear_lock);
            linearBtn = itemView.findViewById(R.id.child_more_course_linear_btn);
            linearConsumption = itemView.findViewById(R.id.child_more_course_linear_consumption);
        }

        /**
         * Runs on every bind. changeCourse sets type before the listeners are installed, and the
         * listeners read type when tapped, so a recycled holder acts on the course it currently
         * shows.
         */
        public void initData(Context context, BookHomeModel book, RecentlyStudiedCoursesBean.StudiedCoursesBean bean, int position) {
            if (bean == null) return;

            changeCourse(bean);

            // Type 1 logs a special-course click, then books if the course is learnable and
            // otherwise shows the teacher dialog. Type 2 logs a study click and always shows the
            // teacher dialog, skipping the purchase and level check. Type 3 logs a study click and
            // books, which noBuyNolevelToast can block.
            linearBtn.setOnClickListener(view -> {
                if (type == 1) {
                    PhoneBookTrace.getInstance().clickSpecialCourse(bean.getCourseId());
                    if (bean.getLearnable()) {
                        jumpBook(bean);
                    } else
                        showTeacherDialog();
                } else if (type == 2) {
                    PhoneBookTrace.getInstance().clickStudyBtn(bean.getCourseId());
                    showTeacherDialog();
                } else {
                    PhoneBookTrace.getInstance().clickStudyBtn(bean.getCourseId());
                    jumpBook(bean);
                }
            });
            // Tapping the card logs the detail event even when noBuyNolevelToast then blocks the
            // navigation.
            itemView.setOnClickListener(view -> {
                PhoneBookTrace.getInstance().clickDetailCourse(bean.getCourseId());
                jumpDetail(bean);
            });

        }

        private void showTeacherDialog() {
            // Message.obtain reuses a pooled Message. The what code must match the one the
            // EventBus subscriber handles.
            Message message = Message.obtain();
            message.what = 518;
            // Uses the bookHomeModel set by setList; the message carries a reference to its
            // teacher info object.
            message.obj = bookHomeModel.getClassTeacherInfo();
            EventBus.getDefault().post(message);
        }

        @SuppressLint("SetTextI18n")
        private void changeCourse(RecentlyStudiedCoursesBean.StudiedCoursesBean bean) {
            // Center-crop runs before rounding, so the config_dp12 corners are cut from the
            // cropped bitmap. If the load fails, the error image is shown.
            Glide.with(mContext)
                    .load(bean.getCardPic())
                    .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.config_dp12)))
                    .error(R.mipmap.book_more_course_img_icon_error_bg)
                    .into(imgIcon);
            tvTitle.setText(bean.getShortName());
            CourseHelper.setlevelDurationHint(mContext, bean, tvHint);

            // Reset first because holders are recycled; only special and speaking cards turn the
            // consumption row back on.
            linearConsumption.setVisibility(View.GONE);
            // A classType of 0 takes precedence over card type, so such a course is type 3 even
            // when its card type is SPECIAL or EXAMINATION.
            if (bean.getClassType() == 0) {
                type = 3;
                changeBtn(bean);
            } else if (TextUtils.equals("SPECIAL", bean.getCardType()) ||
                    TextUtils.equals("SPEAKING", bean.getCardType()) ||
                    TextUtils.equals("SPEAKINGCOURSE", bean.getCardType())) {
                // The count is followed by a unit string; for example, a single consume quantity
                // of 2 shows as 2 followed by the class-time suffix.
                String consumeQuantity = bean.getSingleConsumeQuantity() + mContext.getString(R.string.book_major_course_class_time_num);
                tvNumClass.setText(consumeQuantity);
                linearConsumption.setVisibility(View.VISIBLE);
                type = 1;
                changeBtn(bean);
            } else if (TextUtils.equals("EXAMINATION", bean.getCardType())) {
                type = 2;
                changeBtn(bean);
            } else {
                type = 3;
                changeBtn(bean);
            }
        }

        private void changeBtn(RecentlyStudiedCoursesBean.StudiedCoursesBean bean) {
            // When both flags are true, every type gets a button. Otherwise only exam cards (type
            // 2) keep theirs, and types 1 and 3 hide the button row.
            if (bookHomeModel.isUserCategory() && bookHomeModel.isGradeSource()) {
                showBtn(bean);
            } else {
                if (type == 2)
                    showBtn(bean);
                else
                    linearBtn.setVisibility(View.GONE);
            }
        }

        /**
         * type:1 可学习时显示约课按钮，不可学习时显示锁定；其他类型显示去学习
         */
        private void showBtn(RecentlyStudiedCoursesBean.StudiedCoursesBean bean) {
            // Visibility is reset on every bind so that a lock left from a recycled locked card
            // does not carry over.
            linearBtn.setVisibility(View.VISIBLE);
            linearLock.setVisibility(View.GONE);
            tvJump.setVisibility(View.VISIBLE);
            if (type == 1) {
                if (bean.getLearnable())
                    tvJump.setText(mContext.getString(R.string.book_courses_jump_schedule_class));
                else {
                    tvJump.setVisibility(View.GONE);
                    linearLock.setVisibility(View.VISIBLE);
                }
            } else {
                tvJump.setText(mContext.getString(R.string.book_courses_jump_schedule_study));
            }
        }

        private void jumpBook(RecentlyStudiedCoursesBean.StudiedCoursesBean obj) {
            // A blocked user sees a toast, and no message is posted.
            if (noBuyNolevelToast()) return;

            Message message = Message.obtain();
            message.what = 515;
            message.obj = obj;
            EventBus.getDefault().post(message);
        }

        private void jumpDetail(RecentlyStudiedCoursesBean.StudiedCoursesBean obj) {
            if (noBuyNolevelToast()) return;

            Message message = Message.obtain();
            message.what = 516;
            message.obj = obj;
            EventBus.getDefault().post(message);
        }

        /**
         * Checks purchase first, then level, so a user missing both sees only the no-buy toast.
         * Returns true when the action must stop.
         */
        private boolean noBuyNolevelToast() {
            if (!bookHomeModel.isUserCategory()) {
                TigerToast.showCenterToast(mContext, mContext.getString(R.string.book_courses_no_buy_toast));
                return true;
            } else if (!bookHomeModel.isGradeSource()) {
                TigerToast.showCenterToast(mContext, mContext.getString(R.string.book_courses_no_level_toast));
                return true;
            }
            return false;
        }
    }
}
