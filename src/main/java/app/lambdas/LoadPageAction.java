/*
 * No-argument action whose three state holders mean different things per kind. Kind 0 loads the
 * URL string from pageState into the WebView in webViewState, if one exists, then sets titleState
 * to false. Any other kind sets webViewState to true and copies the title of the ChatUiState in
 * pageState into titleState.
 */
package app.lambdas;

import android.webkit.WebView;

import app.chat.ChatUiState;

import w9.z_2;

import x0.t0_2;

public final class LoadPageAction implements ka.a_2 {
    public final int kind;
    public final t0_2 webViewState;
    public final t0_2 pageState;
    public final t0_2 titleState;

    public LoadPageAction(t0_2 webViewState, t0_2 pageState, t0_2 titleState, int kind) {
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
                String title = state.title;
                this.titleState.setValue(title);
                break;
        }
        return z_2.a;
    }
}
