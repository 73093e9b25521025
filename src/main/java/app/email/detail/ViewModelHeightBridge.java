/*
 * Receives content heights from page JavaScript through a JavascriptInterface method. Each height
 * that passes the threshold is handed to the EmailDetailViewModel by launching a
 * ContentHeightUpdate in the view model's viewModelScope.
 */
package app.email.detail;

import android.webkit.JavascriptInterface;

import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;

public final class ViewModelHeightBridge {
    public final EmailDetailViewModel viewModel;

    public ViewModelHeightBridge(EmailDetailViewModel emailDetailViewModel) {
        this.viewModel = emailDetailViewModel;
        System.currentTimeMillis();
    }

    @JavascriptInterface
    public final void onContentHeightChange(int height) {
        System.currentTimeMillis();
        // Heights of 100 or less are ignored
        if (height > 100) {
            EmailDetailViewModel viewModel = this.viewModel;
            // Each accepted height launches a separate coroutine, and no earlier launch is
            // cancelled. The update is therefore tied to the view model's scope, not to the
            // calling thread.
            kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null,
                    new ContentHeightUpdate(viewModel, height, null), 3, null);
        }
    }
}
