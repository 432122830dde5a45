/*
 * Four callbacks one download reports to: start, progress, finished file, error text.
 */
package com.fenrovex.rentcarall.util.download;

import java.io.File;

public interface OnDownloadListener {
    public void onStart();
    public void onLoading(long total, long current, boolean isDownloading);
    public void onSuccess(File result);
    public void onError(String error);
}
