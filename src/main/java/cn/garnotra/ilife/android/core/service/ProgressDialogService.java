/*
 * makeProgressEnable attaches a callback to a JSON response handler so a progress dialog shows
 * while that request runs. Call it before the request starts, or onStart is missed.
 */
package cn.garnotra.ilife.android.core.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ResponseHandlerCallback;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;

import com.google.inject.Inject;

/**
 * A service whose requests can show a progress dialog while they run.
 */
public class ProgressDialogService extends ILifeService {

    @Inject
    public ProgressDialogService(Context context) {
        super(context);
    }

    /**
     * Shows a progress dialog from the request's start to its end.
     */
    public void makeProgressEnable(ILifeHttpJsonResponseHandler responseHandler) {
        // Replaces any callback already set on this handler; the dialog field belongs to this one
        // callback, so each handler gets its own dialog.
        responseHandler.setResponseHandlerCallback(new ResponseHandlerCallback() {
            private Dialog dialog;

            @Override
            public void onStart() {
                Context context = getServiceContext();
                // A dialog needs a live Activity window; with an application context or a
                // finishing activity no dialog is made, and onFinish then finds dialog null.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialog = LightProgressDialog.create(context, "正在加载...");
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                onFinish();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onRetry(int retryNo) {
            }
        });
    }
}
