/*
 * Wraps an android-async-http RequestHandle so callers can cancel or check one request through a
 * type of their own; each method forwards to the wrapped handle.
 */
package cn.garnotra.ilife.android.core.httpclient;

import com.loopj.android.http.RequestHandle;

/**
 *
 * 文件名: ILifeHttpRequestHandler.java
 * <p>
 * 描  述: Ilife网络请求管理类
 */
public class ILifeHttpRequestHandler {

    /**
     * Set once by the constructor; a null handle makes every method throw NullPointerException.
     */
    private RequestHandle handler;

    public ILifeHttpRequestHandler(RequestHandle handler) {
        this.handler = handler;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handler.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return handler.isFinished();
    }

    public boolean isCancelled() {
        return handler.isCancelled();
    }

    public boolean shouldBeGarbageCollected() {
        return handler.shouldBeGarbageCollected();
    }
}
