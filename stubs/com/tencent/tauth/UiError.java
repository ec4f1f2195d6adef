// Stand-in for the QQ SDK's UiError: the QQ app is not on this device; nothing here creates one.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
