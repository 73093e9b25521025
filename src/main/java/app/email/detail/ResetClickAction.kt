/*
 * The kind chosen at construction only decides which coroutine is launched. The state reset and
 * the finishAction call with text, recency, cache and windows are the same in every branch. launch
 * returns before the coroutine runs, so accounts is cleared and finishAction is called without
 * waiting for the launched work.
 */
package app.email.detail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.coroutines.ViewModelSuspendLambda
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Click handler: starts a view model action, clears the accounts flag and finishes through ProcessingRegistry
internal class ResetClickAction(
    private val viewModel: EmailDetailViewModel,
    private val accounts: MutableState<Any?>,
    private val text: String,
    private val recency: () -> Unit,
    private val cache: MutableState<Any?>,
    private val windows: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 launch the same failure-report action and differ only in its last
                // argument.
                viewModel.viewModelScope.launch(
                    block = ReportSyncFailureAction(viewModel, null, 0),
                )
                // Cleared before finishAction, so finishAction and anything reading accounts
                // already see false.
                accounts.value = false
                ProcessingRegistry.finishAction(
                    text,
                    recency,
                    cache,
                    windows,
                )
            }

            1 -> {
                viewModel.viewModelScope.launch(
                    block = ReportSyncFailureAction(viewModel, null, 1),
                )
                accounts.value = false
                ProcessingRegistry.finishAction(
                    text,
                    recency,
                    cache,
                    windows,
                )
            }

            2 -> {
                // Kind 2 launches the spam continuation instead of the failure report.
                viewModel.viewModelScope.launch(
                    block = EmailDetailSpamContinuation(viewModel, null, 0),
                )
                accounts.value = false
                ProcessingRegistry.finishAction(
                    text,
                    recency,
                    cache,
                    windows,
                )
            }

            else -> {
                // resultRef gives the launched lambda a mutable holder that it can write from
                // inside the coroutine.
                val resultRef = Ref.ObjectRef<String>()
                viewModel.viewModelScope.launch(
                    block = ViewModelSuspendLambda(viewModel, resultRef, null, 22),
                )
                val pendingText: String? = resultRef.element
                accounts.value = false
                ProcessingRegistry.finishAction(
                    text,
                    recency,
                    cache,
                    windows,
                )
            }
        }
    }
}
