/*
 * Binds one home-page section listing courses: a title, an optional tab row and a vertical list
 * backed by AllCoursesChildAdapter. updateData reads the section's CoursesListBean. For card type
 * "SPECIAL" it builds one tab per course type and shows the selected type's special list.
 * Otherwise it hides the tabs and gives the whole course list to the adapter. One adapter per
 * holder is reused across binds, and checkIndex records which tab's list is showing.
 */
package com.melderio.cyvonex.engine.book.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.base.viewholder.BaseViewHolder;
import com.melderio.cyvonex.engine.book.PhoneBookTrace;
import com.melderio.cyvonex.engine.book.R;
import com.melderio.cyvonex.engine.book.adapter.AllCoursesChildAdapter;
import com.melderio.cyvonex.engine.book.data.bean.BookHomeModel;
import com.melderio.cyvonex.engine.book.data.bean.RecentlyStudiedCoursesBean;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AllCoursesViewHolder extends BaseViewHolder<BookHomeModel> {

    private final TextView tvTitle;
    private final TabLayout tabLayout;
    private final RecyclerView recyclerView;

    private AllCoursesChildAdapter adapter;
    /**
     * Position of the tab whose list the adapter currently shows; reset to 0 each time tabs are
     * rebuilt.
     */
    private int checkIndex = 0;

    public AllCoursesViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.item_more_course_tv_title);
        tabLayout = itemView.findViewById(R.id.item_more_course_tab_layout);
        recyclerView = itemView.findViewById(R.id.item_more_course_recyclerview);
        // Returning false keeps this list from claiming horizontal scroll gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    private void initAdapter(List<RecentlyStudiedCoursesBean.StudiedCoursesBean> specialList, BookHomeModel bookHomeModel) {
        // Created on first use and kept across binds; setAdapter still runs each time, and setList
        // replaces the rows.
        if (adapter == null) {
            adapter = new AllCoursesChildAdapter(mContext);
        }
        recyclerView.setAdapter(adapter);
        adapter.setList(specialList, bookHomeModel);
    }

    private void initTab(final List<RecentlyStudiedCoursesBean.StudiedCoursesBean> courseTypeList, final BookHomeModel bookHomeModel) {
        // Reset before tabs are re-added, so if adding the first tab selects it, the listener sees
        // position 0 equal to checkIndex and returns without reloading.
        checkIndex = 0;
        tabLayout.removeAllTabs();
        // Dropping earlier listeners keeps a recycled holder from reacting with a previous
        // section's course list.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the tab already shown only reports the tab event to analytics and
                // skips the reload.
                if (checkIndex == tab.getPosition()) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                // A different tab logs its sub-course type, stores its position, then swaps in
                // that type's special list.
                PhoneBookTrace.getInstance().clickClassType(courseTypeList.get(tab.getPosition()).getSubCourseType());
                checkIndex = tab.getPosition();
                initAdapter(courseTypeList.get(checkIndex).getSpecialList(), bookHomeModel);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (RecentlyStudiedCoursesBean.StudiedCoursesBean bean : courseTypeList) {
            TabLayout.Tab tabAt = tabLayout
                    .newTab()
                    .setCustomView(R.layout.book_phone_tab_view_course_tag)
                    .setContentDescription(null)
                    .setText(bean.getSubCourseTypeName());

            View customView = tabAt.view;
            // Returning true consumes the long press, so the tab's default long-press handling
            // does not run.
            customView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            tabLayout.addTab(tabAt);
        }
        // Since position 0 returns early in the listener, the first type's list is loaded here
        // explicitly.
        initAdapter(courseTypeList.get(checkIndex).getSpecialList(), bookHomeModel);
    }

    @Override
    public void updateData(BookHomeModel data, int position) {
        super.updateData(data, position);

        BookHomeModel.CoursesListBean coursesListBean = data.getCoursesListBean();
        // A missing section bean or an empty course list returns before any view is updated,
        // leaving whatever a previous bind showed.
        if (coursesListBean == null) return;

        tvTitle.setText(coursesListBean.getTitle());
        final List<RecentlyStudiedCoursesBean.StudiedCoursesBean> courseTypeList = coursesListBean.getCoursesList();
        if (courseTypeList == null || courseTypeList.size() == 0) return;

        // Only the exact card type "SPECIAL" shows tabs; any other value, including null, uses the
        // flat list.
        if (TextUtils.equals("SPECIAL", coursesListBean.getCardType())) {
            tabLayout.setVisibility(View.VISIBLE);
            initTab(courseTypeList, data);
        } else {
            tabLayout.setVisibility(View.GONE);
            initAdapter(courseTypeList, data);
        }
    }
}
