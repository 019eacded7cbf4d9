/*
 * Shows a confirmation dialog for entering a class room and, on confirm, fetches that room's data
 * and hands it to the room-entry helper. The schedule id arrives either through showDialog or
 * through the router's autowired arguments. Confirming starts getRoomInfo and dismisses the
 * fragment at once. From then on the request, the progress indicator and the room-entry callback
 * work through the current activity held by CustomActivityManager and the application context, not
 * through this fragment. Every end of that flow, whether failure or room-entry outcome, calls
 * closeRoomDialog to remove the shared progress dialog.
 */
package com.melderio.cyvonex.engine.course.dialog;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.base.manager.CustomActivityManager;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.course.CourseResConfig;
import com.melderio.cyvonex.engine.course.R;
import com.melderio.cyvonex.engine.course_detail.bean.CourseRoomBean;
import com.melderio.cyvonex.engine.course_detail.interfaces.OnTalkRoomCallback;
import com.melderio.cyvonex.engine.course_detail.services.CourseDetailService;
import com.melderio.cyvonex.engine.course_detail.trace.RoomTrace;
import com.melderio.cyvonex.engine.course_detail.utils.CourseRoomUtil;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.callback.VKCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;
import com.melderio.cyvonex.engine.network.utils.SignUtil;
import com.melderio.cyvonex.engine.router.interfaces.EnterClassroomInterface;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.melderio.cyvonex.engine.utils.VLog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/classroom/dialog")
public class EnterClassRoomDialogImpl extends DialogFragment implements EnterClassroomInterface {
    private static final String TAG = "EnterClassRoomDialogImpl";
    /**
     * Created lazily on the first successful room fetch and then reused for later entries from
     * this same instance.
     */
    private OnTalkRoomCallback mRoomCallback;
    /**
     * Package-private rather than private so the router's generated injector can assign it;
     * showDialog also sets it directly.
     */
    @Autowired
    String scheduleId;

    private AppCompatTextView tvCancel;
    private AppCompatTextView tvConfirm;
    private View rootView;
    private AppCompatImageView ivTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so scheduleId is filled from the fragment arguments
        // before any view or click handler reads it, including after the system recreates the
        // fragment.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // DialogFragment applies its style when it builds the dialog, so this has to run in
        // onCreate, before onCreateView and onStart.
        setStyle(STYLE_NO_TITLE, R.style.dialog_CommonDialogTheme);
    }


    /**
     * 关闭dialog
     */
    private void closeRoomDialog() {
        // Closes the shared progress dialog opened in getRoomInfo, not this fragment, which is
        // already dismissed by the time any caller gets here.
        VLog.d(TAG, "closeRoomDialog");
        ProgressDialogUtils.closeDialog();
    }


    /**
     * 获取房间信息
     */
    private Call<CommonResponse<CourseRoomBean>> getRoomInfo(String classId) {
        try {
            // If the current activity is not an AppCompatActivity the cast fails and no progress
            // is shown, but the request below is still sent.
            ProgressDialogUtils.showProgress(((AppCompatActivity) CustomActivityManager.getInstance().getCurrentActivity()).getSupportFragmentManager(), "Loading...");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        CourseDetailService courseDetailService = RequestUtil
                .getInstance(NetworkConfig.getCommonHost())
                .create(CourseDetailService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // The timestamp goes into the map before signing, so it is covered by the sign value
        // passed next to the params.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = SignUtil.makeSign(params, true);
        Call<CommonResponse<CourseRoomBean>> call = courseDetailService.getClassRoomData(params, sign);
        call.enqueue(new VKCallBack<CommonResponse<CourseRoomBean>>() {
            @Override
            public void onSuccessful(Call<CommonResponse<CourseRoomBean>> call, Response<CommonResponse<CourseRoomBean>> response) {
                // On a non-successful HTTP response the failure is traced, then errorMsg shows the
                // server message as a toast and closes the progress dialog.
                if (response == null || !response.isSuccessful()) {
                    RoomTrace.getInstance().triggerRequestRoomDataUnKnow(response.toString() ,response.message());
                    errorMsg(response.message(), response.code());
                } else {
                    // On success the progress dialog stays open; it is closed later by one of the
                    // room callbacks in onGetRoomInfoSuccess.
                    CourseRoomBean courseRoomBean = response.body().getData();
                    onGetRoomInfoSuccess(courseRoomBean);
                }
            }

            @Override
            public void errorMsg(String msg, int code) {
                ShowUtils.showToast(AppHelper.getAppContext(), msg);
                closeRoomDialog();
            }
        });
        return call;
    }

    private void onGetRoomInfoSuccess(CourseRoomBean dataBean) {
        // All three callback outcomes (joined, entry failed, error) only close the progress
        // dialog, so a failed entry shows no message from this class.
        if (null == mRoomCallback) {
            mRoomCallback = new OnTalkRoomCallback() {
                @Override
                public void joinRoomComplete() {
                    closeRoomDialog();
                }

                @Override
                public void onEnterRoomFailed(int code, String msg) {
                    closeRoomDialog();
                }

                @Override
                public void errorCallBack(int retCode, String msg) {
                    closeRoomDialog();
                }
            };
        }
        // Taken from the activity manager rather than getActivity() because this fragment was
        // dismissed when the request started.
        Activity activity = CustomActivityManager.getInstance().getCurrentActivity();
        CourseRoomUtil.getInstance().enterTalkClassRoom(activity, dataBean, false, null, mRoomCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vkg_course_dialog_enter_classroom, container, false);
        ivTitle = rootView.findViewById(R.id.iv_title);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm = rootView.findViewById(R.id.tv_enter_classroom);
        ivTitle.setImageResource(CourseResConfig.getEnterRoomTitleIcon());
        GradientDrawable cancelDrawable = new GradientDrawable();
        int primaryColor = CommonUIConfig.getAppPrimaryColor();
        // The cancel button gets a 1dp outline and 10dp corners in the primary color with matching
        // text, while the confirm button below is filled with that color.
        cancelDrawable.setStroke(DisplayUtil.dip2px(getActivity(), 1),primaryColor);
        cancelDrawable.setCornerRadius(DisplayUtil.dip2px(getActivity(), 10));
        tvCancel.setBackground(cancelDrawable);
        tvCancel.setTextColor(primaryColor);

        GradientDrawable confirmDrawable = new GradientDrawable();
        confirmDrawable.setColor(primaryColor);
        confirmDrawable.setCornerRadius(DisplayUtil.dip2px(getActivity(),10));
        tvConfirm.setBackground(confirmDrawable);

        // dismiss runs right after the request is queued, so only the progress dialog stays
        // visible while the room data loads.
        tvConfirm.setOnClickListener(v -> {
            getRoomInfo(scheduleId);
            dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Sizes come from the screen width. For example, on a 1080px wide screen at
                // density 3, dp20 is 60, the window is 1080 − 120 = 960px wide, cancel is (int)
                // 345.6 = 345px and confirm is (int) 453.6 = 453px.
                int dp20 = DisplayUtil.dip2px(getActivity(), 20);
                int width = DisplayUtil.getScreenWidth(getActivity());
                tvCancel.getLayoutParams().width = (int)(width * 0.32f);
                tvConfirm.getLayoutParams().width = (int)(width * 0.42f);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = width - (2*dp20);
                window.setAttributes(lp);
                // Neither the back key nor an outside tap closes the dialog, so it is left only
                // through one of the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

    }

    /**
     * showNow commits the fragment immediately on the current activity's fragment manager, with an
     * empty tag. For a non-AppCompat activity the cast fails, the exception is printed and nothing
     * is shown. The id also goes into the arguments, so a dialog the system recreates keeps it.
     */
    @Override
    public void showDialog(String scheduleId) {
        // The field is set directly as well as through the arguments, so it is ready even before
        // onCreate runs its injection.
        this.scheduleId = scheduleId;
        Bundle arguments = new Bundle();
        arguments.putString("scheduleId", scheduleId);
        setArguments(arguments);
        try {
            showNow(((AppCompatActivity) CustomActivityManager.getInstance().getCurrentActivity()).getSupportFragmentManager(), "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
