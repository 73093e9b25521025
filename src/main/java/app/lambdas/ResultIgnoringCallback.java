/*
 * WebView value callback that casts the received value to String and stores nothing. Kind 0 also
 * reads ScriptBridge.status; other kinds do nothing further.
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
                int status = ScriptBridge.status;
                break;
            default:
                break;
        }
    }
}
