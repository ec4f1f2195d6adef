// Stand-in for the QQ SDK's IUiListener: the QQ app is not on this device; the stand-in Tencent never calls it.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
