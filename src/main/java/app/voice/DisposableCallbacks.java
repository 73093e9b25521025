/*
 * Releases, at disposal, whatever registration a matching effect made. Each instance stores a kind
 * code plus a target and a payload whose types depend on that kind, and dispose casts both and
 * runs the single release step for that kind. Kinds 0, 9 and 10 remove lifecycle observers, and 4
 * and 5 unregister component callbacks from the application context. Most other kinds drop an
 * entry from a collection on the target. A target or payload of the wrong type for its kind fails
 * with a ClassCastException only when dispose runs, not at construction.
 */
package app.voice;

import android.content.Context;
import android.view.View;

import app.settings.ui.NotificationPermissionObserver;
import app.ui.util.ComposeHelpersKt;
import app.voice2.AudioRecorder;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

import d0.u1_2;

import k0.v1_2;

import x0.d2_2;

import java.util.List;
import java.util.WeakHashMap;

// Disposal callback of a DisposableEffect; kind selects what is released.
public final class DisposableCallbacks implements x0.d0_2 {
    /**
     * Chooses the branch in dispose. Any value outside 0 to 15 takes the default branch, which
     * removes the payload from the target's i collection.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DisposableCallbacks(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                ((androidx.lifecycle.LifecycleOwner) target).getLifecycle().c((ScreenLifecycleObserver) payload);
                break;
            case 1:
                // The recorder is cancelled only while the state in the payload reports recording,
                // so disposing when nothing is being recorded does nothing.
                if (ComposeHelpersKt.isRecording((x0.t0_2) payload)) {
                    ((AudioRecorder) target).cancel();
                    break;
                }
                break;
            case 2:
                u1_2 action = (u1_2) target;
                View view = (View) payload;
                // The counter t is decremented on every disposal, and the cleanup below runs only
                // when it reaches zero. For example, with t at 2 the first disposal leaves 1 and
                // does nothing; the second brings it to 0 and removes listener u from the view.
                action.t--;
                if (action.t == 0) {
                    WeakHashMap viewMap = w3.n0_2.a;
                    w3.g0_2.i(view, null);
                    w3.n0_2.k(view, null);
                    view.removeOnAttachStateChangeListener(action.u);
                    break;
                }
                break;
            case 3:
                ((f0.s0_2) target).c.add(payload);
                break;
            case 4:
                ((Context) target).getApplicationContext().unregisterComponentCallbacks((j2.o0_2) payload);
                break;
            case 5:
                ((Context) target).getApplicationContext().unregisterComponentCallbacks((j2.p0) payload);
                break;
            case 6:
                x0.t0_2 state = (x0.t0_2) target;
                c0.n interaction = (c0.n) state.getValue();
                // When an interaction is held, a c0.m_2 built from it is passed to the source's c
                // method, which is skipped if the source is null. The state is then set to null,
                // so a second dispose finds null and does nothing.
                if (interaction != null) {
                    c0.m_2 cancel = new c0.m_2(interaction);
                    c0.l_2 source = (c0.l_2) payload;
                    if (source != null) {
                        source.c(cancel);
                    }
                    state.setValue(null);
                    break;
                }
                break;
            case 7:
                ((v1_2) target).d.remove((ka.c_2) payload);
                break;
            case 8:
                InboxViewModel model = (InboxViewModel) target;
                e0.a0_2 lazyState = (e0.a0_2) payload;
                // Reads the current values of the lazy state's b and c holders and writes them
                // into the view model's listStartIndex and listEndIndex flows. The model therefore
                // holds the values read at disposal.
                int startIndex = ((x0.x0_2) lazyState.d.b).d();
                int endIndex = ((x0.x0_2) lazyState.d.c).d();
                xa.j0_2 startFlow = model.listStartIndex;
                Integer startValue = Integer.valueOf(startIndex);
                startFlow.f(null, startValue);
                xa.j0_2 endFlow = model.listEndIndex;
                Integer endValue = Integer.valueOf(endIndex);
                endFlow.f(null, endValue);
                break;
            case 9:
                ((androidx.lifecycle.LifecycleOwner) target).getLifecycle().c((ScreenLifecycleObserver) payload);
                break;
            case 10:
                ((androidx.lifecycle.LifecycleOwner) target).getLifecycle().c((NotificationPermissionObserver) payload);
                break;
            case 11:
                ((v4.k_2) target).m.c((w4.k_2) payload);
                break;
            case 12:
                // Calls b().b(record) once for each record in the target's current list; an empty
                // list makes this a no-op.
                for (v4.k_2 record : (List<v4.k_2>) ((d2_2) target).getValue()) {
                    ((w4.i_2) payload).b().b(record);
                }
                break;
            case 13:
                x.d0_2 host = (x.d0_2) target;
                x.c0_2 child = (x.c0_2) payload;
                host.a.n(child);
                break;
            case 14:
                x.z0_2 tracker = (x.z0_2) target;
                x.z0_2 other = (x.z0_2) payload;
                tracker.j.remove(other);
                break;
            case 15:
                x.z0_2 tracker2 = (x.z0_2) target;
                x.u0_2 value = (x.u0_2) ((x.v0_2) payload).b.getValue();
                // Nothing is removed when the payload's b value is null; otherwise that value's f
                // field is removed from tracker2.i.
                if (value != null) {
                    x.y0_2 selection = value.f;
                    tracker2.i.remove(selection);
                    break;
                }
                break;
            default:
                x.z0_2 tracker3 = (x.z0_2) target;
                x.y0_2 item = (x.y0_2) payload;
                tracker3.i.remove(item);
                break;
        }
    }
}
