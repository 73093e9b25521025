package app.compose;

import android.webkit.ValueCallback;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

/** ValueCallback for JavaScript evaluation results. */
public final class JsStringCallback implements ValueCallback {
    /**
     * Selects the branch: 0 post-processes a string for a ValueCallback2, anything else resumes a
     * CancellableResult.
     */
    public final int kind;
    public final Object target;

    public JsStringCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        if (kind != 0) {
            CancellableContinuation cont = (CancellableContinuation) target;
            String result = (String) value;
            // A null result resumes with the four-character text "null", so the resumed side never
            // receives null.
            cont.resumeWith(result != null ? result : "null");
        } else {
            Function1 cb = (Function1) target;
            String raw = (String) value;
            String processed = null;
            if (raw != null) {
                // The replacements run in this order, each on the previous output: newline
                // escapes, then escaped quotes, then doubled backslashes.
                processed = StringsKt.trim((CharSequence) raw).toString();
                processed = StringsKt.replace(processed, "\\n", "\n", false);
                processed = StringsKt.replace(processed, "\\\"", "\"", false);
                processed = StringsKt.replace(processed, "\\\\", "\\", false);
            }
            // Nothing is delivered when the value is null or is the text "null".
            if (processed != null && !processed.equals("null")) {
                cb.invoke(processed);
            }
        }
    }
}
