/*
 * Runs one of three state updates on a PendingActionsViewModel, chosen by kind. Kind 0 checks
 * every pending action's type and then stores t.f into emailsState, kind 1 stores it without
 * checking, and any other kind loads sample emails while busyState is true. create copies the kind
 * and view model into a fresh instance for each continuation. invoke builds one instance and runs
 * invokeSuspend right away; no branch suspends, so each run finishes within that call.
 */
package app.pending;

import android.util.Log;

import androidx.datastore.preferences.protobuf.e1_2;

import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel;

import java.util.Iterator;
import java.util.List;

import ua.b0_2;

import w9.z_2;

import app.ui.compose2.a0_2;
import app.ui.compose2.l_2;
import app.ui.compose2.t;

import xa.j0_2;

public final class LoadPendingActionsCoroutine extends da.j_2 implements ka.e_2 {
    /**
     * The value is 0, 1 or anything else, and create keeps it, so the copy runs the same branch.
     */
    public final int kind;
    public final PendingActionsViewModel viewModel;

    public LoadPendingActionsCoroutine(PendingActionsViewModel pendingActionsViewModel, ba.d_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = pendingActionsViewModel;
    }

    /**
     * Each call returns a new instance bound to the given continuation and ignores obj; any kind
     * other than 0 or 1 becomes 2.
     */
    @Override
    public final ba.d_2 create(Object obj, ba.d_2 continuation) {
        switch (this.kind) {
            case 0:
                return new LoadPendingActionsCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new LoadPendingActionsCoroutine(this.viewModel, continuation, 1);
            default:
                return new LoadPendingActionsCoroutine(this.viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        t emptyList = t.f;
        z_2 unit = z_2.a;
        PendingActionsViewModel pendingActionsViewModel = this.viewModel;
        switch (i) {
            case 0:
                ca.a_2 coroutineSingletons = ca.a_2.COROUTINE_SUSPENDED;
                a0_2.G(obj);
                j0_2 mutableStateFlow = pendingActionsViewModel.emailsState;
                // The list comes from l_2.v0 applied to the current emailsState value; the result
                // of size() is discarded.
                List list = l_2.v0((Iterable) mutableStateFlow.getValue());
                list.size();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Ordinals 0 through 7 pass. Any other ordinal throws e1_2 before emailsState
                    // is touched, so a failed check leaves the current list in place.
                    switch (((PendingAction) it.next()).actionType.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            continue;
                        default:
                            throw new e1_2();
                    }
                }
                mutableStateFlow.getClass();
                // emailsState receives t.f only after every action passes; an empty list skips the
                // loop and comes straight here.
                mutableStateFlow.f(null, emptyList);
                return unit;
            // Makes the same replacement as kind 0 but with no per-action check, so an unknown
            // action type cannot make it throw.
            case 1:
                ca.a_2 coroutineSingletons2 = ca.a_2.COROUTINE_SUSPENDED;
                a0_2.G(obj);
                j0_2 mutableStateFlow2 = pendingActionsViewModel.emailsState;
                ((List) mutableStateFlow2.getValue()).size();
                mutableStateFlow2.getClass();
                mutableStateFlow2.f(null, emptyList);
                return unit;
            default:
                ca.a_2 coroutineSingletons3 = ca.a_2.COROUTINE_SUSPENDED;
                a0_2.G(obj);
                j0_2 mutableStateFlow3 = pendingActionsViewModel.emailsState;
                // busyState is set to true before loading and back to false in the finally block,
                // whether createSampleEmails returns or throws.
                j0_2 mutableStateFlow4 = pendingActionsViewModel.busyState;
                Boolean boolValueOf = Boolean.TRUE;
                mutableStateFlow4.getClass();
                mutableStateFlow4.f(null, boolValueOf);
                j0_2 mutableStateFlow5 = pendingActionsViewModel.selectedEmailState;
                // Cleared first, so a message left by an earlier failure does not remain after a
                // successful load.
                mutableStateFlow5.setValue(null);
                try {
                    List listCreateSampleEmails = PendingActionsViewModel.createSampleEmails(pendingActionsViewModel);
                    mutableStateFlow3.getClass();
                    mutableStateFlow3.f(null, listCreateSampleEmails);
                    List list2 = (List) mutableStateFlow3.getValue();
                    list2.size();
                    return unit;
                } catch (Exception e) {
                    Log.e("PendingActionsViewModel", "Failed to load pending actions", e);
                    mutableStateFlow5.setValue("Failed to load pending actions: " + e.getMessage());
                    return unit;
                } finally {
                    Boolean boolValueOf2 = Boolean.FALSE;
                    mutableStateFlow4.getClass();
                    mutableStateFlow4.f(null, boolValueOf2);
                }
        }
    }

    /**
     * Runs the new instance's body in this call and returns unit whatever it returned; an
     * exception thrown in the body propagates to the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        b0_2 coroutineScope = (b0_2) obj;
        ba.d_2 continuation = (ba.d_2) obj2;
        switch (i) {
            case 0:
                LoadPendingActionsCoroutine loadPendingActionsCoroutine = (LoadPendingActionsCoroutine) create(coroutineScope, continuation);
                z_2 unit = z_2.a;
                loadPendingActionsCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                LoadPendingActionsCoroutine loadPendingActionsCoroutine2 = (LoadPendingActionsCoroutine) create(coroutineScope, continuation);
                z_2 unit2 = z_2.a;
                loadPendingActionsCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                LoadPendingActionsCoroutine loadPendingActionsCoroutine3 = (LoadPendingActionsCoroutine) create(coroutineScope, continuation);
                z_2 unit3 = z_2.a;
                loadPendingActionsCoroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }
}
