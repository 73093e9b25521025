/*
 * Packages cleanup for a Compose DisposableEffect as one object holding a target and an int
 * variant. dispose casts the target to the type that variant expects and releases what it holds.
 * The variants cover window flags, a browser view model's callback, a text-to-speech player and
 * its audio routing, WebViews, view-tree listeners, dialogs, a launcher and several library
 * holders. The target must match the variant's type, or dispose throws ClassCastException. Any
 * value above 15 or below 0 falls to the default dialog-wrapper case.
 */
package app.ui.compose;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.t0_2;
import app.drafting.IdleState;
import app.voice2.NavigateValueFactory;
import app.voice2.TtsPlayer;
import com.ixrovio.raiemail.ui.browser.BrowserViewModel;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;

public final class DisposeAction implements DisposableEffectResult {
    public final int variant;
    public final Object target;

    public DisposeAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                Window window = (Window) this.target;
                // A null window is skipped.
                if (window != null) {
                    window.clearFlags(8192);
                    break;
                }
                break;
            case 1:
                BrowserViewModel browserViewModel = (BrowserViewModel) this.target;
                // Drops the browser service's callback and passes IdleState.instance to the
                // unsubscribe state's f, in that order.
                browserViewModel.browserService.callback = null;
                xa.j0_2 unsubscribeState = browserViewModel.unsubscribeService.state;
                unsubscribeState.f(null, IdleState.instance);
                break;
            case 2:
                TtsPlayer ttsPlayer = (TtsPlayer) this.target;
                AudioManager audioManager = ttsPlayer.audioManager;
                // Stop comes before release. player is then set to null, so a second dispose skips
                // both. A stop that fails on an unprepared or errored player is ignored so release
                // still runs. If any other step throws, the error is logged and the remaining
                // Bluetooth SCO and speakerphone steps are skipped.
                try {
                    MediaPlayer mediaPlayer = ttsPlayer.player;
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    MediaPlayer playerToRelease = ttsPlayer.player;
                    if (playerToRelease != null) {
                        playerToRelease.release();
                    }
                    ttsPlayer.player = null;
                    xa.j0_2 errorChannel = ttsPlayer.errorChannel;
                    NavigateValueFactory idleValue = NavigateValueFactory.instance;
                    // Passes NavigateValueFactory.instance to errorChannel.f only after the player
                    // is released.
                    errorChannel.f(null, idleValue);
                    // Bluetooth SCO is stopped and switched off before speakerphone is turned off.
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(false);
                    break;
                } catch (Exception e) {
                    Log.e("TextToSpeech", "Error shutting down TTS", e);
                    break;
                }
            case 3:
                Activity activity = (Activity) this.target;
                // A null activity is skipped.
                if (activity != null) {
                    activity.getWindow().clearFlags(128);
                    break;
                }
                break;
            case 4:
                ((f0.x_2) this.target).d = null;
                break;
            case 5:
                ((f0.k0_2) this.target).c = null;
                break;
            case 6:
                f0.g0_2 itemState = (f0.g0_2) this.target;
                // Calls b as many times as itemState.d.d() returned before the loop. The count is
                // read once.
                int count = itemState.d.d();
                for (int i = 0; i < count; i++) {
                    itemState.b();
                }
                break;
            case 7:
                h.a_2 launcherHolder = (h.a_2) this.target;
                j.e_2 launcher = launcherHolder.a;
                Unit unit = null;
                // A present launcher has b called on it. A null launcher throws
                // IllegalStateException instead of being skipped, so this variant must only be
                // disposed after the launcher is set.
                if (launcher != null) {
                    launcher.b();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                break;
            case 8:
                // The list is a CopyOnWriteArrayList, so iteration runs over a snapshot, and
                // cancel may change the list without a ConcurrentModificationException.
                for (androidx.activity.d_2 cancellable : (CopyOnWriteArrayList<androidx.activity.d_2>) ((h.g_2) this.target).b) {
                    cancellable.cancel();
                }
                break;
            case 9:
                h3.v_2 dialog = (h3.v_2) this.target;
                dialog.dismiss();
                dialog.l.d();
                break;
            case 10:
                h3.x_2 popup = (h3.x_2) this.target;
                popup.d();
                t0_2.k(popup, null);
                // removeViewImmediate detaches the popup from popup.s synchronously, before
                // dispose returns.
                popup.s.removeViewImmediate(popup);
                break;
            case 11:
                Map<?, WebView> webViews = (Map<?, WebView>) this.target;
                // Each WebView is stopped, paused, has timers paused and is then destroyed.
                // pauseTimers acts on all WebViews in the process, not only this one. The map is
                // cleared afterwards so it holds no destroyed instance.
                for (WebView webView : webViews.values()) {
                    webView.stopLoading();
                    webView.onPause();
                    webView.pauseTimers();
                    webView.destroy();
                }
                webViews.clear();
                break;
            case 12:
                MutableState mutableState = (MutableState) this.target;
                WebView currentWebView = (WebView) mutableState.getValue();
                // The WebView is only paused, not destroyed. The state is set to null even when it
                // was already null.
                if (currentWebView != null) {
                    currentWebView.onPause();
                    currentWebView.pauseTimers();
                }
                mutableState.setValue(null);
                break;
            case 13:
                ((j2.n1_2) this.target).a.invoke();
                break;
            case 14:
                ((o0.h0_2) this.target).k();
                break;
            case 15:
                t0.h2_2 layoutListener = (t0.h2_2) this.target;
                View view = layoutListener.g;
                // The global-layout listener is removed only when the flag shows it was added, and
                // the flag is reset so a second dispose skips it. The attach-state listener is
                // always removed.
                if (layoutListener.f) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener.f = false;
                }
                view.removeOnAttachStateChangeListener(layoutListener);
                break;
            default:
                // Used for every variant not matched above.
                t0.s3_2 dialogWrapper = (t0.s3_2) this.target;
                dialogWrapper.dismiss();
                dialogWrapper.l.d();
                break;
        }
    }
}
