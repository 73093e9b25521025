/*
 * Action that launches a BrowserStateCoroutine in the view model's scope through d0_2.v and
 * returns z_2.a without waiting for it. Kind 0 passes variant 0; every other kind passes variant
 * 1.
 */
package app.lambdas;

import androidx.lifecycle.t0_2;

import com.ixrovio.raiemail.ui.browser.BrowserViewModel;

import ua.d0_2;

import w9.z_2;

public final class ScheduleBrowserAction implements ka.a_2 {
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
                d0_2.v(t0_2.j(vm0), null, null, new BrowserStateCoroutine(vm0, null, 0), 3);
                break;
            default:
                BrowserViewModel vm1 = this.viewModel;
                // Any kind other than 0 reaches this branch, not just 1.
                d0_2.v(t0_2.j(vm1), null, null, new BrowserStateCoroutine(vm1, null, 1), 3);
                break;
        }
        return z_2.a;
    }
}
