/*
 * ProviderCallback's invoke runs one of three unrelated actions picked by mode, reading its inputs
 * from four untyped slots and two x0.t0_2 holders set at construction. Mode 0 takes a WebView and
 * drops every record of it under the string key: the map entry, either holder still pointing at
 * that view, and the webViewStates entry; it then notes the key in deadKeys. Mode 1 ignores its
 * argument and forwards all six stored values to submitForm. Any other mode takes a ProtocolType,
 * copies its server settings into the holders and then advances the step. Each branch returns
 * w9.z_2.a.
 */
package app.email.detail

import android.webkit.WebView
import app.settings.ui.AccountSetupStep
import app.attachment.ProtocolType
import onboarding.submitForm

class ProviderCallback : ka.c_2<Any?, Any?> {
    val mode: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val primaryState: x0.t0_2<Any?>
    val secondaryState: x0.t0_2<Any?>

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, primaryState: x0.t0_2<Any?>, secondaryState: x0.t0_2<Any?>, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.primaryState = primaryState
        this.secondaryState = secondaryState
    }

    /**
     * Used for the provider branch. All four slots receive state holders and mode is fixed to 2,
     * so the parameter order here differs from the primary constructor.
     */
    constructor(primaryState: x0.t0_2<Any?>, secondaryState: x0.t0_2<Any?>, first: x0.t0_2<Any?>, second: x0.t0_2<Any?>, third: x0.t0_2<Any?>, fourth: x0.t0_2<Any?>) : this(first, second, third, fourth, primaryState, secondaryState, 2)

    override fun invoke(value: Any?): Any? {
        val unit = w9.z_2.a
        return when (mode) {
            0 -> {
                val webViews = first as MutableMap<Any?, Any?>
                val key = second as String
                val webViewStates = third as h1.w_2<Any?, Any?>
                val deadKeys = fourth as h1.t<Any?>
                val view = value as WebView
                webViews.remove(key)
                if ((primaryState.value as WebView?) == view) {
                    primaryState.value = null
                }
                WebViewRegistry.trackedKeys
                if ((secondaryState.value as WebView?) == view) {
                    secondaryState.value = null
                }
                webViewStates.remove(key)
                // The contains check keeps deadKeys free of duplicates when the same key is
                // released twice.
                if (!deadKeys.contains(key)) {
                    deadKeys.add(key)
                }
                unit
            }
            1 -> {
                val layoutState = first as g0.z_2
                val scope = second as za.e_2
                val focusManager = third as o1.h_2
                val onDone = fourth as ka.c_2<Any?, Any?>
                submitForm(layoutState, scope, focusManager, onDone, primaryState, secondaryState)
                unit
            }
            else -> {
                val incomingPortState = first as x0.t0_2<Any?>
                val outgoingHostState = second as x0.t0_2<Any?>
                val outgoingPortState = third as x0.t0_2<Any?>
                val stepState = fourth as x0.t0_2<Any?>
                val provider = value as ProtocolType
                val outgoingHost = provider.outgoingHost
                primaryState.value = provider
                val incomingHost = provider.incomingHost
                if (incomingHost != null && outgoingHost != null) {
                    secondaryState.value = incomingHost ?: ""
                    incomingPortState.value = provider.incomingPort.toString()
                    outgoingHostState.value = outgoingHost ?: ""
                    outgoingPortState.value = provider.outgoingPort.toString()
                } else {
                    // If either host is null, both host fields become empty strings while the port
                    // fields keep whatever text they already held.
                    secondaryState.value = ""
                    outgoingHostState.value = ""
                }
                // Runs on both paths, so picking a provider always moves the step to
                // CONFIGURATION.
                stepState.value = AccountSetupStep.CONFIGURATION
                unit
            }
        }
    }
}
