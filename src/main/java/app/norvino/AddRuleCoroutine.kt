/*
 * Inserts one rule for a box through the view model's repository, reloads that box's rules into
 * suggestions and posts a status message. Failures other than cancellation become a message
 * instead of propagating.
 */
package app.norvino

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import app.data.model.RuleType

class AddRuleCoroutine(
    private val viewModel: NorviNoViewModel,
    private val ruleId: Long,
    private val ruleScope: RuleType,
    private val ruleInput: String,
    private val enabled: Boolean
) {
    private val _error = viewModel._error

    suspend fun run() {
        try {
            viewModel.repository.insertRule(
                boxId = ruleId,
                ruleType = ruleScope,
                value = ruleInput.trim(),
                isExclude = enabled,
            )
            val updated = viewModel.repository.dao.getRulesForBox(ruleId)
            viewModel.suggestions.value = updated
            _error.value = "Rule added"
        } catch (e: CancellationException) {
            // Rethrown so cancelling the launching scope still stops this work.
            throw e
        } catch (e: Exception) {
            Log.e("NorviNoViewModel", "Failed to add rule", e)
            viewModel._error.value = "Failed to add rule: ${e.message}"
        }
    }
}
