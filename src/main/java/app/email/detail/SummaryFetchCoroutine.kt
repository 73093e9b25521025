/*
 * Fills the view model's summary state for one email. Unless skipCache is set, it first tries
 * pre-generated content; otherwise it generates a summary. Settings are read to resolve an AI
 * mode: OFF writes a message and stops, LOCAL generates on the device, and any other mode needs a
 * relay health check first. A successful result updates cachedSummary, lastError and the email
 * row, then calls recordAiSummary. isAutoSummarizing is true only while generation runs.
 */
package app.email.detail

import android.util.Log
import app.mail.AiMode
import app.inbox.emailId
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Shows a cached summary, or generates one locally or through the cloud depending on the AI mode
internal class SummaryFetchCoroutine(
    private val skipCache: Boolean,
    private val viewModel: EmailDetailViewModel,
    private val entity: EmailEntity,
) {

    suspend fun run() {
        val emailId = entity.emailId
        val dao = viewModel.emailDao
        val preGeneratedDao = viewModel.preGeneratedContentDao
        if (!skipCache) {
            // Only a completed entry of type "summary" counts. On a hit, its aiSource goes into
            // lastError and the stored email summary is rewritten, with no generation.
            val cached = preGeneratedDao.findCompleted(emailId, "summary")
            if (cached != null) {
                viewModel.cachedSummary.value = cached.content
                viewModel.lastError.value = cached.aiSource
                dao.updateSummary(emailId, cached.content)
                return
            }
        }
        val settings = viewModel.settingsRepository
        settings.useLocalLlm.first()
        settings.aiSummaryUseLocal.first()
        val labelE = settings.maxSecureModeEnabled.first()
        val aiMode = settings.resolveSyncMode(settings.aiSummaryUseLocal)
        if (aiMode == AiMode.OFF) {
            viewModel.cachedSummary.value =
                "AI is turned off in Settings. Turn on Local or Cloud RAI to get summaries."
            return
        }
        val isLocal = aiMode == AiMode.LOCAL
        viewModel.serverAvailable.value.toString()
        if (!isLocal) {
            // The health call runs on the IO dispatcher; any exception, or a status other than
            // "ok", counts as unreachable.
            val reachable = withContext(Dispatchers.IO) {
                runCatching { viewModel.relayApiService.health()["status"] == "ok" }.getOrDefault(false)
            }
            // The cloud path stops silently, with no message, when the relay is unreachable or
            // maxSecureModeEnabled is true; the local path skips this check.
            if (!reachable || labelE) {
                return
            }
        }
        viewModel.isAutoSummarizing.value = true
        try {
            val summary = if (isLocal) {
                viewModel.generateSummary(entity)
            } else {
                viewModel.summarizeViaRelay(entity)
            }
            // A null summary leaves the summary, error, row and settings unchanged.
            if (summary != null) {
                viewModel.cachedSummary.value = summary
                viewModel.lastError.value = if (isLocal) "local" else "cloud"
                dao.updateSummary(emailId, summary)
                settings.recordAiSummary()
            }
        } catch (e: Exception) {
            Log.e("EmailDetailViewModel", "Failed to fetch summary", e)
        } finally {
            viewModel.isAutoSummarizing.value = false
        }
    }
}
