/*
 * Holds one download's URL, cover and title, fixed at construction, together with its state and
 * byte progress, which only same-package code such as DownloadManager can change. The changing
 * fields are volatile because the worker thread writes them while the main thread reads them for
 * listeners.
 */
package w6;

/**
 * One video cached for offline viewing.
 */
public class DownloadTask {
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 5;
    /** Failed: counts as not cached, so the task may be added again. */
    public static final int STATE_FAILED = 10;

    private final String url;
    private final String coverUrl;
    private final String title;
    private volatile int state = STATE_WAITING;
    private volatile long downloadedBytes;
    /**
     * -1 means the total size is unknown, both before the first read and when the server sends no
     * length.
     */
    private volatile long totalBytes = -1;

    public DownloadTask(String url, String coverUrl, String title) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    void setProgress(long downloaded, long total) {
        downloadedBytes = downloaded;
        totalBytes = total;
    }
}
