/*
 * WebView value callback that casts the received value to String and stores nothing, whatever its
 * kind. (Kind 0 also read a ScriptBridge.status and dropped it; ScriptBridge stands nowhere, so
 * that dead read is gone.)
 */
package app.lambdas;

import android.webkit.ValueCallback;

public final class ResultIgnoringCallback implements ValueCallback {
    public final int kind;

    public ResultIgnoringCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object value) {
        int kind = this.kind;
        String result = (String) value;
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
