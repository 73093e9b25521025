/*
 * Coroutine body that starts a browser page load. It proceeds only when pendingLoad is set, the
 * BrowserState in stateFlow is not loading, loadingFlag is false and webViewState holds a WebView.
 * It then sets loadingFlag and, through d0_2.v, launches a ViewModelTasks job for url in the view
 * model's scope. The body runs straight through and returns z_2.a.
 */
package app.lambdas;

import app.coroutines.ViewModelTasks;

import com.ixrovio.raiemail.data.models.BrowserState;
import com.ixrovio.raiemail.ui.browser.BrowserViewModel;

import ua.b0_2;
import ua.d0_2;

import w9.z_2;

import x0.t0_2;

import app.ui.compose2.a0_2;

public final class PageLoadCoroutine extends da.j_2 implements ka.e_2 {
    public final boolean pendingLoad;

    public final BrowserViewModel viewModel;
    public final String url;

    public final t0_2 stateFlow;

    public final t0_2 loadingFlag;

    public final t0_2 webViewState;

    public PageLoadCoroutine(boolean pendingLoad, BrowserViewModel viewModel, String url, t0_2 stateFlow, t0_2 loadingFlag, t0_2 webViewState, ba.d_2 completion) {
        super(2, completion);
        this.pendingLoad = pendingLoad;
        this.viewModel = viewModel;
        this.url = url;
        this.stateFlow = stateFlow;
        this.loadingFlag = loadingFlag;
        this.webViewState = webViewState;
    }

    @Override
    public final ba.d_2 create(Object value, ba.d_2 completion) {
        // Copies every captured field into a fresh instance bound to the new completion, so each
        // invocation gets its own coroutine object.
        return new PageLoadCoroutine(this.pendingLoad, this.viewModel, this.url, this.stateFlow, this.loadingFlag, this.webViewState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invoke builds a new instance and runs its body once with z_2.a, then returns z_2.a
        // itself rather than the body's result.
        PageLoadCoroutine coroutine = (PageLoadCoroutine) create((b0_2) p1, (ba.d_2) p2);
        z_2 unit = z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        t0_2 loadingFlagState;
        ca.a_2 coroutinesSuspendedState;
        coroutinesSuspendedState = ca.a_2.COROUTINE_SUSPENDED;
        a0_2.G(input);
        if (this.pendingLoad && !((BrowserState) this.stateFlow.getValue()).isLoading()) {
            loadingFlagState = this.loadingFlag;
            if (!((Boolean) loadingFlagState.getValue()).booleanValue() && ((android.webkit.WebView) this.webViewState.getValue()) != null) {
                // The flag is set before the launch. If this body runs again while the flag is
                // still true, the check above fails and no second job starts.
                loadingFlagState.setValue(Boolean.TRUE);
                BrowserViewModel vm = this.viewModel;
                d0_2.v(androidx.lifecycle.t0_2.j(vm), null, null, new ViewModelTasks(vm, this.url, null, 4), 3);
            }
        }
        return z_2.a;
    }
}
