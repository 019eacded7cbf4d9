/*
 * Turns the mix of resume, pause and user-visible-hint callbacks that a tab fragment receives into
 * single seen and hidden events. lastVisibleToUser, isResumed and isPaused are shared by onResume,
 * onPause and setUserVisibleHint. A hint that turns true before the fragment is resumed is
 * deferred until onResume, and a hide already reported by onPause is not reported again by the
 * hint. onUserSeen and onUserHide log, send a page lifecycle event through trackLifecycle and
 * notify TabLifecycleHelper; subclasses override them and must call super.
 */
package com.cyvonex.app.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.melderio.cyvonex.engine.utils.VLog;

import lifecycle.TabLifecycleHelper;

import com.melderio.cyvonex.engine.sensor.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTabFragment extends Fragment {
    public boolean lastVisibleToUser = false;
    public boolean isResumed = false;
    public boolean isPaused = false;

    /**
     * Defaults to the runtime class's simple name, which is the page name the lifecycle events
     * carry.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @CallSuper
    public void onUserHide(boolean isTabChange) {
        VLog.i("BaseTabFragment", "onUserHide: f=" + toString() + ",isTabChange = " + isTabChange);
        trackLifecycle(getPageName(), "onPause");
        TabLifecycleHelper.onTabHide(this);
    }

    @CallSuper
    public void onUserSeen(boolean isTabChange) {
        VLog.i("BaseTabFragment", "onUserSeen: f=" + toString() + ",isTabChange = " + isTabChange);
        trackLifecycle(getPageName(), "onResume");
        TabLifecycleHelper.onTabShow(this);
    }

    /**
     * Sends the event parent_app_page_lifecycle_track with a JSON body of page_name and lifecycle;
     * a JSONException is only printed, and the event is still sent with whatever was put.
     */
    public final void trackLifecycle(String pageName, String lifecycle) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("page_name", pageName);
            jsonObject.put("lifecycle", lifecycle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorHelper.sensorTrigger("parent_app_page_lifecycle_track", jsonObject.toString());
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VLog.i("BaseTabFragment", "onActivityCreated: f=" + toString());
        isPaused = false;

    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLog.i("BaseTabFragment", "onCreate: f=" + hashCode());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view; subclasses that show UI override this.
        VLog.i("BaseTabFragment", "onCreateView: f=" + toString());
        return null;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        VLog.i("BaseTabFragment", "onDestroy: f=" + toString());
        trackLifecycle(getPageName(), "onDestroy");
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VLog.i("BaseTabFragment", "onDestroyView: f=" + toString());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @CallSuper
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        // Marked paused before hiding so that a later hint change does not report a second hide;
        // only a fragment currently hinted visible reports the hide.
        isPaused = true;
        if (getUserVisibleHint()) {
            onUserHide(false);
        }

        super.onPause();
        VLog.i("BaseTabFragment", "onPause: f=" + toString());
        isResumed = false;

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @CallSuper
    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        VLog.i("BaseTabFragment", "onResume: f=" + toString());
        isResumed = true;

        // Trace: a hint set true while not resumed leaves lastVisibleToUser false, so the first
        // resume calls onUserSeen(true) and stores true; a later resume after a pause calls
        // onUserSeen(false).
        if (this.getUserVisibleHint()) {
            onUserSeen(lastVisibleToUser != getUserVisibleHint());
            lastVisibleToUser = getUserVisibleHint();
        }

        isPaused = false;

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        VLog.i("BaseTabFragment", "onStart: f=" + toString());
        isPaused = false;
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        VLog.i("BaseTabFragment", "onStop: f=" + toString());
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        VLog.i("BaseTabFragment", "setMenuVisibility: f=" + toString() + " menuVisible=" + menuVisible);
    }

    @SensorsDataInstrumented
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VLog.i("BaseTabFragment", "setUserVisibleHint: f=" + toString() + " isVisibleToUser=" + isVisibleToUser);

        // A true hint is acted on only once resumed; otherwise lastVisibleToUser stays false so
        // that onResume reports it.
        if (lastVisibleToUser == false && getUserVisibleHint() == true) {
            //用户看到Fragment
            if (isResumed) {
                onUserSeen(lastVisibleToUser != getUserVisibleHint());
                lastVisibleToUser = getUserVisibleHint();
            }
        } else if (lastVisibleToUser == true && getUserVisibleHint() == false) {
            //用户不再看到Fragment
            if (!isPaused && isResumed) {
                onUserHide(true);
            }
            lastVisibleToUser = getUserVisibleHint();
        }

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
