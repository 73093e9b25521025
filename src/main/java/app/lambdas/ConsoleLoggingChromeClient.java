/*
 * Chrome client that reads each console message's text, line number and source id, each behind its
 * own null check. It returns true to mark the message as handled.
 */
package app.lambdas;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleLoggingChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (message != null) {
            message.message();
        }
        if (message != null) {
            message.lineNumber();
        }
        if (message != null) {
            message.sourceId();
        }
        return true;
    }
}
