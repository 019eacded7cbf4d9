/*
 * Callers set the target URL and the form fields, optionally a listener, then call start. The
 * upload runs on a new thread, sends the fields and the file as one multipart POST, reads the
 * answer and posts success or failure to the main thread.
 */
package com.talmeno.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Multipart upload of one file to the room's document server; the answer comes back on the main thread. */
public class UploadFile {
    private static final String BOUNDARY = "----tkupload7d4a6d158c9";
    private String url;
    private String path;
    /**
     * Insertion-ordered, so the parts go out in the order packageFile put them.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    /**
     * Volatile because the main thread reads it after start, while it may be set from another
     * thread.
     */
    private volatile onUploadListener listener;

    public interface onUploadListener {
        void onUploadSuccess(JSONObject data);

        default void onUploadFailed(int code, String msg) {
        }
    }

    public void UploadOperation(String url) {
        this.url = url;
    }

    public void packageFile(String path, String filename, String userId, String nickname, int isSlide, int chatType) {
        this.path = path;
        fields.put("filename", filename);
        fields.put("userid", userId);
        fields.put("nickname", nickname);
        fields.put("isSlide", String.valueOf(isSlide));
        fields.put("chatType", String.valueOf(chatType));
    }

    public void setOnUploadListener(onUploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(this::upload, "tk-upload").start();
    }

    private void upload() {
        // Stays -1 when the request fails before a response code is read.
        int code = -1;
        String msg;
        JSONObject answer = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The stream is closed once the body is fully written, before the response code is
            // asked for.
            try (OutputStream out = c.getOutputStream()) {
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, String> f : fields.entrySet()) {
                    // Each field is one part; a null value is written as the text null by
                    // StringBuilder.
                    head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(f.getKey()).append("\"\r\n\r\n").append(f.getValue()).append("\r\n");
                }
                File file = new File(path);
                head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"")
                        .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    // Copies the file in 8 KB chunks until read reports the end.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                // The closing boundary, with its two trailing dashes, ends the multipart body.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            code = c.getResponseCode();
            // Statuses of 400 and above read the error stream, which can be null, hence the check
            // below.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                in.close();
            }
            msg = body.toString("UTF-8");
            if (code == 200) {
                answer = new JSONObject(msg);
                // Only a 200 whose JSON result is 0 counts as success; a result of 3 reports code
                // 3 with the body as the message, and a missing result gives -1.
                if (answer.optInt("result", -1) != 0) {
                    code = answer.optInt("result", -1);
                    answer = null;
                }
            }
        } catch (Exception e) {
            // The code keeps what it had: -1 before a status was read, or that status afterwards.
            msg = String.valueOf(e);
        }
        final JSONObject data = answer;
        final int failCode = code;
        final String failMsg = msg;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Read once, so a listener cleared in the meantime is seen as null instead of changing
            // mid-call.
            onUploadListener l = listener;
            if (l == null) return;
            if (data != null) l.onUploadSuccess(data);
            else l.onUploadFailed(failCode, failMsg);
        });
    }
}
