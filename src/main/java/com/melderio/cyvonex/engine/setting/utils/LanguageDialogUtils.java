/*
 * Shows a dialog that lists the supported languages, lets the user pick one, and on confirm saves
 * the choice and relaunches the home route. showCommonDialog builds the dialog, the list and the
 * adapter only on its first call. Every call re-reads the saved and system language types, shows
 * the dialog and rebuilds the list through resetData. Each LanguageBean reads the outer instance's
 * mSettingLanguageType and mCurrentLanguage when it is constructed, so those two fields must be
 * set before resetData runs. The adapter holds the same list object and flips its isSelect flags,
 * and the confirm button reads those flags.
 */
package com.melderio.cyvonex.engine.setting.utils;

import com.alibaba.android.arouter.launcher.ARouter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderio.cyvonex.engine.language.Language;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.setting.R;
import com.melderio.cyvonex.engine.utils.AppHelper;
import com.melderio.cyvonex.engine.utils.DialogFullScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageDialogUtils {
    
    private Activity mActivity;
    private List<LanguageBean> mList;
    private LanguageAdapter mAdapter;
    /**
     * Saved language setting; when it equals Language.system.type, the selection follows
     * mCurrentLanguage instead.
     */
    private int mSettingLanguageType;
    /**
     * Language type taken from the system, used only when the saved setting is the system type.
     */
    private int mCurrentLanguage;
    private Dialog mCommonDialog;
    
    /**
     * Refills mList in place instead of assigning a new list, because the adapter keeps a
     * reference to this same list object; a new list would leave the adapter showing old rows.
     * Requires the dialog to have been built once, or mList is null.
     */
    private void resetData() {
        mList.clear();
        List<Language> languageList = LanguageUtil.getSupportLanguages();
        for (int i = 0; i < languageList.size(); i++) {
            LanguageBean languageBean = new LanguageBean(languageList.get(i));
            mList.add(languageBean);
        }
    }
    
    /**
     * Dismisses only when the dialog is showing and the activity is neither destroyed nor
     * finishing; in every other case it does nothing.
     */
    public void dismissLoadingDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                mCommonDialog.dismiss();
            }
        }
    }
    
    /**
     * Non-static so the constructor can read the outer dialog's setting fields. If the saved
     * setting is the system type, the entry whose type equals mCurrentLanguage is selected.
     * Otherwise the entry whose type matches the saved setting is selected.
     */
    public class LanguageBean {
        public String name;
        private final int type;
        public boolean isSelect;
        
        public LanguageBean(@NonNull Language language) {
            name = language.name;
            type = language.type;
            if (mSettingLanguageType == Language.system.type) {
                isSelect = mCurrentLanguage == language.type;
            } else {
                isSelect = mSettingLanguageType == language.type;
            }
        }
    }
    
    public Dialog getDialog() {
        return mCommonDialog;
    }

    @SuppressLint("WrongConstant")
    public void showCommonDialog(Context ctx) {
        // A non-Activity context returns without showing anything, and a dying activity does the
        // same.
        if (!(ctx instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) ctx;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        mActivity = activity;
        mSettingLanguageType = LanguageUtil.getSettingLanguageType(activity);
        mCurrentLanguage = LanguageUtil.getCurrentLanguageTypeFormSystem();
        // The dialog, its listeners and the adapter are created once and reused on later calls,
        // and the listeners keep the context from that first call.
        if (null == mCommonDialog) {
            mCommonDialog = new Dialog(ctx, R.style.CommonDialogTheme);
            mCommonDialog.setCancelable(true);
            mCommonDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(ctx, R.layout.module_setting_language_dialog_v2, null);
            
            TextView sureButton = (TextView) view.findViewById(R.id.sure_button);
            TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
            
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.setting_language_list);
            mList = new ArrayList<>();
            mAdapter = new LanguageAdapter(ctx, mList);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
            
            cancelButton.setOnClickListener(view1 -> {
                dismissLoadingDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            
            // Takes the first bean with isSelect set. Nothing is applied when no bean is selected
            // or when its type equals the saved setting, but the dialog is still dismissed.
            sureButton.setOnClickListener(view12 -> {
                LanguageBean selectLanguageBean = null;
                for (LanguageBean languageBean : mList) {
                    if (languageBean.isSelect) {
                        selectLanguageBean = languageBean;
                        break;
                    }
                }
                // If the saved setting is the system type and the user picks the language the
                // system already uses, the types still differ, so that language is saved as an
                // explicit choice.
                if (selectLanguageBean != null && selectLanguageBean.type != mSettingLanguageType) {
                    LanguageUtil.saveSettingLanguageType(ctx, selectLanguageBean.type);
                    LanguageUtil.updateLanguage(ctx, selectLanguageBean.type);
                    LanguageUtil.updateLanguage(AppHelper.getAppContext(), selectLanguageBean.type);
                    // Runs after both updateLanguage calls, so the header value is read once the
                    // new language has been applied.
                    NetworkConfig.getCommonHeaders().put("Accept-Language",
                            LanguageUtil.getCurrentLanguageServerName());
                    // NEW_TASK with CLEAR_TASK finishes the existing task's activities before
                    // opening the home route, with reStart set to true.
                    ARouter.getInstance()
                            .build("/app/home")
                            .withFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .withBoolean("reStart", true)
                            .navigation();
                }
                dismissLoadingDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view12);
            });
            mCommonDialog.setContentView(view);
        }
        
        // Without a window the dialog is not shown, although the fields above have already been
        // updated.
        if (mCommonDialog.getWindow() == null) {
            return;
        }
        
        DialogFullScreenUtil.setWindow(mCommonDialog);
        mCommonDialog.show();
        // The list is rebuilt on every showing, so a pick that was never confirmed in an earlier
        // opening is discarded.
        resetData();
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Static, so it never touches the outer fields directly and works only on the list passed in.
     */
    public static class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
        
        private final List<LanguageBean> mList;
        private final LayoutInflater layoutInflater;
        
        public LanguageAdapter(Context ctx, List<LanguageBean> list) {
            mList = list;
            layoutInflater = LayoutInflater.from(ctx);
        }
        
        @Override
        public int getItemCount() {
            return mList.size();
        }
        
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            LanguageBean item = mList.get(position);
            holder.name.setSelected(item.isSelect);
            holder.name.setText(item.name);
            holder.arrow.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
            holder.item_language.setBackground(
                    item.isSelect ? AppHelper.getAppContext().getDrawable(R.drawable.shape_setting_language_item_select)
                            : AppHelper.getAppContext()
                                    .getDrawable(R.drawable.shape_setting_language_item_unselect));
            // Clears every flag and then sets this item's flag, so only this item remains
            // selected. The full refresh is needed because the previously selected row could be
            // anywhere in the list.
            holder.itemView.setOnClickListener(v -> {
                for (LanguageBean languageBean : mList) {
                    languageBean.isSelect = false;
                }
                item.isSelect = true;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.module_setting_language_item, parent, false);
            return new ViewHolder(view);
        }
        
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView arrow;
            private final TextView name;
            private final View item_language;
            
            public ViewHolder(View view) {
                super(view);
                arrow = view.findViewById(R.id.item_language_arrow);
                name = view.findViewById(R.id.item_language_name);
                item_language = view.findViewById(R.id.rl_item_language);
            }
        }
    }
}
