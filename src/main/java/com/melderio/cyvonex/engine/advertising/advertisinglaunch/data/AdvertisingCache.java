/*
 * Caches launch-screen advertisements. It stores the server's raw list, downloads each distinct
 * image into app storage, and keeps the list of items whose image arrived together with a rotation
 * index. All values sit in shared preferences under a fixed prefix plus the current language's
 * server name, so each language has its own cache. setDataList writes the cache; getAdversInfo
 * reads the downloaded list and advances the index, so successive calls cycle through the items.
 */
package com.melderio.cyvonex.engine.advertising.advertisinglaunch.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melderio.cyvonex.engine.advertising.advertisingdialog.data.AdvertisingBean;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.utils.CollectionUtil;
import com.melderio.cyvonex.engine.utils.SharePreUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告缓存
 */

public class AdvertisingCache {
    private static final String DEFAULT_STUDENT_ID_TOURIST = "launchAdvert";
    private static final String TAG = "AdvertisingCache";

    /**
     * MD5加密
     * @param str 要加密的字符串
     * @return 加密完的字符串
     */
    public static String MD5(String str) {
        try {
            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());

            StringBuffer hexValue = new StringBuffer();

            for (int i = 0; i < md5Bytes.length; i++) {
                // OR-ing 0x100 forces three hex digits, and characters 1 to 3 keep the low two, so
                // each byte becomes exactly two digits with a leading zero: 0x0a gives 10a, then
                // 0a. The result names the downloaded image file; getBytes uses the platform
                // default charset.
                hexValue.append(Integer.toHexString(md5Bytes[i] & 0xff | 0x100).substring(1, 3));
            }

            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 获取到一个广告数据
     * @param context
     * @return
     */
    @Nullable
    public static AdvertisingBean getAdversInfo(Context context) {
        List<AdvertisingBean> list = getDataList(context);
        if (list == null || list.isEmpty()) return null;
        // Round-robin over the cached items, where the stored index is the item shown last and -1
        // means none yet. Example with 3 items: stored 1 returns item 2, stored 2 wraps to 0, and
        // an out-of-range value such as 5 is treated as -1 and gives 0. The new index is saved
        // before returning, so every call advances.
        int cur = getIndex(context);
        if (cur < 0 || cur >= list.size()) cur = -1;
        cur++;
        if (cur >= list.size()) {
            cur = 0;
        }
        setIndex(context, cur);
        Log.i(TAG, "getAdversInfo " + new GsonBuilder().setPrettyPrinting().create().toJson(list.get(cur)));
        return list.get(cur);
    }

    /**
     * 获取广告数据
     * @param context
     * @return
     */
    public static List<AdvertisingBean> getDataList(Context context) {
        List<AdvertisingBean> infoList = new ArrayList<>();
        String data = getFileInfo(context);
        Log.i(TAG, "getDataList " + data);
        // The stored default is an empty string rather than null, and Gson yields null for empty
        // input, which is why getAdversInfo checks for null as well as for an empty list.
        if (data == null) return infoList;
        Gson gson = new Gson();
        infoList = gson.fromJson(data, new TypeToken<List<AdvertisingBean>>() {
        }.getType());
        return infoList;
    }

    /**
     * 获取已下载图片的广告信息
     * @param context
     * @return
     */
    @Nullable
    public static String getFileInfo(Context context) {
        // JSON list of the items whose image finished downloading, each carrying its local file
        // path; empty when nothing is cached.
        String json = SharePreUtil.getStringData(context, getKey() + ":fileInfo", "");
        Log.i(TAG, "getFIleInfos" + json);
        return json;
    }

    /**
     * 获取广告页下标
     * @param context
     * @return
     */
    public static int getIndex(Context context) {
        // -1 means no item has been handed out since the cache was last rewritten.
        int ans = SharePreUtil.getIntData(context, getKey() + ":index", -1);
        Log.i(TAG, "getindex " + ans);
        return ans;
    }

    private static String getKey() {
        // Adding the language server name keeps a separate raw list, file list and index for each
        // language.
        return DEFAULT_STUDENT_ID_TOURIST + LanguageUtil.getCurrentLanguageServerName();
    }

    /**
     * 获取广告信息
     * @param context
     * @return
     */
    @Nullable
    public static String getOriginInfo(Context context) {
        // The raw server response as JSON; setDataList compares against it to detect an unchanged
        // list.
        String json = SharePreUtil.getStringData(context, getKey() + ":info", "");
        Log.i(TAG, "getInfos" + json);
        return json;
    }

    /**
     * 先对广告信息预处理
     * @param infoList
     * @return
     */
    private static List<AdvertisingBean> preprocessing(List<AdvertisingBean> infoList) {
        List<AdvertisingBean> preInfoList = new ArrayList<>();
        if (CollectionUtil.isEmpty(infoList)) return preInfoList;
        // Items are deduplicated by key and the first occurrence wins. The key is recorded before
        // the image check, so a later duplicate is dropped even when the first had no image.
        // Example: [a without image, a with image, b with image] yields [b].
        Set<String> set = new HashSet<>();
        for (int i = 0; i < infoList.size(); i++) {
            AdvertisingBean bean = infoList.get(i);
            if (set.contains(bean.getKey())) continue;
            set.add(bean.getKey());
            if (TextUtils.isEmpty(bean.getImage())) continue;
            preInfoList.add(bean);

        }
        return preInfoList;
    }

    /**
     * 设置广告列表的信息
     * @param context
     * @param info
     */
    public static void setDataList(final Context context, List<AdvertisingBean> info) {

        final List<AdvertisingBean> datalist = info;
        // Only the preprocessed list is downloaded and cached, while the raw list is what is
        // compared and stored as origin info.
        final List<AdvertisingBean> adversInfoList = preprocessing(datalist);

        if (CollectionUtil.isEmpty(info)) {
            // An empty response clears the cache after 2 seconds on the main thread. The
            // downloaded list is emptied, the index is reset and the raw list is stored as origin
            // info; no download starts.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "setDataList null");
                    setFileInfo(context, "");
                    setIndex(context, -1);
                    Gson gson = new Gson();
                    setOriginInfo(context, gson.toJson(datalist));
                }
            }, 2000L);
            return;
        }

        Gson gson = new Gson();
        String infoStr = gson.toJson(info);
        // An unchanged response skips downloading. The origin info is stored before the downloads
        // end and is cleared in queueEnd if any image did not arrive, so the next launch retries.
        if (TextUtils.equals(getOriginInfo(context), infoStr)) {
            return;
        } else {
            setOriginInfo(context, infoStr);
        }

        // Images go to appengine/adver_image under the app's files directory, each named by the
        // MD5 of its URL, so a given URL always maps to the same file name.
        String adversPath = context.getFilesDir().getAbsolutePath() + "/appengine";
        final File dir = new File(adversPath, "adver_image");
        // made before the parallel downloads, which would otherwise race to create it
        dir.mkdirs();

        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();

        // Minimum intervals between progress callbacks: 30 ms for the queue and 10 ms for each
        // task.
        DownloadContext.Builder builder = queueSet.setMinIntervalMillisCallbackProcess(30).commit();

        for (int i = 0; i < adversInfoList.size(); ++i) {
            Log.i(TAG, "添加任务 "+adversInfoList.get(i).getImage());
            DownloadTask task = new DownloadTask.Builder(adversInfoList.get(i).getImage(), dir.getAbsolutePath(),
                    MD5(adversInfoList.get(i).getImage()))
                    .setMinIntervalMillisCallbackProcess(10)
                    .build();
            // 下标加一作为tag,下载结束后据此找回对应的广告
            task.setTag(i + 1);
            builder.bindSetTask(task);
        }

        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext queue) {
                // Runs after every task has ended; items still without a file path did not
                // download and are removed here.
                Log.i(TAG, "queueEnd");
                int expected = adversInfoList.size();
                for (int i = 0; i < adversInfoList.size(); ++i) {
                    if (TextUtils.isEmpty(adversInfoList.get(i).getImageFilePath())) {
                        adversInfoList.remove(i);
                        i--;
                    }
                }
                if (adversInfoList.size() < expected) setOriginInfo(context, "");
                // If no image arrived, the previous file list and index are left in place, so the
                // last cache stays in use.
                if (adversInfoList.size() <= 0) return;
                String adversInfoS = new Gson().toJson(adversInfoList);
                Log.i(TAG, "进入 setDataList " + adversInfoS + " " + adversInfoList.size());
                Log.i(TAG, "开始更新缓存");
                setFileInfo(context, adversInfoS);
                // Resetting to -1 makes the next getAdversInfo start from the first item of the
                // new list.
                setIndex(context, -1);
            }

            @Override
            public void taskEnd(@NonNull DownloadContext queue, @NonNull DownloadTask task
                    , @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                Log.i(TAG, "taskEnd============== " + cause + " " + realCause + " " + remainCount);
                File file = task.getFile();
                if (file != null && file.exists()) {
                    Log.i(TAG, "文件存在 " + file.getPath());
                    // Each tag is the item's position in the preprocessed list plus one. Positions
                    // are still valid here because items are removed only in queueEnd, after all
                    // tasks have ended.
                    int index = ((int) task.getTag()) - 1;
                    adversInfoList.get(index).setImageFilePath(file.getPath());
                }
            }
        });
        // Downloads run in parallel. This listener only logs; results are collected by the
        // DownloadContextListener above.
        builder.build().startOnParallel(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }


            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
                Log.i(TAG, "downloadFromBeginning");
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                Log.i(TAG, "downloadFromBreakpoint");
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                Log.i(TAG, "fetchProgress " + blockIndex + " : " + increaseBytes);
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                Log.i(TAG, "taskEnd " + cause + " " + realCause);
            }
        });


    }

    /**
     * 保存已下载图片的广告信息
     * @param context
     * @param infos
     */
    public static void setFileInfo(Context context, String infos) {
        SharePreUtil.saveStringData(context, getKey() + ":fileInfo", infos);
        Log.i(TAG, "setFileinfos " + infos);
    }

    /**
     * 保存广告页下标
     * @param context
     * @param index
     */
    public static void setIndex(Context context, int index) {
        Log.i(TAG, "setindex " + index);
        SharePreUtil.saveIntData(context, getKey() + ":index", index);
    }

    /**
     * 保存原始广告信息
     * @param context
     * @param infos
     */
    public static void setOriginInfo(Context context, String infos) {
        SharePreUtil.saveStringData(context, getKey() + ":info", infos);
        Log.i(TAG, "setinfos " + infos);
    }

}
