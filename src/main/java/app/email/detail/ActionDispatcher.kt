/*
 * Routes one two-argument callback to one of seven branches, chosen by the kind number fixed at
 * construction. Kind 1 reads the two arguments as a reply tone and text, and launches work in the
 * view model's scope. Every other branch reads the first argument as the Compose Composer and
 * ignores the second. Those branches call a composable with the stored target and a changed mask.
 * Each branch casts the target unchecked, so the target's type must match the kind or the call
 * throws ClassCastException.
 */
package app.email.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendLambda
import app.analytics.AnalyticsScreenKt
import app.cursor.CursorIndex
import app.common.AppIcons
import app.panel.CallbackPanel
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import kotlinx.coroutines.launch

internal class ActionDispatcher(
    private val target: Any?,
    flags: Int,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * This constructor fixes kind 1, so a dispatcher built from only a view model always takes the
     * reply-launch branch.
     */
    constructor(viewModel: EmailDetailViewModel) : this(viewModel, 0, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Any kind value outside 0 to 5 falls through to the else branch and expects a Map target.
        when (kind) {
            0 -> {
                val sent = target as SentEmailEntity
                val composer = p1 as Composer
                // updateChangedFlags derives the changed mask passed to the composable; kind 3
                // passes 7, while the other composable branches pass 1.
                val changed = updateChangedFlags(1)
                ProcessingRegistry.SentEmailContent(
                    sent,
                    composer,
                    changed,
                )
            }

            1 -> {
                val viewModel = target as EmailDetailViewModel
                val tone = p1 as ReplyTone
                val text = p2 as String
                // launch returns at once. The coroutine built from the view model, text and tone
                // runs later in viewModelScope and is cancelled with the view model.
                viewModel.viewModelScope.launch(
                    block = ViewModelSuspendLambda(viewModel, text, tone, null, 21),
                )
            }

            2 -> {
                val email = target as EmailEntity
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                ProcessingRegistry.EmailContent(
                    email,
                    composer,
                    changed,
                )
            }

            3 -> {
                val modifier = target as Modifier
                val composer = p1 as Composer
                val changed = updateChangedFlags(7)
                CursorIndex.Indicator(
                    modifier,
                    composer,
                    changed,
                )
            }

            4 -> {
                val legalViewModel = target as LegalGateViewModel
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                AppIcons.LegalGate(
                    legalViewModel,
                    composer,
                    changed,
                )
            }

            5 -> {
                // Because of erasure this cast only checks that target is a one-argument function;
                // its parameter and return types are not verified.
                val callback = target as (Any?) -> Any?
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                CallbackPanel.Content(
                    callback,
                    composer,
                    changed,
                )
            }

            else -> {
                // Map<*, *> checks only that target is a Map; key and value types are left to
                // AnalyticsTable.
                val values = target as Map<*, *>
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                AnalyticsScreenKt.AnalyticsTable(
                    values,
                    composer,
                    changed,
                )
            }
        }
    }
}
