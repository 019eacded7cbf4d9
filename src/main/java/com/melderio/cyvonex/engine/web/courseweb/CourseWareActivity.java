/*
 * Shows a lesson's courseware either as a swipeable pager of images or as a web page, depending on
 * the type the presenter returns. initData sends the login token and the route-supplied ids to the
 * presenter. Its callbacks then either switch the visible container and fill it, or show the error
 * as a toast. The arrow buttons move the ViewPager one page at a time, and goRefresh re-runs the
 * same request.
 */
package com.melderio.cyvonex.engine.web.courseweb;

import com.bumptech.glide.Glide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.melderio.cyvonex.engine.VKGHybridWebView.R;
import com.melderio.cyvonex.engine.account.AccountManager;
import com.melderio.cyvonex.engine.base.mvp.MVPBaseActivity;
import com.melderio.cyvonex.engine.commonui.config.CommonUIConfig;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.cyvonex.libs.hyper.webview.HyperWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/course/courseware")
public class CourseWareActivity extends MVPBaseActivity<CourseWareInter, CourseWarePresenter> implements CourseWareInter {

    /**
     * Filled from the route extras of /course/courseware by the router's autowired injection, then
     * passed unchanged to the presenter.
     */
    @Autowired
    String courseId;
    @Autowired
    String lessonId;
    @Autowired
    String scheduleCode;

    /**
     * Image URLs read directly by ImageAdapter. It stays null until a type 0 response carries a
     * non-null URL list, which is why the adapter is only created after this is assigned.
     */
    List<String> imageList;

    private ViewPager wareSwitcher;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView ivBack;
    /**
     * Courseware type from the last response. 0 selects the image pager and is also used when the
     * data is null; any other value selects the web view.
     */
    private int type = 0;
    private HyperWebView webView;
    private View pptContainer;

    /**
     * Builds one ImageView per page and has Glide load that position's URL into it. The view
     * itself is the page key, so isViewFromObject compares by identity and destroyItem removes
     * exactly the object it was given.
     */
    public class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(CourseWareActivity.this);
            Glide.with(CourseWareActivity.this).load(imageList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void initData() {
        try {
            // Any exception while reading the token or starting the request is only printed, so
            // the screen stays empty and no toast appears.
            String token = AccountManager.getInstance(mContext).getTokenPreference();
            mPresenter.getCourseWareData(token, courseId, lessonId, scheduleCode, isPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_course_ware;
    }

    @Override
    public void goRefresh() {
        super.goRefresh();
        // A refresh repeats the whole request; the new response replaces the pager adapter or
        // reloads the page.
        initData();
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public CourseWarePresenter createPresenter() {
        return new CourseWarePresenter();
    }

    @Override
    public void initView() {
        View rootView = findViewById(R.id.root_view);
        pptContainer = findViewById(R.id.course_ware_ppt_container);
        wareSwitcher = findViewById(R.id.ware_switch);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setImageDrawable(CommonUIConfig.getHeaderBack(this));
        ivBack.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        webView = findViewById(R.id.dyam_ware);
        leftArrow = findViewById(R.id.left_arrow);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int i = wareSwitcher.getCurrentItem();
                // Already on the first page, so only the click is tracked and the pager does not
                // move.
                if (i == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                wareSwitcher.setCurrentItem(i - 1, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightArrow = findViewById(R.id.right_arrow);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int i = wareSwitcher.getCurrentItem();
                // 页数取自adapter，子View数量只包含已加载的页面
                PagerAdapter adapter = wareSwitcher.getAdapter();
                int count = adapter == null ? 0 : adapter.getCount();
                // With five images, count is 5 and the last index is 4, so a click on page 4 does
                // nothing. With no adapter set, count is 0 and the check compares against -1.
                if (i == (count - 1)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                wareSwitcher.setCurrentItem(i + 1, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // isPhone comes from the base activity and also decides which endpoint the presenter
        // calls.
        rootView.setBackgroundResource(isPhone ? R.color.config_color_white : R.drawable.common_config_course_activity_bg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.load("");
    }

    @Override
    public void onGetCourseWareFailed(String error) {
        ShowUtils.showToast(this, error);
    }

    @Override
    public void onGetCourseWareSuccess(CourseWareBean data) {
        type = data == null ? 0 : data.getType();

        if (type != 0) {
            pptContainer.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            //请求网络时header中带referer
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("referer", "http://www.courseware.example");
            List<String> dbyHtmlUrls = data.getEditorPreviewUrl();
            // Only the first preview URL is loaded; a null or empty list leaves the web view
            // visible but blank.
            if (dbyHtmlUrls != null && !dbyHtmlUrls.isEmpty()) {
                String url = dbyHtmlUrls.get(0);
                JSHookAop.loadUrl(webView, url, headerMap);
                webView.loadUrl(url, headerMap);
            }
        } else {

            pptContainer.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            List<CourseWareBean.DbyCourseWareUrlData> urlData = data == null ? null : data.getDbycoursewareUrl();
            // A null data object also lands here, since type then defaults to 0. A missing list,
            // or a first entry without URLs, returns before any adapter is set.
            if (urlData == null || urlData.isEmpty() || urlData.get(0).getMainStatic3Urls() == null) {
                return;
            }
            imageList = urlData.get(0).getMainStatic3Urls();
            ImageAdapter pagerAdapter = new ImageAdapter();
            wareSwitcher.setAdapter(pagerAdapter);
            // Keeps up to four pages on each side of the current one created rather than destroyed
            // and rebuilt while paging back and forth.
            wareSwitcher.setOffscreenPageLimit(4);
        }
    }
}
