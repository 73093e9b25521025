/*
 * Builds the body of one navigation destination, chosen by screenIndex: AuthScreen,
 * EmailDetailRoute, SendRoute, InboxRoute or PlanSelectionScreen. Each branch reads its inputs
 * from the back stack entry, the activity or target, and builds the callback objects its screen
 * needs. It stores them through the composer and reuses them on later passes until one of their
 * key checks reports true, then calls the screen's show method with them. The inbox branch creates
 * six state holders once and shares them among two effects, a state action and InboxRoute, so all
 * of these see one set of values.
 */
package app.di

import auth.AuthScreen
import authactions.AuthCallback
import com.ixrovio.raiemail.MainActivity
import detail.EmailDetailRoute
import detailactions.EmailDetailCallback
import inbox.InboxRoute
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import model.InboxSelection
import app.drafting.PendingEmailManager
import planactions.PlanAction
import planactions.PlanCallback
import app.subscription.PlanSelectionScreen
import routeactions.PendingEmailEffect
import routeactions.SendAction
import send.SendRoute
import state.AppEvent

/**
 * Composable destination bodies of the nav graph, selected by [screenIndex].
 * Each remembered value sits in its own replaceable group, keyed as the compiler laid them out.
 */
class NavComposableRoute(
    @JvmField val activity: MainActivity,
    @JvmField val target: Any?,
    @JvmField val screenIndex: Int,
) : ka.g_2 {

    /**
     * Runs on each pass for the destination; scope and changedFlags are not read, and the result
     * is always Unit. Casting backStackEntry or composerArg throws ClassCastException if the
     * caller passes other types.
     */
    override fun a(scope: Any?, backStackEntry: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        val entry = backStackEntry as v4.k_2
        val composer = composerArg as x0.p_2
        // screenIndex is fixed at construction, so one instance always renders the same branch.
        // Values 0 to 3 expect target to be a v4.a0_2; every other value, negatives included,
        // falls to the last branch, which expects a ka.a_2.
        when (screenIndex) {
            0 -> {
                val navController = target as v4.a0_2
                val remembered = composer.N()
                val emptySlot = x0.l_2.a
                // When the stored slot is the x0.l_2.a marker, x.f_2.d builds a new holder from
                // x0.d_2.A(composer); otherwise the stored one is used. In both cases its field f
                // becomes the scope handed to the callback.
                val coroutineScope = ((if (remembered === emptySlot) x.f_2.d(x0.d_2.A(composer), composer) else remembered) as x0.w_2).f
                composer.X(-1019481863)
                // Uses or instead of || so every composer.h call is made on every pass, in the
                // same order, whatever the earlier results are.
                val keysChanged = composer.h(coroutineScope) or composer.h(activity) or composer.h(navController)
                // composer.N() takes no argument, so only call order ties this read to its stored
                // value. Reordering slot reads in this branch could hand a value of another type
                // to the cast below and throw ClassCastException.
                var onResult = composer.N()
                // A new AuthCallback is built on the first pass, while the slot still holds the
                // marker, or when any key check reports true; otherwise the stored instance is
                // reused.
                if (keysChanged || onResult === emptySlot) {
                    onResult = AuthCallback(coroutineScope, activity, navController, 3)
                    composer.h0(onResult)
                }
                val authCallback = onResult as ka.c_2
                composer.q(false)
                AuthScreen.show(null, authCallback, composer, 0)
            }
            1 -> {
                val navController = target as v4.a0_2
                // The pending argument is optional. A null argument bundle or a missing key both
                // become an empty string through orEmpty, which then maps pending to null rather
                // than to an empty string.
                val pendingEncoded = entry.a()?.getString("pending").orEmpty()
                val pending = if (pendingEncoded.isNotEmpty()) {
                    URLDecoder.decode(pendingEncoded, StandardCharsets.UTF_8.toString())
                } else null
                val remembered = composer.N()
                val emptySlot = x0.l_2.a
                val coroutineScope = ((if (remembered === emptySlot) x.f_2.d(x0.d_2.A(composer), composer) else remembered) as x0.w_2).f
                composer.X(-1019394332)
                // pending joins the key checks through composer.f, so a change reported there
                // rebuilds EmailDetailCallback with the new value captured.
                val keysChanged = composer.h(coroutineScope) or composer.h(activity) or composer.f(pending) or composer.h(navController)
                var onResult = composer.N()
                if (keysChanged || onResult === emptySlot) {
                    val callback = EmailDetailCallback(coroutineScope, activity, pending, navController, 2)
                    composer.h0(callback)
                    onResult = callback
                }
                val detailCallback = onResult as ka.c_2
                composer.q(false)
                EmailDetailRoute.show(detailCallback, composer, 0)
            }
            2 -> {
                val navController = target as v4.a0_2
                // Reads and decodes pending exactly as branch 1 does, so the same empty-to-null
                // rule and decoding errors apply.
                val pendingEncoded = entry.a()?.getString("pending").orEmpty()
                val pending = if (pendingEncoded.isNotEmpty()) {
                    URLDecoder.decode(pendingEncoded, StandardCharsets.UTF_8.toString())
                } else null
                val remembered = composer.N()
                val emptySlot = x0.l_2.a
                val coroutineScope = ((if (remembered === emptySlot) x.f_2.d(x0.d_2.A(composer), composer) else remembered) as x0.w_2).f
                composer.X(-1019320149)
                val keysChanged = composer.h(coroutineScope) or composer.h(activity) or composer.h(navController) or composer.f(pending)
                var onSend = composer.N()
                if (keysChanged || onSend === emptySlot) {
                    // SendAction captures the scope, activity, navController and decoded pending.
                    // Unlike the other callbacks in these branches it is a ka.a_2, and the cast
                    // below must match that type.
                    val action = SendAction(coroutineScope, activity, navController, pending, 1)
                    composer.h0(action)
                    onSend = action
                }
                val sendAction = onSend as ka.a_2
                composer.q(false)
                SendRoute.show(sendAction, composer, 0)
            }
            3 -> {
                // The same policy object is used for all six holders created below.
                val policy = x0.o0_2.k
                val navController = target as v4.a0_2
                composer.X(-1019297624)
                var textSlot = composer.N()
                val emptySlot = x0.l_2.a
                // Each holder is created only while its slot still holds the marker and has no key
                // check, so it is made once and kept across passes. The initial values are null
                // for text, selection, message and count, and false for both toggles.
                if (textSlot === emptySlot) {
                    textSlot = x0.d_2.N(null, policy)
                    composer.h0(textSlot)
                }
                val textState = textSlot as x0.t0_2
                // k0.p0.i receives a distinct group key for each later holder, and its result is
                // compared with the marker just as composer.N()'s result is above.
                var toggleSlot = k0.p0.i(-1019294848, composer, false)
                if (toggleSlot === emptySlot) {
                    toggleSlot = x0.d_2.N(false, policy)
                    composer.h0(toggleSlot)
                }
                val toggleState = toggleSlot as x0.t0_2
                var selectionSlot = k0.p0.i(-1019292244, composer, false)
                if (selectionSlot === emptySlot) {
                    selectionSlot = x0.d_2.N(null, policy)
                    composer.h0(selectionSlot)
                }
                val selectionState = selectionSlot as x0.t0_2
                var secondToggleSlot = k0.p0.i(-1019288064, composer, false)
                if (secondToggleSlot === emptySlot) {
                    secondToggleSlot = x0.d_2.N(false, policy)
                    composer.h0(secondToggleSlot)
                }
                val secondToggleState = secondToggleSlot as x0.t0_2
                var messageSlot = k0.p0.i(-1019285336, composer, false)
                if (messageSlot === emptySlot) {
                    messageSlot = x0.d_2.N(null, policy)
                    composer.h0(messageSlot)
                }
                val messageState = messageSlot as x0.t0_2
                var countSlot = k0.p0.i(-1019282171, composer, false)
                if (countSlot === emptySlot) {
                    countSlot = x0.d_2.N(null, policy)
                    composer.h0(countSlot)
                }
                val countState = countSlot as x0.t0_2
                composer.q(false)

                // activity.events is read through x0.d_2.x. Its current value, cast to AppEvent?,
                // is the first argument of x0.d_2.h below, alongside the effect.
                val eventsState = x0.d_2.x(activity.events, composer, 0)
                val event = eventsState.value as AppEvent?
                composer.X(-1019271961)
                // The effect is rebuilt when the events holder or activity check reports true. It
                // captures eventsState and all six holders, which are the same holders whose
                // values go to InboxRoute.
                val eventKeysChanged = composer.f(eventsState) or composer.h(activity)
                var eventSlot = composer.N()
                if (eventKeysChanged || eventSlot === emptySlot) {
                    val effect = InboxEventEffect(
                        activity, eventsState, textState, toggleState, selectionState,
                        secondToggleState, messageState, countState, null,
                    )
                    composer.h0(effect)
                    eventSlot = effect
                }
                val eventEffect = eventSlot as ka.e_2
                composer.q(false)
                x0.d_2.h(event, eventEffect, composer)

                // Same pattern for activity.pendingEmail, read as String?. Of the six holders,
                // PendingEmailEffect captures only the text holder.
                val pendingEmailState = x0.d_2.x(activity.pendingEmail, composer, 0)
                val pendingEmail = pendingEmailState.value as String?
                composer.X(-1019212841)
                val pendingKeysChanged = composer.f(pendingEmailState) or composer.h(activity)
                var pendingSlot = composer.N()
                if (pendingKeysChanged || pendingSlot === emptySlot) {
                    val effect = PendingEmailEffect(activity, pendingEmailState, textState, null, 4)
                    composer.h0(effect)
                    pendingSlot = effect
                }
                val pendingEffect = pendingSlot as ka.e_2
                composer.q(false)
                x0.d_2.h(pendingEmail, pendingEffect, composer)

                val pendingManager: PendingEmailManager = activity.pendingEmailManager
                // Values are read once per pass and passed to InboxRoute as plain values. Both
                // toggles start at false, so the non-null Boolean casts hold as long as nothing
                // stores null in them; the other four are nullable.
                val text = textState.value as String?
                val toggle = toggleState.value as Boolean
                val selection = selectionState.value as InboxSelection?
                val secondToggle = secondToggleState.value as Boolean
                val message = messageState.value as String?
                val count = countState.value as Int?

                composer.X(-1019203189)
                // Each navigation object below wraps the same navController with its own selector
                // number. It is rebuilt only when its check on navController reports true.
                val navChanged = composer.h(navController)
                var navCallbackSlot = composer.N()
                if (navChanged || navCallbackSlot === emptySlot) {
                    navCallbackSlot = NavControllerCallback(navController, 11)
                    composer.h0(navCallbackSlot)
                }
                val navCallback = navCallbackSlot as ka.c_2
                // k0.p0.z takes a group key and navController, and its boolean result decides
                // rebuilding the way navChanged does above.
                val firstChanged = k0.p0.z(composer, false, -1019197156, navController)
                var firstSlot = composer.N()
                if (firstChanged || firstSlot === emptySlot) {
                    firstSlot = NavControllerAction(navController, 26)
                    composer.h0(firstSlot)
                }
                val firstNav = firstSlot as ka.a_2
                val secondChanged = k0.p0.z(composer, false, -1019192481, navController)
                var secondSlot = composer.N()
                if (secondChanged || secondSlot === emptySlot) {
                    secondSlot = NavControllerAction(navController, 27)
                    composer.h0(secondSlot)
                }
                val secondNav = secondSlot as ka.a_2
                val thirdChanged = k0.p0.z(composer, false, -1019176194, navController)
                var thirdSlot = composer.N()
                if (thirdChanged || thirdSlot === emptySlot) {
                    thirdSlot = NavControllerAction(navController, 28)
                    composer.h0(thirdSlot)
                }
                val thirdNav = thirdSlot as ka.a_2
                composer.q(false)

                // This group holds the activity action, more navController wrappers and the state
                // action. The group keys passed to k0.p0.z are not in ascending order, so keep
                // each key next to its own slot when moving code.
                composer.X(-1019171369)
                val activityChanged = composer.h(activity)
                var activitySlot = composer.N()
                if (activityChanged || activitySlot === emptySlot) {
                    activitySlot = ActivityAction(activity, 6)
                    composer.h0(activitySlot)
                }
                val activityAction = activitySlot as ka.a_2
                val fourthChanged = k0.p0.z(composer, false, -1019164832, navController)
                var fourthSlot = composer.N()
                if (fourthChanged || fourthSlot === emptySlot) {
                    fourthSlot = NavControllerAction(navController, 19)
                    composer.h0(fourthSlot)
                }
                val fourthNav = fourthSlot as ka.a_2
                val fifthChanged = k0.p0.z(composer, false, -1019157089, navController)
                var fifthSlot = composer.N()
                if (fifthChanged || fifthSlot === emptySlot) {
                    fifthSlot = NavControllerAction(navController, 20)
                    composer.h0(fifthSlot)
                }
                val fifthNav = fifthSlot as ka.a_2
                val sixthChanged = k0.p0.z(composer, false, -1019187293, navController)
                var sixthSlot = composer.N()
                if (sixthChanged || sixthSlot === emptySlot) {
                    sixthSlot = NavControllerAction(navController, 21)
                    composer.h0(sixthSlot)
                }
                val sixthNav = sixthSlot as ka.a_2
                val secondCallbackChanged = k0.p0.z(composer, false, -1019151925, navController)
                var secondCallbackSlot = composer.N()
                if (secondCallbackChanged || secondCallbackSlot === emptySlot) {
                    secondCallbackSlot = NavControllerCallback(navController, 10)
                    composer.h0(secondCallbackSlot)
                }
                val secondNavCallback = secondCallbackSlot as ka.c_2
                val seventhChanged = k0.p0.z(composer, false, -1019139741, navController)
                var seventhSlot = composer.N()
                if (seventhChanged || seventhSlot === emptySlot) {
                    seventhSlot = NavControllerAction(navController, 22)
                    composer.h0(seventhSlot)
                }
                val seventhNav = seventhSlot as ka.a_2
                val eighthChanged = k0.p0.z(composer, false, -1019134717, navController)
                var eighthSlot = composer.N()
                if (eighthChanged || eighthSlot === emptySlot) {
                    eighthSlot = NavControllerAction(navController, 23)
                    composer.h0(eighthSlot)
                }
                val eighthNav = eighthSlot as ka.a_2
                val ninthChanged = k0.p0.z(composer, false, -1019129660, navController)
                var ninthSlot = composer.N()
                if (ninthChanged || ninthSlot === emptySlot) {
                    ninthSlot = NavControllerAction(navController, 24)
                    composer.h0(ninthSlot)
                }
                val ninthNav = ninthSlot as ka.a_2
                val tenthChanged = k0.p0.z(composer, false, -1019160183, navController)
                var tenthSlot = composer.N()
                if (tenthChanged || tenthSlot === emptySlot) {
                    tenthSlot = NavControllerAction(navController, 25)
                    composer.h0(tenthSlot)
                }
                val tenthNav = tenthSlot as ka.a_2
                // InboxStateAction has no key check and is built once. This holds because the six
                // holders it captures are also built once and never replaced, so it always refers
                // to the instances InboxRoute's values come from.
                var stateSlot = k0.p0.i(-1019110729, composer, false)
                if (stateSlot === emptySlot) {
                    val action = InboxStateAction(textState, toggleState, selectionState, secondToggleState, messageState, countState)
                    composer.h0(action)
                    stateSlot = action
                }
                val stateAction = stateSlot as ka.a_2
                composer.q(false)

                composer.X(-1019096928)
                val launcherChanged = composer.h(activity)
                var launcherSlot = composer.N()
                if (launcherChanged || launcherSlot === emptySlot) {
                    launcherSlot = UrlLauncher(activity, 1)
                    composer.h0(launcherSlot)
                }
                val openUrl = launcherSlot as ka.c_2
                composer.q(false)
                // Arguments are positional and many share the type ka.a_2, so swapping two still
                // compiles but connects an action to another parameter.
                InboxRoute.show(
                    navCallback, firstNav, secondNav, thirdNav, activityAction, fourthNav, fifthNav, sixthNav,
                    secondNavCallback, seventhNav, eighthNav, ninthNav, tenthNav, pendingManager, text,
                    toggle, selection, secondToggle, message, count, stateAction, openUrl, null, null, composer, 0,
                )
            }
            else -> {
                composer.X(-1018564870)
                val activityChanged = composer.h(activity)
                // In this branch target is the close action. A change reported for either the
                // activity or onClose rebuilds PlanCallback.
                val onClose = target as ka.a_2
                val keysChanged = activityChanged or composer.f(onClose)
                var callbackSlot = composer.N()
                val emptySlot = x0.l_2.a
                if (keysChanged || callbackSlot === emptySlot) {
                    callbackSlot = PlanCallback(14, activity, onClose)
                    composer.h0(callbackSlot)
                }
                val planCallback = callbackSlot as ka.c_2
                composer.q(false)
                // The two PlanActions are checked only on onClose, each in its own group, and
                // differ only in the selector number they carry.
                composer.X(-1018542757)
                val firstChanged = composer.f(onClose)
                var firstSlot = composer.N()
                if (firstChanged || firstSlot === emptySlot) {
                    firstSlot = PlanAction(3, onClose)
                    composer.h0(firstSlot)
                }
                val firstAction = firstSlot as ka.a_2
                composer.q(false)
                composer.X(-1018536478)
                val secondChanged = composer.f(onClose)
                var secondSlot = composer.N()
                if (secondChanged || secondSlot === emptySlot) {
                    secondSlot = PlanAction(4, onClose)
                    composer.h0(secondSlot)
                }
                val secondAction = secondSlot as ka.a_2
                composer.q(false)
                PlanSelectionScreen.show(null, planCallback, firstAction, secondAction, composer, 0, 1)
            }
        }
        return Unit
    }
}
