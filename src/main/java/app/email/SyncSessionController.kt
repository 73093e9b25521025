/*
 * Keeps focus state received through t and passes each change to three child objects registered
 * with N0, plus one more registered in init. On a change, it emits Focus and Unfocus interactions
 * to the session held by pageSource, updates a flag and coordinates on imageLoader, and pins or
 * releases a handle stored in cacheSlot. setSession swaps the interaction source, first unfocusing
 * any outstanding focus on the old one.
 */
package app.email

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.inbox.ActionContinuation2
import app.ui.dispatch.ComposeNavigation
import i2.q1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SyncSessionController(session: MutableInteractionSource?) : i2.n(), o1.c_2, q1_2, i2.p_2, o1.p_2 {
    /**
     * The property initializers and the init block run in order, so N0 receives pageSource, then
     * cacheSlot, then imageLoader, then o1.s_2().
     */
    val pageSource: PageSource = PageSource().also {
        it.session = session
        N0(it)
    }

    val cacheSlot: CacheSlot = CacheSlot().also {
        N0(it)
    }

    val imageLoader: y.d0_2 = y.d0_2().also {
        N0(it)
    }

    init {
        N0(o1.s_2())
    }

    override fun C0(): Boolean = false

    fun setSession(session: MutableInteractionSource?) {
        // tryEmit does not suspend. Clearing focusInteraction means the new session never receives
        // an Unfocus for a Focus it did not see.
        if (pageSource.session != session) {
            val current = pageSource.session
            if (current != null) {
                val focus = pageSource.focusInteraction
                if (focus != null) {
                    current.tryEmit(FocusInteraction.Unfocus(focus))
                }
            }
            pageSource.focusInteraction = null
            pageSource.session = session
        }
    }

    override fun k0(p: p2.j_2) {
        // A null networkState counts as false.
        val isOnline = networkState?.a() == true
        p2.r_2.k.a(p, isOnline)

        p.g(p2.i_2.u, p2.a_2(
            null,
            ComposeNavigation(this, 23)
        ))
    }

    override fun B(d: i2.d1_2) {
        imageLoader.B(d)
    }

    var networkState: o1.r_2? = null
    override fun t(networkState: o1.r_2) {
        // When the same state is delivered again, nothing happens.
        if (networkState == this.networkState) return

        val focused = networkState.a()
        if (focused) {
            // A coroutine is launched every time the new state's a() is true, even if the previous
            // state was also true.
            B0().launch(block = ActionContinuation2(this, null, 21))
        }

        if (r) i2.f_2.p(this)

        val session = pageSource.session
        if (session != null) {
            // Any earlier Focus is unfocused before a new one is emitted, so at most one Focus is
            // ever outstanding. For example, two true states in a row emit Unfocus(old) and then
            // Focus(new).
            if (focused) {
                val previous = pageSource.focusInteraction
                if (previous != null) {
                    pageSource.emitInteraction(session, FocusInteraction.Unfocus(previous))
                    pageSource.focusInteraction = null
                }
                val focus = FocusInteraction.Focus()
                pageSource.emitInteraction(session, focus)
                pageSource.focusInteraction = focus
            } else {
                val previous = pageSource.focusInteraction
                if (previous != null) {
                    pageSource.emitInteraction(session, FocusInteraction.Unfocus(previous))
                    pageSource.focusInteraction = null
                }
            }
        }

        val bounds = imageLoader
        // bounds.s holds the last applied value. Losing focus passes null, while gaining focus
        // passes bounds.t only when it is non-null and X0().r is true.
        if (focused != bounds.s) {
            if (!focused) {
                bounds.N0()?.N0(null)
            } else {
                val coordinates = bounds.t
                if (coordinates != null && coordinates.X0().r) {
                    bounds.N0()?.N0(bounds.t)
                }
            }
            bounds.s = focused
        }

        val cacheSlot = cacheSlot
        if (focused) {
            // The holder is filled through the callback. A handle taken on gaining focus has b()
            // called on it when focus is lost or it is replaced, so each stored handle is released once.
            val holder = Ref.ObjectRef<f0.g0_2?>()
            i2.f_2.s(cacheSlot, handleDoneAtConfig(29, holder, cacheSlot))
            var pinned: f0.g0_2? = null
            val handle = holder.element
            if (handle != null) {
                handle.a()
                pinned = handle
            }
            // The new handle's a() runs before the old handle's b(). This keeps a handle pinned
            // throughout a replacement.
            cacheSlot.pinnedHandle?.b()
            cacheSlot.pinnedHandle = pinned
        } else {
            cacheSlot.pinnedHandle?.b()
            cacheSlot.pinnedHandle = null
        }
        cacheSlot.focused = focused

        // The state is stored only after every side effect above, so the early-return check
        // compares against a fully applied state.
        this.networkState = networkState
    }
}
