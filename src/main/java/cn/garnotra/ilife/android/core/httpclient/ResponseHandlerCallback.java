/*
 * Declares lifecycle hooks for a request: start, finish, cancel, byte progress and retry number.
 */
package cn.garnotra.ilife.android.core.httpclient;

/**
 * 文件名: ResponseHandlerCallback.java
 * <p>
 * 描述: 回调准备方法
 */
public interface ResponseHandlerCallback {
    void onStart();
    void onFinish();
    void onCancel();
    void onProgress(int bytesWritten, int totalSize);
    void onRetry(int retryNo);
}
