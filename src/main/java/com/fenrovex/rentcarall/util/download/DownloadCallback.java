/*
 * Adapts xUtils download callbacks to an OnDownloadListener: start, progress, success and error
 * are forwarded, with the error passed as ex.toString(). Any exception the listener throws is
 * logged and never reaches xUtils. cancel() sets a local flag and forwards to the Cancelable given
 * through setCancelable. onFinished clears the flag, so the same instance reports not-cancelled
 * for a later download. Success, error and cancel callbacks take a lock on the class object, so
 * they run one at a time across every instance.
 */
package com.fenrovex.rentcarall.util.download;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>,
        Callback.Cancelable {
    /**
     * May stay null; each forwarding method checks it, so callbacks without a listener do nothing.
     */
    private OnDownloadListener onDownloadListener;
    /**
     * Target of cancel(); when null, cancel() only sets the flag.
     */
    private Callback.Cancelable cancelable;
    private boolean cancelled = false;

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }
    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        try {
            if (onDownloadListener != null)
                onDownloadListener.onStart();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        try {
            // Progress reported with isDownloading false is dropped rather than forwarded.
            if (isDownloading && onDownloadListener != null)
                onDownloadListener.onLoading(total, current, isDownloading);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public void onSuccess(File result) {
        // Locks DownloadCallback.class, not this instance, so concurrent downloads deliver success
        // and error one after another.
        synchronized (DownloadCallback.class) {
            try {
                if (onDownloadListener != null)
                    onDownloadListener.onSuccess(result);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        synchronized (DownloadCallback.class) {
            try {
                if (onDownloadListener != null)
                    onDownloadListener.onError(ex.toString());
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        synchronized (DownloadCallback.class) {
            // do nothing
        }
    }

    @Override
    public void onFinished() {
        // Reset here so isCancelled() returns false again once the request has finished.
        cancelled = false;
    }

    private boolean isStopped() {
        return (this.isCancelled()) ? true : false;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
