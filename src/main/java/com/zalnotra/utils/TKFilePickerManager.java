/*
 * Wraps the Android pickers and the camera for one activity or fragment, then copies the chosen
 * content into the app cache and hands it to the room's upload paths. A pick or photo method
 * starts a system intent through startForResult, and the host must forward its own
 * onActivityResult here so the Callback receives the request code and the URIs. The host then
 * passes those URIs to uploadAlbumImage or uploadFile, which check the size and type, scale
 * images, and choose between uploadDocument and the room file upload. The static imageUri written
 * by takePhoto is shared by every instance and is the fallback when a result carries no URI.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.utils.UploadFile;
import com.zalnotra.R;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.talkcloud.room.TKRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TKFilePickerManager {

    /**
     * Request codes for startActivityForResult, echoed back as the type argument of Callback; only
     * REQ_IMAGE to REQ_CAMERA are started in this class.
     */
    public static final int REQ_IMAGE = 2001;
    public static final int REQ_VIDEO = 2002;
    public static final int REQ_AUDIO = 2003;
    public static final int REQ_ANY = 2004;
    public static final int REQ_CAMERA = 2005;
    public static final int REQ_IMAGE_ROTATE = 2006;
    public static final int REQ_CAMERA_ROTATE = 2007;

    /**
     * Tells the upload methods which control asked for the image, which decides both the upload
     * route and what happens after a successful upload.
     */
    public static final int CHAT_SELECT_IMAGE = 1001;
    public static final int COURSE_SELECT_IMAGE = 1002;
    public static final int WHITEBOARD_SELECT_IMAGE = 1003;
    public static final int QUESTION_SELECT_IMAGE = 1004;
    public static final int STUDENT_COURSE_SELECT_IMAGE = 1005;

    /**
     * Output target of the last takePhoto call, kept static so it is still readable after the
     * camera returns; both upload methods fall back to it when the URI list is empty.
     */
    public static Uri imageUri;
    public static File tempFile;

    private Activity activity;
    private Fragment fragment;

    /**
     * Receives every result routed through onActivityResult; when it is null, results are dropped.
     */
    private Callback callback;

    public interface Callback {

        void onPicked(int type, int resultCode, List<Uri> uris);

        void onCancel(int type, int resultCode);
    }

    /**
     * Only one of activity and fragment is set, and the methods below check which one it is;
     * takePhoto reads activity directly.
     */
    public TKFilePickerManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    public TKFilePickerManager(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Reads DISPLAY_NAME from the first row of a content query and falls back to the URI's last
     * path segment when there is no row or no such column.
     */
    private String getFileName(Context context, Uri uri) {
        String result = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    result = cursor.getString(index);
                }
            }
        }
        return result != null ? result : uri.getLastPathSegment();
    }

    /**
     * Goes from URI to MIME type to extension, so "application/pdf" gives "pdf"; the map can still
     * return null for a MIME type it does not know.
     */
    public String getFileExtension(Context context, Uri uri) {
        String extension;
        String mimeType = getMimeType(context, uri);

        if (mimeType == null) return "";

        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension;
    }

    /**
     * Content URIs are asked of their provider; any other scheme has its type guessed from the
     * extension in the URI text, lower-cased so that ".JPG" still matches.
     */
    private String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public void pickImage(boolean multiple) {
        pick("image/*", REQ_IMAGE, multiple);
    }

    public void pickVideo(boolean multiple) {
        pick("video/*", REQ_VIDEO, multiple);
    }

    public void pickAudio(boolean multiple) {
        pick("audio/*", REQ_AUDIO, multiple);
    }

    public void pickAny(boolean multiple) {
        pick("*/*", REQ_ANY, multiple);
    }

    /**
     * Points the camera at a new timestamped JPEG in the app's external Pictures directory, shared
     * through the FileProvider authority "<package>.fileprovider", with read and write grants so
     * the camera app can write into it.
     */
    public void takePhoto() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
        takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startForResult(takeIntent, REQ_CAMERA);
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a stream,
     * which saveUriToCache needs; EXTRA_ALLOW_MULTIPLE makes the picker return a ClipData instead
     * of a single data URI.
     */
    private void pick(String type, int req, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        Intent chooser = Intent.createChooser(intent, "选择文件");
        startForResult(chooser, req);
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult and not the
     * activity's; when no app can handle the intent, nothing starts and no callback follows.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null && fragment.getActivity() != null &&
                intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    // 处理结果回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) return;
        // A ClipData is read before getData because multi-select pickers put every choice there; a
        // single pick leaves it null and uses getData. The list can still come back empty.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();

            // 处理多选
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    uris.add(uri);
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }

            this.callback.onPicked(requestCode, resultCode, uris);
        } else if (resultCode == Activity.RESULT_OK && data == null && requestCode == REQ_CAMERA && imageUri != null) {
            this.callback.onPicked(requestCode, resultCode, new ArrayList<>(Collections.singletonList(imageUri)));
        } else {
            this.callback.onCancel(requestCode, resultCode);
        }
    }

    /**
     * Copies the content behind a URI into a file in getCacheDir and returns it, or null when any
     * step throws, such as an unreadable URI or a write error.
     */
    public File saveUriToCache(Context context, Uri uri) {
        try {
            String fileName = getFileName(context, uri);
            if (fileName != null) {
                // Only the final name part is kept, so a name with directory separators cannot
                // place the copy outside the cache directory.
                fileName = new File(fileName).getName();
            }
            String mimeType = context.getContentResolver().getType(uri);
            String extension = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
            // Names that are empty, blank, "." or ".." are replaced with "temp_<millis>" before
            // the file is built.
            if (fileName == null || fileName.trim().isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_" + System.currentTimeMillis();
            }
            // The extension is added only when the name has no dot, so a display name "notes" with
            // type application/pdf becomes "notes.pdf", while "notes.v2" is left unchanged.
            if (extension != null && !fileName.contains(".")) {
                fileName = fileName + "." + extension;
            }
            // A file of the same name already in the cache is overwritten.
            File cacheFile = new File(context.getCacheDir(), fileName);
            InputStream in = context.getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(cacheFile);
            byte[] buf = new byte[1024];
            int len;
            if (in != null) {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
            out.close();
            return cacheFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the file to the room's file server at /ClientAPI/uploaddocument and, on success, uses
     * the returned swfpath according to selectImageType; chat uploads are sent with chat type 1
     * and all others with 2.
     */
    public static void uploadDocument(String path, String filename, int isSlide, int selectImageType) {
        String uploadDocumentUrl = "https://" + RoomClient.webServer + ":" + WhiteBoradConfig.getsInstance().getFileServierPort() + "/ClientAPI/uploaddocument";
        UploadFile uploadDocument = new UploadFile();
        uploadDocument.UploadOperation(uploadDocumentUrl);
        int chatType = selectImageType == CHAT_SELECT_IMAGE ? 1 : 2;
        uploadDocument.packageFile(path, filename, TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getNickName(), isSlide, chatType);
        uploadDocument.start();
        uploadDocument.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject data) {
                //图片上传成功 数据返回
                String swfpath = data.optString("swfpath");
                if (selectImageType == CHAT_SELECT_IMAGE) {
                    String cospath = data.optString("cospath");
                    ChatManager.getInstance().sendImageMessage(swfpath, cospath);
                } else if (selectImageType == QUESTION_SELECT_IMAGE) {
                    TKLiveApi.getInstance().requestAskQuestion(swfpath, 2);
                } else {
                    JSONObject imgObj = new JSONObject();
                    try {
                        imgObj.put("swfpath", swfpath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A teacher always publishes under one fixed message id, while a student adds
                    // "#talk#" and their peer id, so each student's board upload is stored as its
                    // own message and does not replace anyone else's.
                    String msgId = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload" + "#talk#" + TKUserUtil.mySelf().getPeerId();
                    String msgName = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload_Student";
                    TKRoomManager.getInstance().pubMsg(msgName, msgId, RoomPubMsgToIdUtil.getInstance().getToExauditor(), imgObj.toString(), true, "BlackBoard_new", null);
                }
            }
        });
    }

    /**
     * 从系统相册中获取路径上传
     *
     * @param type 区分那个控件的上传按钮
     */
    public void uploadAlbumImage(List<Uri> uris, int type) {
        // Falls back to the fragment's activity for the constructor that only set a fragment.
        Activity activity = this.activity != null ? this.activity : fragment.getActivity();
        Uri imageUri = uris.isEmpty() ? TKFilePickerManager.imageUri : uris.get(0);
        // Board uploads are refused with a toast while SharePadMgr.isRecycle is set.
        if (WHITEBOARD_SELECT_IMAGE == type && SharePadMgr.isRecycle) {
            TKToast.showToast(activity, activity.getString(R.string.small_whiteboard_has_been_collected), Toast.LENGTH_LONG);
            return;
        }
        File file = saveUriToCache(activity, imageUri);
        if (file != null) {
            String filePath = file.getAbsolutePath();
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    // The cap comes from the room in megabytes, so a limit of 20 allows up to 20 ×
                    // 1024 × 1024 = 20971520 bytes; it is checked against the cached copy before
                    // scaling.
                    if (file.length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                        TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                    } else {
                        // Scales the image to fit within 800×800 before upload; from here on
                        // filePath is the scaled file's path.
                        filePath = ImageUtils.scaleAndSaveImage(filePath, 800f, 800f, activity);
                        //通知服务器上传图片
                        String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                        // Chat, board and question images go through uploadDocument, which acts on
                        // the server's reply; course images go in as room files via
                        // uploadRoomFile.
                        if (type == TKFilePickerManager.CHAT_SELECT_IMAGE || type == TKFilePickerManager.WHITEBOARD_SELECT_IMAGE || type == TKFilePickerManager.QUESTION_SELECT_IMAGE) {
                            uploadDocument(filePath, serial, 0, type);
                        } else {
                            WhiteBoradConfig.getsInstance().uploadRoomFile(serial, filePath, RoomSession.isClassBegin, 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Extensions accepted for REQ_ANY uploads; uploadFile matches them with a substring test, so
     * "pdf" is found inside "*.pdf".
     */
    public static String[] supportType = {"*.xls", "*.mov", "*.xlsx", "*.ppt", "*.pptx", "*.doc", "*.docx", "*.txt",
            "*.pdf", "*.jpg", "*.gif", "*.jpeg", "*.png", "*.bmp", "*.zip", "*.mp3", "*.mp4", "*.wav", "*.wmv"};

    /**
     * Only REQ_ANY and the two camera codes are handled; any other type falls through the switch
     * and does nothing.
     */
    public void uploadFile(int type, List<Uri> uris) {
        Activity activity = this.activity != null ? this.activity : fragment.getActivity();
        Uri fileUri = uris.isEmpty() ? TKFilePickerManager.imageUri : uris.get(0);
        switch (type) {
            case REQ_ANY:
                // The extension comes from the URI's MIME type and not from the cached file name,
                // so a file is accepted by what its provider reports.
                String extension = getFileExtension(activity, fileUri);
                File file = saveUriToCache(activity, fileUri);
                if (file != null) {
                    String filePath = file.getAbsolutePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        try {
                            // 判断文件类型
                            boolean supported = false;
                            for (String it : supportType) {
                                if (extension != null && it.contains(extension)) {
                                    supported = true;
                                    break;
                                }
                            }
                            if (!supported) {
                                TKToast.showToast(activity, "不支持改类型");
                                return;
                            }
                            // 判断文件大小
                            if (file.length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                                TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                            } else {
                                String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                                WhiteBoradConfig.getsInstance().uploadRoomFile(serial, filePath, RoomSession.isClassBegin, 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQ_CAMERA:
            case REQ_CAMERA_ROTATE:
                if (fileUri != null && !TextUtils.isEmpty(fileUri.toString())) {
                    try {
                        // Camera results are turned into a real file path and scaled, with no
                        // cache copy; unlike the REQ_ANY branch, the size limit applies to the
                        // scaled file.
                        String filePath = ImageUtils.getRealFilePath(activity, ImageUtils.getFileUri(fileUri, activity));
                        filePath = ImageUtils.scaleAndSaveImage(filePath, 800f, 800f, activity);
                        if (TextUtils.isEmpty(filePath)) {
                            return;
                        }

                        if (new File(filePath).length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                            TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                        } else {
                            //通知服务器上传图片
                            String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                            WhiteBoradConfig.getsInstance().uploadRoomFile(serial, filePath, RoomSession.isClassBegin, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
