/*
 * Singleton that keeps one task per URL in a concurrent map and runs downloads one after another
 * on a single worker thread. addTask registers a task. When the device is on Wi-Fi, it also moves
 * every waiting task to downloading and queues it; on any other network, tasks stay waiting until
 * a later addTask finds Wi-Fi. The worker writes into a .part file and renames it to the target
 * only after a full read. Progress and state changes are posted to the main thread for the
 * listeners.
 */
package w6;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import a7.DownloadListener;

import com.melderio.cyvonex.engine.utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Caches videos for offline viewing, one at a time, into the app's files folder. Tasks run only on
 * Wi-Fi; added on a mobile network they wait (and start when a task is added on Wi-Fi). Listeners hear
 * progress and state changes on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** True when the active network is Wi-Fi, the only network tasks download on. */
    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void addTask(DownloadTask task) {
        DownloadTask old = tasks.get(task.getUrl());
        // A URL that is already present is replaced only when its task failed; a waiting,
        // downloading or completed task stays, and the object passed in is then ignored.
        if (old == null || old.getState() == DownloadTask.STATE_FAILED) {
            tasks.put(task.getUrl(), task);
            notifyState(task);
        }
        if (isWifi()) {
            for (DownloadTask t : tasks.values()) {
                // Only waiting tasks are picked up, so a task that is already queued is not queued
                // twice; its state changes on the caller's thread before the worker starts.
                if (t.getState() == DownloadTask.STATE_WAITING) {
                    t.setState(DownloadTask.STATE_DOWNLOADING);
                    notifyState(t);
                    executor.execute(() -> download(t));
                }
            }
        }
    }

    public boolean isTaskExist(String url) {
        return tasks.containsKey(url);
    }

    /** The task's state, or 0 when there is none. */
    public int getTaskState(String url) {
        DownloadTask task = tasks.get(url);
        // 0 matches none of the task states, which start at 1.
        return task == null ? 0 : task.getState();
    }

    /** Where a finished task's video is. */
    public File getFile(String url) {
        try {
            // The name is the 32-digit, zero-padded, lowercase hex MD5 of the URL's UTF-8 bytes,
            // so the same URL always maps to the same file.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(new File(context().getFilesDir(), "offline_video"),
                    String.format("%032x", new BigInteger(1, md5)) + ".mp4");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addListener(DownloadListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    private void download(DownloadTask task) {
        File file = getFile(task.getUrl());
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            // The client is made lazily on the worker; with a single-thread executor, only that
            // thread touches it.
            if (client == null) {
                client = new OkHttpClient();
            }
            try (Response response = client.newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length, and that value becomes the
                // task's total.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        task.setProgress(done, total);
                        // One post goes out per buffer read of up to 8192 bytes; listeners read
                        // the task's volatile fields when the post runs, which may already be
                        // ahead.
                        mainHandler.post(() -> {
                            for (DownloadListener l : listeners) l.onProgress(task);
                        });
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IllegalStateException("cannot write " + file);
            }
            task.setState(DownloadTask.STATE_COMPLETED);
        } catch (Exception e) {
            // Any failure, such as a non-success response, a write error or a failed rename,
            // deletes the partial file and marks the task failed, so addTask may replace it.
            part.delete();
            task.setState(DownloadTask.STATE_FAILED);
        }
        notifyState(task);
    }

    private void notifyState(DownloadTask task) {
        mainHandler.post(() -> {
            for (DownloadListener l : listeners) l.onStateChanged(task);
        });
    }

    private static Context context() {
        return AppHelper.getAppContext();
    }
}
