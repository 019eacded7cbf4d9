/*
 * Two callbacks, each handed the DownloadTask whose progress or state just changed.
 */
package a7;

import w6.DownloadTask;

/**
 * Hears a cache task's progress and state changes (on the main thread).
 */
public interface DownloadListener {
    void onProgress(DownloadTask task);

    void onStateChanged(DownloadTask task);
}
