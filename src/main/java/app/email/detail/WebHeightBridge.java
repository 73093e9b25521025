/*
 * Relays content heights reported by page JavaScript to the Function1 given at construction. It
 * does this by posting an IntDispatchTask with classId 0 to a Handler built on the main Looper.
 */
package app.email.detail;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import kotlin.jvm.functions.Function1;

public final class WebHeightBridge {
    public final Function1 onHeight;
    public final Handler handler;

    public WebHeightBridge(Function1 actionDispatcher) {
        this.onHeight = actionDispatcher;
        // The Handler is bound to the main Looper explicitly, so the bridge can be constructed on
        // any thread and posted tasks still run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final void onContentHeightChange(int height) {
        // Heights of 100 or less are ignored; others are delivered on the main thread
        if (height > 100) {
            // classId 0 makes the task cast this bridge back and call onHeight with the height. A
            // new task is posted for each accepted call.
            IntDispatchTask intDispatchTask = new IntDispatchTask(this, height, 0);
            handler.post(intDispatchTask);
        }
    }
}
