/*
 * Performs a single share to WeChat chat or Moments through an ARouter route, then closes.
 * onCreate injects the routed extras, sets orientation and picks the channel from ShareManager's
 * data or the shareChannel extra. It then calls shareToFriend or shareToTimeline, which log a
 * click event and call shareToWX with scene 0 or 1. shareToWX branches on the share type. An image
 * is loaded with Glide and sent through shareImg2WeChatWithBitmap, and other types load a
 * thumbnail through WeChatWrapper. mFinished, set in onDestroy, makes late asynchronous callbacks
 * return without touching the screen.
 */
package com.melderio.cyvonex.engine.share.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.commonui.utils.ShowUtils;
import com.melderio.cyvonex.engine.network.utils.NetWorkUtil;
import com.melderio.cyvonex.engine.sensor.SensorHelper;
import com.melderio.cyvonex.engine.share.R;
import com.melderio.cyvonex.engine.share.manager.ShareManager;
import com.melderio.cyvonex.engine.share.model.ShareChannel;
import com.melderio.cyvonex.engine.share.model.ShareDataBean;
import com.melderio.cyvonex.engine.share.model.ShareResult;
import com.melderio.cyvonex.engine.share.model.ShareType;
import com.melderio.cyvonex.engine.share.utils.ImageUtils;
import com.melderio.cyvonex.engine.share.utils.ShareFileUtils;
import com.melderio.cyvonex.engine.share.wechat.WeChatWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/share/wechat")
public class Share2WeChatActivity extends FragmentActivity {
    
    /**
     * Set to true only in onDestroy; asynchronous callbacks check it before touching views or
     * sharing.
     */
    private boolean mFinished = false;
    private View mLoadingView;
    
    /**
     * Handler on the main looper, created in onCreate; used to move thumbnail and fallback
     * callbacks onto the main thread.
     */
    private Handler mHandler;
    
    /**
     * Routed extra, compared against the enum names of ShareChannel.Moments and
     * ShareChannel.WeChat.
     */
    @Autowired(name = "shareChannel")
    String shareChannels;
    @Autowired
    boolean isLandscape = false;
    
    /**
     * Returns true when there is no network, after showing the error toast; callers treat true as
     * a reason to abort.
     */
    private boolean checkNetToast(Context mContext) {
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            ShowUtils.showToast(mContext, getString(R.string.lib_framework_net_error_toast));
            return true;
        }
        return false;
    }
    
    private ShareDataBean getShareData() {
        return ShareManager.getInstance().getShareDataBean();
    }
    
    /**
     * Only the first subscribeOn takes effect, so map and doOnNext both run on the io scheduler.
     * When both WeChatWrapper checks pass, the bitmap is saved to the gallery and turned into a
     * file URI. Otherwise it is compressed to bytes with the argument 32. doOnNext shares by the
     * runtime type of that result. A result that is neither byte[] nor String shares nothing but
     * still completes, and the screen closes.
     */
    private void shareImg2WeChatWithBitmap(final int scene, final Bitmap bitmap) {
        
        Observable.just(bitmap)
                .map(bitmap1 -> {
                    WeChatWrapper wx = WeChatWrapper.INSTANCE;
                    if (wx.checkVersionValid() && wx.checkAndroidNotBelowN()) {
                        return ShareFileUtils.getFileUri(Share2WeChatActivity.this,
                                ImageUtils.saveBmp2Gallery(Share2WeChatActivity.this, bitmap));
                    } else {
                        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, 32);
                        return bytes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(o -> {
                    if (o instanceof byte[]) {
                        WeChatWrapper.INSTANCE.shareImgMessageToWX(scene, bitmap, (byte[]) o, null);
                    } else if (o instanceof String) {
                        WeChatWrapper.INSTANCE.shareImgMessageToWX(scene, bitmap, null, (String) o);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        finish();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Errors from either map or doOnNext arrive here. The bitmap is compressed
                        // on a new thread, then the byte-array share and finish() are posted to
                        // the main thread.
                        new Thread(() -> {
                            byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, 32);
                            mHandler.post(() -> {
                                WeChatWrapper.INSTANCE.shareImgMessageToWX(scene, bitmap, bytes, null);
                                finish();
                            });
                        }).start();
                    }
                    
                    @Override
                    public void onNext(Object o) {
                        
                    }
                });
    }
    
    /**
     * When offline, reports FAILED for the WeChat channel and closes before any tracking or
     * sharing.
     */
    private void shareToFriend() {
        if (checkNetToast(Share2WeChatActivity.this)) {
            ShareManager.getInstance().notifyShareResult(ShareChannel.WeChat, ShareResult.FAILED);
            finish();
            return;
        }
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("click_id", "parent_app_picksharechannel_click"); //点击标识
            jsonObject.put("sharechannel_id", "sharechannel_wechat"); //分享渠道
            jsonObject.put("click_content", ShareManager.getInstance().getLink()); //点击content
            jsonObject.put("$url", ShareManager.getInstance().getShareUrl()); //分享链接
            jsonObject.put("app_kid_id", ShareManager.getInstance().getBabyId()); //宝贝id
        } catch (JSONException e) {
            
        }
        SensorHelper.sensorClick(jsonObject);
        // Scene 0 is mapped to ShareChannel.WeChat in shareToWX.
        shareToWX(0);
        
    }
    
    private void shareToTimeline() {
        if (checkNetToast(Share2WeChatActivity.this)) {
            ShareManager.getInstance().notifyShareResult(ShareChannel.Moments, ShareResult.FAILED);
            finish();
            return;
        }
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("click_id", "parent_app_picksharechannel_click"); //点击标识
            jsonObject.put("sharechannel_id", "sharechannel_moment"); //分享渠道
            jsonObject.put("click_content", ShareManager.getInstance().getLink()); //点击content
            jsonObject.put("$url", ShareManager.getInstance().getShareUrl()); //分享链接
            jsonObject.put("app_kid_id", ShareManager.getInstance().getBabyId()); //宝贝id
        } catch (JSONException e) {
            
        }
        SensorHelper.sensorClick(jsonObject);
        
        // Any nonzero scene, here 1, is mapped to ShareChannel.Moments in shareToWX.
        shareToWX(1);
        
    }
    
    private void shareToWX(int scene) {
        final ShareChannel shareChannel = (scene == 0) ? ShareChannel.WeChat
                : ShareChannel.Moments;
        if (getShareData().getType() == ShareType.Img) {
            // Glide is bound to the application, not to this activity, so its callbacks can arrive
            // after the screen is destroyed; that is why each callback checks mFinished.
            if (!TextUtils.isEmpty(getShareData().getThumbnail())) {
                mLoadingView.setVisibility(View.VISIBLE);
                Glide.with(getApplication())
                        .asBitmap()
                        .load(getShareData().getThumbnail())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                
                                if (mFinished) {
                                    return;
                                }
                                
                                mLoadingView.setVisibility(View.GONE);
                                shareImg2WeChatWithBitmap(scene, bitmap);
                            }
                            
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                
                                if (mFinished) {
                                    return;
                                }
                                
                                mLoadingView.setVisibility(View.GONE);
                                // Falls back to the bitmap held in the share data; with no bitmap,
                                // FAILED is reported and the screen closes.
                                if (getShareData().isHasImgData()) {
                                    shareImg2WeChatWithBitmap(scene, getShareData().getImgBitmap());
                                } else {
                                    if (getShareData().isShowResultToast()) {
                                        ShowUtils.showToast(Share2WeChatActivity.this,
                                                getString(R.string.lib_share_errcode_deny));
                                    }
                                    ShareManager.getInstance()
                                            .notifyShareResult(shareChannel, ShareResult.FAILED);
                                    finish();
                                }
                                
                            }
                            
                            // Does nothing, so a cleared load neither shares nor closes the
                            // screen.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            
                            }
                        });
            } else {
                // No thumbnail URL: the held bitmap is used directly, or FAILED is reported when
                // there is none.
                if (getShareData().isHasImgData()) {
                    shareImg2WeChatWithBitmap(scene, getShareData().getImgBitmap());
                } else {
                    if (getShareData().isShowResultToast()) {
                        ShowUtils.showToast(Share2WeChatActivity.this, getString(R.string.lib_share_errcode_deny));
                    }
                    ShareManager.getInstance().notifyShareResult(shareChannel, ShareResult.FAILED);
                    finish();
                }
            }
        } else if (getShareData().getType() == ShareType.MiniProgram && shareChannel == ShareChannel.WeChat) {
            mLoadingView.setVisibility(View.VISIBLE);
            // Uses the HD image as the thumbnail source; the callback is posted to mHandler so the
            // views are touched on the main thread.
            WeChatWrapper.INSTANCE.loadThumbnailImgAndShare(this, getShareData().getHdImage(), (byte[] thumbImg) -> {
                
                mHandler.post(() -> {
                    if (mFinished) {
                        return;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    // With a null thumbnail, FAILED is reported and the screen closes.
                    if (thumbImg != null) {
                        WeChatWrapper.INSTANCE.shareMiniProgramToWX(scene, getShareData().getLink(),
                                getShareData().getId(), getShareData().getPath(), getShareData().isWithShareTicket(),
                                getShareData().getMiniprogramType(), getShareData().getTitle(),
                                getShareData().getDescription(), thumbImg);
                        finish();
                    } else {
                        ShareManager.getInstance().notifyShareResult(shareChannel, ShareResult.FAILED);
                        finish();
                    }
                });
                
            }, getShareData().getType());
        } else {
            // The thumbnail loader is given ShareType.Link, while shareMessageToWX receives the
            // data's real type.
            mLoadingView.setVisibility(View.VISIBLE);
            WeChatWrapper.INSTANCE.loadThumbnailImgAndShare(this, getShareData().getThumbnail(), (byte[] thumbImg) -> {
                
                mHandler.post(() -> {
                    if (mFinished) {
                        return;
                    }
                    mLoadingView.setVisibility(View.GONE);
                    if (thumbImg != null) {
                        WeChatWrapper.INSTANCE.shareMessageToWX(scene, thumbImg, getShareData().getLink(),
                                getShareData().getTitle(), getShareData().getDescription(), getShareData().getType());
                        finish();
                    } else {
                        ShareManager.getInstance().notifyShareResult(shareChannel, ShareResult.FAILED);
                        finish();
                    }
                });
                
            }, ShareType.Link);
            
        }
    }
    
    /**
     * Removes the exit animation on every close, matching the removed enter animation in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the orientation check because that check reads the injected
        // isLandscape field.
        overridePendingTransition(0, 0);
        ARouter.getInstance().inject(this);
        
        super.onCreate(savedInstanceState);
        
        // Landscape is requested only if it is not already set; when isLandscape is false,
        // portrait is always forced.
        if (isLandscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (!isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        setContentView(R.layout.lib_share_activity_share_common);
        mLoadingView = findViewById(R.id.share_loading);
        mLoadingView.setVisibility(View.GONE);
        mHandler = new Handler(Looper.getMainLooper());
        
        // Set before any finish() call, so the caller receives 2000 whichever path closes the
        // screen.
        setResult(2000);
        // Without share data the screen closes and no result is reported to ShareManager.
        if (getShareData() == null) {
            finish();
            return;
        }
        
        // Moments is checked first. For example, data saying WeChat with the extra saying Moments
        // leads to shareToTimeline.
        if (getShareData().getShareChanel() == ShareChannel.Moments
                || ShareChannel.Moments.name().equals(shareChannels)) {
            shareToTimeline();
        } else if (getShareData().getShareChanel() == ShareChannel.WeChat
                || ShareChannel.WeChat.name().equals(shareChannels)) {
            shareToFriend();
        } else {
            // When neither channel matches, the screen closes without reporting a result.
            finish();
        }
    }
    
    @Override
    public void onDestroy() {
        // Callbacks posted to the main thread after this point see mFinished as true and return
        // early.
        super.onDestroy();
        mFinished = true;
        
    }
    
}
