package com.talnobex.common.Ilistener;

import android.content.DialogInterface;

/**
 * Stand-in for the WM SDK's app download listener.
 */
public interface IWMAppDownloadListener {
    void onDownloadDialogShow();

    void onDownloadDialogDismiss();

    void handleDownloadDialog(DialogInterface.OnClickListener listener);

    void onProgressUpdate(int progress);

    void onDownloadStarted();

    void onDownloadPaused();

    void onDownloadFinished();

    void onDownloadFailed();

    void onDownloadResumed();
}
