/*
 * Routes each value a flow emits to one owner, picked by an integer kind. The targets are a
 * voice-event collector, account lists for two compose view models, a slider float, hiding the
 * keyboard, legal-document loading, a sent-item refresh, a string state flow, or a store-and-stop
 * path. The owner and the value are cast for each kind, so a wrong pairing throws
 * ClassCastException at the first emission. The legal branch suspends on a remote fetch, then sets
 * the gate's state and loads the first document.
 */
package app.voice

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.flow.SuspendSignal
import app.legal.LegalDocState
import app.sent.SentDisplayItem
import app.ui.dispatch.KeyboardController
import app.ui.dispatch.KeyboardHost
import app.ui.slider.SliderHolder
import app.util.text.containsAny
import app.util.text.matchesAny
import app.voice2.ErrorResult
import app.voice2.FinalResult
import app.voice2.OpenComposeIntent
import app.voice2.PartialResult
import app.voice2.RecognitionStarted
import app.voice2.RefreshIntent
import app.voice2.ReplyTo
import app.voice2.SavedIntent
import app.voice2.SearchAbout
import app.voice2.SearchFrom
import app.voice2.SearchSentTo
import app.voice2.SentIntent
import app.voice2.SettingKind
import app.voice2.SettingsIntent
import app.voice2.SpeechEnded
import app.voice2.SummarizeAllIntent
import app.voice2.SummarizeDaysIntent
import app.voice2.SummarizeFrom
import app.voice2.ToggleSettingIntent
import app.voice2.VoiceEvent
import app.voice2.VoiceIntent
import app.voice2.InboxIntent
import app.voice2.DraftsIntent
import app.voice2.ComposeMessage
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.voice.compose.VoiceEmailUiHelpers
import java.util.regex.Pattern

/** Flow collector shared by several screens; [kind] selects how [owner] handles each emitted value. */
class ViewModelCollector(
    private val owner: Any,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Dispatch runs on every emission and nothing is kept between calls, so owner is cast again
     * for each value.
     */
    override suspend fun emit(value: Any?) {
                when (kind) {
            // A fresh VoiceEventCollector wraps owner for each value, so no collector state
            // carries across emissions.
            0 -> VoiceEventCollector(owner).emit(value)
            1 -> (owner as ComposeViewModel).loadSenderAccounts(value as List<Any?>)
            2 -> (owner as HtmlComposeViewModel).loadAccounts(value as List<Any?>)
            // Any Number is accepted, so an Int emission of 3 reaches the slider as 3.0f.
            3 -> {
                (owner as SliderHolder).state.setValue((value as Number).toFloat())
            }
            4 -> {
                
        // The value is used only as a signal, and a non-Unit value fails this cast before the
        // keyboard is touched.
        value as kotlin.Unit
        val host = owner as KeyboardHost
        val imm = host.inputMethodManager()
        val view = host.anchorView
        KeyboardController.hideKeyboard(imm, view)
    
            }
            5 -> loadLegalDocs(value as List<String>)
            6 -> {
                val items = value as List<SentDisplayItem>
                (owner as SentViewModel).also { vm ->
                    vm.allEmails = items
                    // Filtering runs after allEmails is replaced, so it works on the new list, and
                    // the refresh flag is cleared only after that.
                    vm.filterEmails()
                    vm._isRefreshingState.value = false
                    items.size
                    items.count { it.fromGmailSync }
                    items.count { !it.fromGmailSync }
                }
            }
            7 -> {
                (owner as MutableStateFlow<String>).value = value as String
            }
            else -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                // The value is written to the ref before throwing, so the collection ends at the
                // first value and the caller handling SuspendSignal can read it.
                throw SuspendSignal(this)
            }
        }
    }

    suspend fun loadLegalDocs(pendingKinds: List<String>) {
        // An empty list returns at once and leaves the gate's state unchanged.
        if (pendingKinds.isEmpty()) return

        val viewModel = owner as LegalGateViewModel
        // A failed fetch becomes an empty list, so every pending kind falls back to a locally
        // built summary.
        val remoteDocs = viewModel.auth.fetchLegalDocuments().getOrNull().orEmpty()
        // Summaries keep the order of pendingKinds. For example, with [PRIVACY, TERMS] and only
        // TERMS fetched, the result is a bundled PRIVACY summary followed by the remote TERMS one.
        val summaries = pendingKinds.map { kind ->
            remoteDocs.firstOrNull { it.kind == kind } ?: LegalDocSummary(
                kind = kind,
                version = "bundled",
                body = "",
                sourceUrl = when (kind) {
                    "TERMS" -> "https://docs.example/legal/terms/"
                    "PRIVACY" -> "https://docs.example/legal/privacy/"
                    "USAGE" -> "https://docs.example/legal/usage/"
                    "EULA" -> "https://docs.example/legal/eula/"
                    else -> "https://docs.example/legal/archive/"
                },
                "",
                "",
                true
            )
        }
        val first = summaries.firstOrNull()?.kind ?: "TERMS"
        // State is published before loadDocument is called, so active and pendingDocs are already
        // set when loading starts.
        viewModel._docState.value = LegalDocState(active = first, displayDoc = null, pendingDocs = summaries)
        viewModel.loadDocument(first)
    }

}
