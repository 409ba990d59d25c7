/*
 * Stand-in for the QQ SDK (a sign-in service, not rebuilt): gets the outcome of a QQ login.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
