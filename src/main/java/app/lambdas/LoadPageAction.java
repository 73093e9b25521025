/*
 * No-argument action whose three state holders mean different things per kind. Kind 0 loads the
 * URL string from pageState into the WebView in webViewState, if one exists, then sets titleState
 * to false. Any other kind sets webViewState to true and copies the title of the ChatUiState in
 * pageState into titleState.
 */
package app.lambdas;

import android.webkit.WebView;

import app.chat.ChatUiState;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadPageAction implements Function0 {
    public final int kind;
    public final MutableState webViewState;
    public final MutableState pageState;
    public final MutableState titleState;

    public LoadPageAction(MutableState webViewState, MutableState pageState, MutableState titleState, int kind) {
        this.kind = kind;
        this.webViewState = webViewState;
        this.pageState = pageState;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean falseValue = Boolean.FALSE;
                WebView webView = (WebView) this.webViewState.getValue();
                if (webView != null) {
                    String url = (String) this.pageState.getValue();
                    webView.loadUrl(url);
                }
                // Runs even when no WebView is present, so titleState is set to false either way.
                this.titleState.setValue(falseValue);
                break;
            default:
                Boolean trueValue = Boolean.TRUE;
                this.webViewState.setValue(trueValue);
                ChatUiState state = (ChatUiState) this.pageState.getValue();
                String title = state.getConversationTitle();
                this.titleState.setValue(title);
                break;
        }
        return Unit.INSTANCE;
    }
}
