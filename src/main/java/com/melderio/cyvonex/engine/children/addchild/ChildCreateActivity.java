/*
 * Screen for creating a child profile: the user picks an avatar from a grid, types an English
 * name, picks a birthday from a date picker and taps a gender tile. Every change reruns one
 * validation, which enables the submit buttons only when all four values are present. doSubmit
 * repeats the checks with a toast for each missing value, then hands a ChildInfo to
 * AddChildPresenter. The presenter answers through the AddChildInter callbacks: avatars arrive in
 * gotHeaderSuccess. A successful create stores the child in AccountManager, then either finishes
 * or routes onward, depending on the dest and isFinish extras.
 */
package com.melderio.cyvonex.engine.children.addchild;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.children.ChildrenListTrace;
import com.melderio.cyvonex.engine.children.ChildrenResConfig;
import com.melderio.cyvonex.engine.children.R;
import com.melderio.cyvonex.engine.children.adapter.ChildrenAvatarAdapter;
import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp;
import com.melderio.cyvonex.engine.children.dto.ChildCreateDataResp;
import com.melderio.cyvonex.engine.children.inter.AddChildInter;
import com.melderio.cyvonex.engine.children.presenter.AddChildPresenter;
import com.melderio.cyvonex.engine.children.viewholders.ChildrenAvatarHolder;
import com.melderio.cyvonex.engine.children.widget.decoration.AvatarItemDecoration;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.commonui.view.VkEditext;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.utils.DeviceUtil;
import com.melderio.cyvonex.engine.utils.DisplayUtil;
import com.melderio.cyvonex.engine.utils.StringUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import y0.DatePicker;
import y0.OnDateSureListener;

@Route(path = "/addchild/create")
public class ChildCreateActivity extends MVPBaseActivity<AddChildInter, AddChildPresenter> implements AddChildInter, View.OnClickListener, ChildrenAvatarHolder.OnAvatarClickListener {

    /**
     * Route extra. When it is non-empty, success opens the add-child finish page and passes this
     * value on as destination.
     */
    @Autowired(name = "dest")
    public String finishDest;

    //未指定 dest 时：为 true 则创建完成后直接结束页面，否则跳转到首页。
    @Autowired(name = "isFinish")
    public boolean isFinish;

    private ChildrenAvatarAdapter avatarAdapter;

    private RecyclerView mAvatarList;
    private VkEditext mEnglishName;
    private VkEditext mBirthday;
    private ViewGroup mMale;
    private ImageView mMaleImg;
    private ImageView mMaleState;
    private ViewGroup mFemale;
    private ImageView mFemaleImg;
    private ImageView mFemaleState;
    private Button mConfirmButton;
    private Button mNextButton;

    /**
     * URL of the chosen avatar. An empty value means none has been picked, which fails both
     * validation and submit.
     */
    private String mPickUrl = "";
    /**
     * Stays -1 until a tile is tapped. The male tile sets 0 and the female tile sets 1.
     */
    private int gender = -1;

    @Override
    public int getLayoutContentId() {
        return R.layout.vkg_children_activity_child_create;
    }

    @Override
    public void initView() {
        ImageView mIvBack = findViewById(R.id.iv_back);
        if (mIvBack != null) {
            mIvBack.setOnClickListener(v -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        ViewGroup rootContainer = findViewById(R.id.root_container);
        // The configured background is applied only when isPhone is false and ChildrenResConfig
        // returns a non-zero resource id.
        if (rootContainer != null && ChildrenResConfig.getBackground() != 0 && !isPhone) {
            rootContainer.setBackgroundResource(ChildrenResConfig.getBackground());
        }
        mAvatarList = findViewById(R.id.rv_avatar);
        // Column count and spacing are read from resources. The same span count goes to the item
        // decoration so that its spacing lines up with the grid columns.
        int spanCount = getResources().getInteger(R.integer.vkg_children_avatar_span_count);
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.vkg_children_avatar_column_spacing);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAvatarList.addItemDecoration(new AvatarItemDecoration(spanCount,
                DisplayUtil.dip2px(this, 30.0F),
                itemSpacing));
        mAvatarList.setLayoutManager(gridLayoutManager);
        // The activity is passed in as the avatar click listener, so taps come back through
        // onAvatarClick.
        avatarAdapter = new ChildrenAvatarAdapter(this);
        mAvatarList.setAdapter(avatarAdapter);
        //基本信息
        mEnglishName = findViewById(R.id.english_name);
        mEnglishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every name edit, including clearing the field, logs a trace event and reruns
            // validation, so the buttons follow the current text.
            @Override
            public void afterTextChanged(Editable s) {
                ChildrenListTrace.getInstance().eventAddChildInfoENameApp();
                updateSubmitState();
            }
        });
        ViewGroup rlBirthday = findViewById(R.id.rl_birthday);
        mBirthday = findViewById(R.id.birthday);
        mBirthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The birthday text is set by the date picker. Its change runs the same
            // trace-and-validate step as the name field.
            @Override
            public void afterTextChanged(Editable s) {
                ChildrenListTrace.getInstance().eventAddChildInfoBirthdayApp();
                updateSubmitState();
            }
        });
        // Both the field and its surrounding row open the date picker.
        mBirthday.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);

        mMale = findViewById(R.id.male);
        mMale.setOnClickListener(this);
        mMaleImg = findViewById(R.id.male_img);
        mMaleState = findViewById(R.id.male_state);
        mFemale = findViewById(R.id.female);
        mFemale.setOnClickListener(this);
        mFemaleImg = findViewById(R.id.female_img);
        mFemaleState = findViewById(R.id.female_state);

        // Next and confirm are each optional in the layout and each starts disabled. Next also
        // switches between the secondary and primary backgrounds as validity changes.
        mNextButton = findViewById(R.id.next);
        if (mNextButton != null) {
            mNextButton.setOnClickListener(this);
            mNextButton.setEnabled(false);
            mNextButton.setBackgroundResource(CommonUIConfig.getBtnCircleSecondary());
        }

        mConfirmButton = findViewById(R.id.confirm);
        if (mConfirmButton != null) {
            mConfirmButton.setOnClickListener(this);
            mConfirmButton.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        // Setup begins by loading the avatars, and the result arrives in gotHeaderSuccess or
        // gotHeaderFail.
        mPresenter.getChildHeaders();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_birthday || v.getId() == R.id.birthday) {
            showDatePickDialog(1, 2, 4);

        } else if (v.getId() == R.id.male) {
            // The gender tiles work as a pair. The tapped tile is activated, shows its state mark
            // and gets a white icon tint. The other tile is deactivated, hides its mark and is
            // tinted with its own gender colour.
            mMale.setActivated(true);
            mFemale.setActivated(false);

            ChildrenListTrace.getInstance().eventAddChildInfoSexApp();

            if (mMaleState != null) {
                mMaleState.setVisibility(View.VISIBLE);
            }
            if (mFemaleState != null) {
                mFemaleState.setVisibility(View.GONE);
            }
            if (mMaleImg != null) {
                mMaleImg.setImageTintList(ColorStateList.valueOf(getColor(R.color.config_color_white)));
            }
            if (mFemaleImg != null) {
                mFemaleImg.setImageTintList(ColorStateList.valueOf(getColor(R.color.vkg_children_gender_girl)));
            }
            gender = 0;
            updateSubmitState();
        } else if (v.getId() == R.id.female) {
            mMale.setActivated(false);
            mFemale.setActivated(true);
            ChildrenListTrace.getInstance().eventAddChildInfoSexApp();
            if (mFemaleState != null) {
                mFemaleState.setVisibility(View.VISIBLE);
            }
            if (mMaleState != null) {
                mMaleState.setVisibility(View.GONE);
            }
            if (mMaleImg != null) {
                mMaleImg.setImageTintList(ColorStateList.valueOf(getColor(R.color.vkg_children_gender_boy)));
            }
            if (mFemaleImg != null) {
                mFemaleImg.setImageTintList(ColorStateList.valueOf(getColor(R.color.config_color_white)));
            }
            gender = 1;
            updateSubmitState();
        } else if (v.getId() == R.id.confirm || v.getId() == R.id.next) {
            doSubmit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAvatarClick(@NotNull ChildAvatarsResp.Avatars avatars) {
        // The adapter is given the checked URL so it can mark the picked avatar. Selection is
        // matched by URL, not by position.
        mPickUrl = avatars.getImgUrl();
        avatarAdapter.setCheckedUrl(avatars.getImgUrl());
        updateSubmitState();
    }

    @Override
    public boolean hideNavigationBar() {
        return !DeviceUtil.isPhone(this);
    }

    @Override
    public void initBeforeOnCreateSuper() {
        super.initBeforeOnCreateSuper();
        // Orientation is fixed before the base onCreate runs: portrait on phones, sensor-driven
        // landscape otherwise.
        setRequestedOrientation(isPhone ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public AddChildPresenter createPresenter() {
        // Reuses an existing presenter instead of creating a second one.
        if (mPresenter == null) {
            mPresenter = new AddChildPresenter();
        }
        return mPresenter;
    }

    private void showDatePickDialog(int... unitArray) {
        // The selectable range runs from 50 years before now up to now.
        Calendar maxDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -50);
        Date date = new Date();
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so the initial
        // selection is today's local midnight. If parsing failed, referenceTime would stay 0.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String referenceDate = dateFormat.format(date);
        long referenceTime = 0;
        try {
            Date referenceDateObj = dateFormat.parse(referenceDate);
            referenceTime = referenceDateObj.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date referenceDateDate = new Date(referenceTime);

        DatePicker.Builder builder = new DatePicker.Builder();
        builder.setDisplayUnits(unitArray)
                .setSelectedDate(referenceDateDate) // 设置初始值
                .setMinDate(minDate.getTime()) // 开始时间
                .setMaxDate(maxDate.getTime()) // 结束时间
                .setOnSureListener(new OnDateSureListener() {
                    @Override
                    public void onSure(Date date) {
                        // The picked date is written as yyyy-MM-dd text. That fires the birthday
                        // watcher and therefore revalidates.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = dateFormat.format(date);
                        ChildCreateActivity.this.mBirthday.setText(dateStr);
                    }
                }).show(this);
    }

    /**
     * 是否待创建孩子信息有效
     */
    private boolean doValidationInfo() {
        // The checks match the four value checks in doSubmit, and the first missing value returns
        // false.
        if (StringUtil.isEmpty(mPickUrl)) {
            return false;
        }
        if (StringUtil.isEmpty(mEnglishName.getText().toString())) {
            return false;
        }
        if (StringUtil.isEmpty(mBirthday.getText().toString())) {
            return false;
        }
        if (gender == -1) {
            return false;
        }
        return true;
    }

    private void updateSubmitState() {
        // When valid, both buttons are enabled and next gets the primary background. Otherwise
        // both are disabled and next goes back to the secondary background.
        if (doValidationInfo()) {
            if (mNextButton != null) {
                mNextButton.setEnabled(true);
                mNextButton.setBackgroundResource(CommonUIConfig.getBtnCirclePrimary());
            }
            if (mConfirmButton != null) {
                mConfirmButton.setEnabled(true);
            }
        } else {
            if (mNextButton != null) {
                mNextButton.setEnabled(false);
                mNextButton.setBackgroundResource(CommonUIConfig.getBtnCircleSecondary());
            }
            if (mConfirmButton != null) {
                mConfirmButton.setEnabled(false);
            }
        }
    }

    private void doSubmit() {
        // The checks run in a fixed order and stop at the first failure, so at most one toast
        // appears. Rapid repeat taps are dropped silently, then come the network, avatar, name,
        // birthday and gender checks.
        if (ShowUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            ShowUtils.showToast(getApplicationContext(), getString(R.string.config_net_work_not_avai));
            return;
        }
        if (StringUtil.isEmpty(mPickUrl)) {
            ShowUtils.showToast(getApplicationContext(), getString(R.string.least_one_header_icon));
            return;
        }
        if (StringUtil.isEmpty(mEnglishName.getText().toString())) {
            ShowUtils.showToast(this, getString(R.string.english_name_cannot_null));
            return;
        }
        if (StringUtil.isEmpty(mBirthday.getText().toString())) {
            ShowUtils.showToast(this, getString(R.string.birthday_cannot_null));
            return;
        }
        if (gender == -1) {
            ShowUtils.showToast(this, getString(R.string.please_select_sex));
            return;
        }
        // Name and birthday are trimmed in the request, and gender is sent as the string "0" or
        // "1".
        ChildAvatarsResp.ChildInfo childInfo = new ChildAvatarsResp.ChildInfo();
        childInfo.setAvatar(mPickUrl);
        childInfo.setEnglishName(mEnglishName.getText().toString().trim());
        childInfo.setBirthday(mBirthday.getText().toString().trim());
        childInfo.setGender(gender + "");
        mPresenter.submitChildInfo(childInfo);
    }

    @Override
    public void submitChildInfoSuccess(ChildCreateDataResp data) {
        // A result that arrives after the page has started finishing is ignored.
        if (isFinishing()) {
            return;
        }
        try {
            // Records that a child exists and makes the new student both the default and the
            // latest one. The entered name and avatar URL are cached alongside.
            AccountManager.getInstance(getApplicationContext()).saveChildStatus(true);
            AccountManager.getInstance(mContext).saveDefaultChild(data.getStudentId());
            AccountManager.getInstance(mContext).setLatestStudentId(data.getStudentId());
            AccountManager.getInstance(mContext).saveSName(mEnglishName.getText().toString().trim());
            AccountManager.getInstance(mContext).saveHeaderUrl(mPickUrl);

            // Without dest, isFinish chooses between closing this page and opening the home route.
            // With dest, the finish page opens with it. Either route closes this page only on
            // arrival.
            if (TextUtils.isEmpty(finishDest)) {
                if (isFinish) {
                    finish();
                } else {
                    ARouter.getInstance().build("/app/home")
                            .navigation(ChildCreateActivity.this, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    ChildCreateActivity.this.finish();
                                }
                            });
                }
            } else {
                ARouter.getInstance().build("/addchild/finish")
                        .withString("destination", finishDest)
                        .navigation(ChildCreateActivity.this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                ChildCreateActivity.this.finish();
                            }
                        });
            }
        } catch (Exception e) {
            // An exception while saving or routing is printed, and the page stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void submitChildInfoFail(String message) {
        // A null message is shown as an empty toast.
        ShowUtils.showToast(getApplicationContext(), message == null ? "" : message);
    }

    @Override
    public void gotHeaderSuccess(ChildAvatarsResp.Data data) {
        List<ChildAvatarsResp.Avatars> availableAvatars = data.getAvatars();
        // A missing or empty avatar list leaves the grid as it was.
        if (availableAvatars == null || availableAvatars.isEmpty()) {
            return;
        }

        if (!availableAvatars.isEmpty()) {
            // Gender tags follow position: indices 0 to 2 get 0, 3 to 5 get 1, and later entries
            // keep whatever gender they had. For example, with 8 avatars, items 6 and 7 are
            // untouched.
            for (int i = 0; i < availableAvatars.size(); i++) {
                if (i < 3) {
                    availableAvatars.get(i).setGender(0);
                } else if (i < 6) {
                    availableAvatars.get(i).setGender(1);
                }
            }
        }

        avatarAdapter.submitList(availableAvatars);
    }

    @Override
    public void gotHeaderFail(String errString) {
        // Shows a fixed network message, and errString is not displayed.
        ShowUtils.showToast(this, getString(R.string.login_app_tips_net_work_not_avai));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page-entry trace event once per creation, after the base setup.
        ChildrenListTrace.getInstance().eventAddChildIconApp();
    }
}
