/*
 * Bundles small no-argument actions that pair a ValueCallback2 with a MutableState, selected by
 * kind. Kind 0 asks the held WebView for its page HTML and delivers it later through
 * JsStringCallback. Kinds 1 to 3 pass the state's string to the callback, with kind 2 turning
 * blank strings into null. Kind 4 sets the state to true and hands the callback a setter bound to
 * it. Any other kind sends null and sets the state to false.
 */
package app.compose;

import android.webkit.WebView;

import java.util.List;

import app.analytics.AnalyticsScreenKt;

import app.settings.ui.SettingsComponentsKt;
import app.settings.ui.SettingsStateSetter;

import app.regex.StringUtils;

import functions.Function0;
import functions.ValueCallback2;

import base.Unit;

import runtime.MutableState;

/** Small tasks operating on a callback and a mutable state. */
public final class ComposeTasks implements Function0 {
    public final int kind;
    public final ValueCallback2 callback;
    public final MutableState state;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { // getWebViewHtml
                WebView wv = (WebView)state.getValue();
                // If no WebView is held yet, nothing is evaluated and the callback is never
                // called.
                if (wv != null) {
                    // evaluateJavascript returns at once; the result reaches kind 0 of
                    // JsStringCallback later, which unquotes it before calling back.
                    wv.evaluateJavascript(
                        "(function() { return document.documentElement.outerHTML; })();",
                        new JsStringCallback(callback, 0));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ValueCallback2 cb = callback;
                String script = (String)state.getValue();
                cb.invoke(script);
                return Unit.INSTANCE;
            }
            case 2: {
                List gradients = SettingsComponentsKt.gradientPresets;
                String gradient = (String)state.getValue();
                ValueCallback2 cb = callback;
                // A string that StringUtils.isBlank accepts is sent as null; any other string is
                // passed as is, without trimming.
                if (StringUtils.isBlank(gradient)) {
                    gradient = null;
                }
                cb.invoke(gradient);
                return Unit.INSTANCE;
            }
            case 3: {
                List gradients = SettingsComponentsKt.gradientPresets;
                String gradient = (String)state.getValue();
                callback.invoke(gradient);
                return Unit.INSTANCE;
            }
            case 4: {
                List gradients = SettingsComponentsKt.gradientPresets;
                Boolean trueVal = Boolean.TRUE;
                state.setValue(trueVal);
                callback.invoke(new SettingsStateSetter(state, 14));
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke(null);
                int defaultIndex = AnalyticsScreenKt.DefaultIndex;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposeTasks(ValueCallback2 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    /**
     * This two-argument constructor always builds kind 0, the WebView HTML task.
     */
    public ComposeTasks(MutableState state, ValueCallback2 callback) {
        this.kind = 0;
        this.state = state;
        this.callback = callback;
    }
}
