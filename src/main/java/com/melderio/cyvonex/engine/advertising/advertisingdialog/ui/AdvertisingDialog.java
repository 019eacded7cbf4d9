/*
 * Dialog that shows one advertisement image built from an AdvertisingBean. The three-argument
 * constructor copies the bean's image URL, link and key. onCreate then inflates the layout, wires
 * the image and the close button, reports the display and loads the image with Glide. Tapping the
 * image navigates to the link through ARouter and reports a click; the close button reports the
 * close and dismisses the dialog.
 */
package com.melderio.cyvonex.engine.advertising.advertisingdialog.ui;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.melderio.cyvonex.engine.advertising.R;
import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingBean;
import com.melderio.cyvonex.engine.advertising.config.AdvertisingTrace;

public class AdvertisingDialog extends Dialog implements View.OnClickListener {

    private ImageButton mButtonCancel;
    private ImageView mImageContent;

    /**
     * Set only by the bean constructor; tracing, image loading and navigation all use it.
     */
    private Context mContext;

    String imageUrl;

    String link;

    String key;

    public AdvertisingDialog(@NonNull Context context) {
        super(context);

    }

    public AdvertisingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public AdvertisingDialog(@NonNull Context context, int themeResId,AdvertisingBean bean) {
        super(context, themeResId);


        mContext = context;

        imageUrl = bean.getImage();

        link = bean.getLink();

        key = bean.getKey();

    }

    /**
     * 初始化弹窗
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_ad_layout);
        initView();
        initData();
    }

    /**
     * 初始化布局控件
     */
    private void initView(){

        mImageContent = (ImageView) findViewById(R.id.activity_image_content);

        mButtonCancel = (ImageButton) findViewById(R.id.activity_button_cancel);
        mImageContent.setOnClickListener(this);

        mButtonCancel.setOnClickListener(this);

        // Touches outside the window do not close the dialog; the close button or a completed
        // navigation closes it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 上报弹窗展示并加载图片
     */
    private void initData(){


        AdvertisingTrace.upPop(mContext,link,key);

        Glide.with(mContext).load(imageUrl).into(mImageContent);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.activity_image_content){

            // With an empty link, tapping the image does nothing: there is no navigation and no
            // click report, and the dialog stays open.
            if(!TextUtils.isEmpty(link)) {

                ARouter.getInstance().build(link).navigation(mContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The dialog is dismissed only when ARouter reports arrival, so a route
                        // that does not arrive leaves it visible.
                        AdvertisingDialog.this.dismiss();
                    }
                });

                // The click is reported right after navigation is requested, without waiting for
                // the route to arrive.
                AdvertisingTrace.clickPop(mContext,link,key);
            }


        } else if(v.getId() == R.id.activity_button_cancel){

            AdvertisingTrace.clickFinish(mContext,link,key);

            AdvertisingDialog.this.dismiss();
        }
    }
}
