/*
 * Shows VerificationScreen for a back stack entry. It reads the session id, highlight and apply
 * arguments, and builds the navigation, URL, session and activity callbacks the screen needs.
 * These are passed to the screen together with the lock settings and biometric controller. Each
 * callback is stored through the composer and reused on later passes until its key check reports
 * true, and the slot reads follow one fixed order across three groups.
 */
package app.di

import com.ixrovio.raiemail.MainActivity
import lock.BiometricController
import lock.LockSettings
import routeactions.ScopedAction
import verify.VerificationScreen

/**
 * Destination showing the verification screen, fed with the arguments of the back stack entry.
 */
class VerifyRoute(
    @JvmField val activity: MainActivity,
    @JvmField val onDismiss: ka.a_2,
    @JvmField val navController: v4.a0_2,
    @JvmField val session: za.e_2,
) : ka.g_2 {

    /**
     * Runs on each pass; scope and changedFlags are not read, and Unit is always returned.
     */
    override fun a(scope: Any?, backStackEntry: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        val entry = backStackEntry as v4.k_2
        val composer = composerArg as x0.p_2

        // If entry.a() returns null, all three arguments are absent, since each read goes through
        // the ?. call.
        val verifySessionId = entry.a()?.getString("verifySessionId")
        val initialQuery = entry.a()?.getString("highlight")
        // Only the exact strings true and false map to a Boolean. A missing value or any other
        // text, such as True or 1, gives null, which is passed on as initialApply.
        val initialApply = when (entry.a()?.getString("apply")) {
            "true" -> true
            "false" -> false
            else -> null
        }

        // Both are fetched from the activity on every pass and handed to the screen directly,
        // without being stored through the composer.
        val lockSettings: LockSettings = activity.lockSettings()
        val biometricController: BiometricController = activity.biometricController

        composer.X(-1018771071)
        val navChanged = composer.h(navController)
        // composer.N() takes no argument, so only call order ties each read to its stored value.
        // Reordering slot reads here can hand a value of another type to a cast and throw
        // ClassCastException.
        var firstSlot = composer.N()
        val emptySlot = x0.l_2.a
        if (navChanged || firstSlot === emptySlot) {
            firstSlot = NavControllerAction(navController, 7)
            composer.h0(firstSlot)
        }
        val firstNav = firstSlot as ka.a_2
        // k0.p0.z takes a distinct group key with navController, and its boolean result decides
        // rebuilding as navChanged does above. Each NavControllerAction carries its own selector
        // number unchanged.
        val secondChanged = k0.p0.z(composer, false, -1018768120, navController)
        var secondSlot = composer.N()
        if (secondChanged || secondSlot === emptySlot) {
            secondSlot = NavControllerAction(navController, 12)
            composer.h0(secondSlot)
        }
        val secondNav = secondSlot as ka.a_2
        val thirdChanged = k0.p0.z(composer, false, -1018765017, navController)
        var thirdSlot = composer.N()
        if (thirdChanged || thirdSlot === emptySlot) {
            thirdSlot = NavControllerAction(navController, 13)
            composer.h0(thirdSlot)
        }
        val thirdNav = thirdSlot as ka.a_2
        val fourthChanged = k0.p0.z(composer, false, -1018761979, navController)
        var fourthSlot = composer.N()
        if (fourthChanged || fourthSlot === emptySlot) {
            fourthSlot = NavControllerAction(navController, 14)
            composer.h0(fourthSlot)
        }
        val fourthNav = fourthSlot as ka.a_2
        composer.q(false)

        composer.X(-1018758590)
        val launcherChanged = composer.h(activity)
        var launcherSlot = composer.N()
        if (launcherChanged || launcherSlot === emptySlot) {
            launcherSlot = UrlLauncher(activity, 0)
            composer.h0(launcherSlot)
        }
        val openUrl = launcherSlot as ka.c_2
        composer.q(false)

        composer.X(-1018736588)
        // ScopedAction captures session, activity and navController, so all three are checked.
        // Using or runs every check on each pass instead of stopping at the first true one.
        val scopedChanged = composer.h(session) or composer.h(activity) or composer.h(navController)
        var scopedSlot = composer.N()
        if (scopedChanged || scopedSlot === emptySlot) {
            scopedSlot = ScopedAction(session, activity, navController, 13)
            composer.h0(scopedSlot)
        }
        val scopedAction = scopedSlot as ka.a_2
        composer.q(false)

        composer.X(-1018717414)
        val activityChanged = composer.h(activity)
        var activitySlot = composer.N()
        if (activityChanged || activitySlot === emptySlot) {
            activitySlot = ActivityAction(activity, 5)
            composer.h0(activitySlot)
        }
        val activityAction = activitySlot as ka.a_2
        val callbackChanged = k0.p0.z(composer, false, -1018714389, navController)
        var callbackSlot = composer.N()
        if (callbackChanged || callbackSlot === emptySlot) {
            callbackSlot = NavControllerCallback(navController, 5)
            composer.h0(callbackSlot)
        }
        val navCallback = callbackSlot as ka.c_2
        val fifthChanged = k0.p0.z(composer, false, -1018702331, navController)
        var fifthSlot = composer.N()
        if (fifthChanged || fifthSlot === emptySlot) {
            fifthSlot = NavControllerAction(navController, 8)
            composer.h0(fifthSlot)
        }
        val fifthNav = fifthSlot as ka.a_2
        val sixthChanged = k0.p0.z(composer, false, -1018699321, navController)
        var sixthSlot = composer.N()
        if (sixthChanged || sixthSlot === emptySlot) {
            sixthSlot = NavControllerAction(navController, 9)
            composer.h0(sixthSlot)
        }
        val sixthNav = sixthSlot as ka.a_2
        val seventhChanged = k0.p0.z(composer, false, -1018696217, navController)
        var seventhSlot = composer.N()
        if (seventhChanged || seventhSlot === emptySlot) {
            seventhSlot = NavControllerAction(navController, 10)
            composer.h0(seventhSlot)
        }
        val seventhNav = seventhSlot as ka.a_2
        val eighthChanged = k0.p0.z(composer, false, -1018692950, navController)
        var eighthSlot = composer.N()
        if (eighthChanged || eighthSlot === emptySlot) {
            eighthSlot = NavControllerAction(navController, 11)
            composer.h0(eighthSlot)
        }
        val eighthNav = eighthSlot as ka.a_2
        composer.q(false)

        // Arguments are positional and many share the type ka.a_2, so swapped entries still
        // compile but connect an action to another parameter. verifySessionId is passed last
        // before the composer, even though it is read first.
        VerificationScreen.show(
            initialQuery, initialApply, null, null, onDismiss, firstNav, secondNav, thirdNav, fourthNav,
            openUrl, scopedAction, lockSettings, biometricController, activityAction, navCallback,
            fifthNav, sixthNav, seventhNav, eighthNav, verifySessionId, composer, 0,
        )
        return Unit
    }
}
