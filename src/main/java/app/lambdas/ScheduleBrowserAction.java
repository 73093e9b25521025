/*
 * Action that launches a BrowserStateCoroutine in the view model's scope through d0_2.v and
 * returns z_2.a without waiting for it. Kind 0 passes variant 0; every other kind passes variant
 * 1.
 */
package app.lambdas;

import androidx.lifecycle.ViewModelKt;

import com.ixrovio.raiemail.ui.browser.BrowserViewModel;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

public final class ScheduleBrowserAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BrowserViewModel viewModel;

    public ScheduleBrowserAction(BrowserViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BrowserViewModel vm0 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm0), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BrowserStateCoroutine(vm0, 0));
                break;
            default:
                BrowserViewModel vm1 = this.viewModel;
                // Any kind other than 0 reaches this branch, not just 1.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm1), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BrowserStateCoroutine(vm1, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
