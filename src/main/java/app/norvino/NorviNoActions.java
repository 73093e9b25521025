/*
 * Runs one of three actions on a NorviNoViewModel, chosen by the index given at construction, and
 * always returns z_2.a. Index 0 starts work in the view model's scope. Index 1 writes "ANY" into
 * the view model's filterType, and any other index writes "ALL".
 */
package app.norvino;

import androidx.lifecycle.ViewModelKt;

import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel;

import ka.a_2;

import app.voice.TaskCoroutine;

import ua.d0_2;

import w9.z_2;

import xa.j0_2;

public final class NorviNoActions implements a_2 {
    public final int index;
    public final NorviNoViewModel viewModel;

    public NorviNoActions(NorviNoViewModel norviNoViewModel, int index) {
        this.index = index;
        this.viewModel = norviNoViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                NorviNoViewModel norviNoViewModel = this.viewModel;
                // Passes viewModelScope and a TaskCoroutine built from the view model, null and 18
                // to d0_2.v, with null for the two middle arguments and 3 last.
                d0_2.v(ViewModelKt.getViewModelScope(norviNoViewModel), null, null, new TaskCoroutine(norviNoViewModel, null, 18), 3);
                break;
            case 1:
                j0_2 mutableStateFlow = this.viewModel.filterType;
                // Passes null and "ANY" to filterType.f; every index other than 0 and 1 passes
                // "ALL" instead.
                mutableStateFlow.f(null, "ANY");
                break;
            default:
                j0_2 mutableStateFlow2 = this.viewModel.filterType;
                mutableStateFlow2.f(null, "ALL");
                break;
        }
        return z_2.a;
    }
}
