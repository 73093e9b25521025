/*
 * Receives the string result of a WebView JavaScript evaluation and routes it by kind. Kind 0
 * treats the value as a JSON-encoded string: it strips the quotes, decodes escapes with unescape,
 * and passes the text to a Function1 unless the text is absent or equals "null". Any other kind
 * resumes a CancellableContinuation with the raw value, substituting the text "null" when the
 * value is null.
 */
package app.compose;

import android.webkit.ValueCallback;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

/** ValueCallback for JavaScript evaluation results. */
public final class JsStringCallback implements ValueCallback {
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
            // The continuation gets the raw value, still quoted and escaped. A null value and the
            // literal text null reach it identically.
            cont.resumeWith(result != null ? result : "null");
        } else {
            Function1 cb = (Function1) target;
            String raw = (String) value;
            String processed = null;
            if (raw != null) {
                // The value is a JSON string: its surrounding quotes are dropped, and its escapes
                // (newline, tab, return, quote, backslash, slash, and a backslash-u with four hex
                // digits, as WebView writes '<') are decoded in a single left-to-right pass.
                processed = StringsKt.trim((CharSequence) raw).toString();
                processed = unescape(StringsKt.removeSurrounding(processed, (CharSequence) "\""));
            }
            // Any decoded text equal to "null" is dropped, including text that arrived quoted, so
            // the callback only ever sees other strings.
            if (processed != null && !processed.equals("null")) {
                cb.invoke(processed);
            }
        }
    }

    /**
     * Works on the already unquoted text. A backslash followed by any other character, or a
     * backslash at the very end, is copied as is. For example, "a\nb" becomes a, newline, b, and
     * "\x" stays "\x".
     */
    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char next = s.charAt(i + 1);
                if (next == 'n' || next == 't' || next == 'r') {
                    sb.append(next == 'n' ? '\n' : next == 't' ? '\t' : '\r');
                    i++;
                    continue;
                }
                if (next == 'u' && i + 5 < s.length()) {
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    // i += 5 plus the loop's own i++ skips the backslash, the u and the four
                    // digits, six characters in all.
                    i += 5;
                    continue;
                }
                if (next == '"' || next == '\\' || next == '/') {
                    sb.append(next);
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
