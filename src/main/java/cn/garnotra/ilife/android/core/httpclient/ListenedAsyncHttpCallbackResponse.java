/*
 * Forwards the lifecycle events of an async HTTP request (start, finish, cancel, progress, retry)
 * to an optional ResponseHandlerCallback and leaves the result methods to subclasses; with no
 * callback set, each event is ignored.
 */
package cn.garnotra.ilife.android.core.httpclient;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 文件名: ListenedAsyncHttpCallbackResponse.java
 * <p>
 * 描  述: 回调准备方法 reported to a ResponseHandlerCallback, when one is set.
 */
public abstract class ListenedAsyncHttpCallbackResponse extends AsyncHttpResponseHandler {

    /**
     * Only one callback is held; a second setResponseHandlerCallback replaces the first.
     */
    private ResponseHandlerCallback responseHandlerCallback;

    public void setResponseHandlerCallback(ResponseHandlerCallback responseHandlerCallback) {
        this.responseHandlerCallback = responseHandlerCallback;
    }

    @Override
    public void onStart() {
        if (responseHandlerCallback != null) responseHandlerCallback.onStart();
    }

    @Override
    public void onFinish() {
        if (responseHandlerCallback != null) responseHandlerCallback.onFinish();
    }

    @Override
    public void onCancel() {
        if (responseHandlerCallback != null) responseHandlerCallback.onCancel();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // The byte counts are narrowed to int, so sizes beyond Integer.MAX_VALUE do not arrive
        // intact.
        if (responseHandlerCallback != null) responseHandlerCallback.onProgress((int) bytesWritten, (int) totalSize);
    }

    @Override
    public void onRetry(int retryNo) {
        if (responseHandlerCallback != null) responseHandlerCallback.onRetry(retryNo);
    }
}
