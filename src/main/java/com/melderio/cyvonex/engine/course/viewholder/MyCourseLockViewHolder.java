/*
 * Renders a locked lesson card: the lesson number with its trailing digit or digits enlarged in
 * white, and the lesson topic below it. Tapping the card shows a lock hint toast and opens
 * nothing. The item's start margin is widened by 20dp once, in the constructor.
 */
package com.melderio.cyvonex.engine.course.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course.bean.CourseCardData;
import com.melderio.cyvonex.engine.course_detail.bean.CourseBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnFastClickListener;
import com.melderio.cyvonex.engine.utils.DisplayUtil;

public class MyCourseLockViewHolder extends BaseViewHolder<CourseCardData> {

	private View lockRootView;
	private View lockedBgView;
	private AppCompatTextView tvLessonNumber;
	private AppCompatTextView tvLessonName;
	private String subjectCode;

	public MyCourseLockViewHolder(View itemView, String subjectCode) {
		super(itemView);
		this.subjectCode = subjectCode;
		lockRootView = itemView.findViewById(R.id.locked_rootView);
		lockedBgView = itemView.findViewById(R.id.locked_bg_view);
		tvLessonNumber = itemView.findViewById(R.id.tv_lesson_number);
		tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
		// Changes the item view's existing layout params in place. The cast requires the item view
		// to already carry MarginLayoutParams.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
		layoutParams.setMarginStart(DisplayUtil.dip2px(mContext, 20));
	}


	@Override
	public void updateData(CourseCardData courseCardData, int position) {
		super.updateData(courseCardData, position);

		CourseBean data = courseCardData.data;

		String lessonNumber = data.getLessonNumber();

		// The span covers the last character for positions 0 to 8 and the last two for position 9
		// and above. For example, a 9-character number string at position 9 gives start 7 and end
		// 9.
		int startPosition = lessonNumber.length() - ((position > 8) ? 2 : 1);
		int endPosition = lessonNumber.length();

		SpannableString spannableString = new SpannableString(lessonNumber.trim());

		// Both spans share the same range: white colour, and 40sp converted to pixels, which is
		// why the size span's dip flag is false.
		spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.white)), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 40), false), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvLessonNumber.setText(spannableString);
		tvLessonName.setText(data.getLessonTopic());

		// Only the listener's onNoFastClick hook is implemented, and it shows the locked-card hint
		// toast.
		itemView.setOnClickListener(new OnFastClickListener() {
			@Override
			public void onNoFastClick(View v) {
				ShowUtils.showToast(mContext, R.string.config_VKNoChild_Card_Lock_Click_Hint);
			}
		});
	}

}
