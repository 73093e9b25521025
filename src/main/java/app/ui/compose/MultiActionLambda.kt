/*
 * Packs many unrelated screen callbacks into one zero-argument function type. The constructor
 * fixes a case number and two untyped slots, and invoke casts those slots to the types that case
 * expects. A mismatched pairing fails with ClassCastException when the callback fires, not when it
 * is built.
 */
package app.ui.compose

import android.content.Intent
import android.llama.cpp.LLamaAndroid
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.voice.ReplySending
import app.voice.ReplySent
import app.chat.RaiText
import app.compose.AttachmentInfo
import app.data.dao.SenderSuggestion
import app.di.BaseInjectedActivity
import app.settings.ui.DomainSuggestion
import app.settings.ui.GradientOption
import app.settings.ui.SettingsUiState
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.VoiceProvider
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen callbacks sharing one class; [caseIndex] selects which one runs.
 * Case 6 yields a Boolean, every other case yields Unit.
 */
class MultiActionLambda(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val argument: Any?
) : () -> Any {

    /**
     * Fixes case 26, with the state in receiver and the callback in argument, matching the casts
     * that case performs.
     */
    constructor(openSubscription: () -> Unit, state: State<SettingsUiState>) : this(26, state, openSubscription)

    /**
     * Cases match by value even though they are listed out of order. Any unlisted number,
     * including a negative one, falls through to the spam-domain removal at the end.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val activity = receiver as BaseInjectedActivity
                val block = argument as () -> Unit
                activity.savedStateHolder()
                block()
            }
            1 -> {
                val viewModel = receiver as AuthViewModel
                val launcher = argument as ActivityResultLauncher<Intent>
                // The sign-in intent is started through the launcher, so its result arrives at
                // whatever callback registered that launcher.
                val intent = viewModel.signInRepository.gmailAuthManager.getSignInIntent()
                launcher.launch(intent)
            }
            2 -> {
                val select = receiver as (String) -> Unit
                val doc = argument as LegalDocSummary
                select(doc.kind)
            }
            3 -> {
                val uriHandler = receiver as UriHandler
                val linkDoc = argument as LegalDocSummary
                // A non-blank url from the document wins; otherwise the kind picks a fixed page
                // and any unknown kind opens the archive page. For example, kind TERMS with url "
                // " opens the terms page, because whitespace counts as blank.
                val url = linkDoc.url.takeIf { it.isNotBlank() } ?: when (linkDoc.kind) {
                    "EULA" -> "https://mailapp.example/legal/eula/"
                    "TERMS" -> "https://mailapp.example/legal/terms/"
                    "PRIVACY" -> "https://mailapp.example/legal/privacy/"
                    "USAGE" -> "https://mailapp.example/legal/usage/"
                    else -> "https://mailapp.example/legal/archive/"
                }
                uriHandler.openUri(url)
            }
            5 -> {
                val viewModel = receiver as VoiceEmailViewModel
                val send = argument as (String, String, String) -> Unit
                // If either the transcript or the draft is null, the case returns early and
                // replyState is never touched.
                val transcript = viewModel.transcript.value ?: return Unit
                val draft = viewModel.draft ?: return Unit
                viewModel.replyState.value = ReplySending
                // The prefix is added only when missing, and the check is case-sensitive. So
                // "Hello" becomes "Re: Hello", while "RE: Hello" becomes "Re: RE: Hello".
                val subject = draft.subject.let { if (it.startsWith("Re:")) it else "Re: $it" }
                // ReplySent is set as soon as send returns, so it marks that the call finished,
                // not any delivery outcome.
                send(draft.from, subject, transcript)
                viewModel.replyState.value = ReplySent
            }
            6 -> {
                val state = receiver as LazyListState
                val showJump = argument as MutableState<Boolean>
                val info = state.layoutInfo
                val lastVisible = info.visibleItemsInfo.lastOrNull()

                // True only when no jump control is shown, the list can scroll forward and some
                // item is visible. In that case, either the last visible item is not the final
                // one, or it overhangs the viewport end by more than one viewport height. Example:
                // viewport 0..1000 with the final item at offset 200 and size 2500 gives an
                // overhang of 1700, which exceeds 1000, so the result is true.
                return !showJump.value && state.canScrollForward &&
                    lastVisible != null &&
                    (lastVisible.index < info.totalItemsCount - 1 ||
                        lastVisible.offset + lastVisible.size - info.viewportEndOffset >
                        info.viewportEndOffset - info.viewportStartOffset)
            }
            4 -> {
                val log = receiver as (VoiceProvider) -> Unit
                val provider = argument as VoiceProvider
                log(provider)
            }
            7 -> {
                val viewModel = receiver as ChatViewModel
                val prompt = argument as MutableState<String>
                // The prompt is cleared only after sendMessage returns, so the text sent is the
                // value at click time.
                viewModel.sendMessage(prompt.value)
                prompt.value = ""
            }
            8 -> {
                val replyText = argument as MutableState<RaiText?>
                val item = receiver as RaiText
                replyText.value = item
            }
            9 -> {
                val select = receiver as (SenderSuggestion) -> Unit
                val suggestion = argument as SenderSuggestion
                select(suggestion)
            }
            10 -> {
                val viewModel = receiver as ComposeViewModel
                val attachment = argument as AttachmentInfo
                // A new list without the attachment is assigned so observers see a change; minus
                // drops only the first equal element.
                viewModel.attachments.value = viewModel.attachments.value - attachment
            }
            11 -> {
                val viewModel = receiver as ComposeViewModel
                val showPermissionSheet = argument as MutableState<Boolean>
                showPermissionSheet.value = false
                viewModel.isDictating.value = true
            }
            12 -> {
                val engine = receiver as LLamaAndroid
                val task = argument as Runnable
                LLamaAndroid.a(engine, task)
            }
            13 -> {
                val load = receiver as EmailDetailViewModel
                val email = argument as EmailEntity
                load.loadSummary(email, false)
            }
            14 -> {
                val map = receiver as MutableMap<String, *>
                val key = argument as String
                map.remove(key)
            }
            15 -> {
                val action = receiver as (Section) -> Unit
                val section = argument as Section
                action(section)
            }
            16 -> {
                val action = receiver as (Block) -> Unit
                val block = argument as Block
                action(block)
            }
            17 -> {
                val navController = receiver as NavController
                val showPlanMenu = argument as MutableState<Boolean>
                showPlanMenu.value = false
                navController.navigate("subscription")
            }
            18 -> {
                val scope = receiver as CoroutineScope
                val activity = argument as MainActivity
                // requestPermissions runs in a new coroutine on the given scope, so this callback
                // returns before it finishes.
                scope.launch { activity.requestPermissions() }
            }
            19 -> {
                val scope = receiver as CoroutineScope
                val state = argument as LazyListState
                scope.launch { state.animateScrollToItem(0) }
            }
            20 -> {
                val openProvider = receiver as (AccountRecordKind) -> Unit
                val kind = argument as AccountRecordKind
                openProvider(kind)
            }
            21 -> {
                val runTask = receiver as (SuspendTaskKind) -> Unit
                val taskKind = argument as SuspendTaskKind
                runTask(taskKind)
            }
            22 -> {
                val gradient = argument as GradientOption
                val click = receiver as (String) -> Unit
                click(gradient.name)
            }
            23 -> {
                val viewModel = receiver as SettingsViewModel
                val launcher = argument as ActivityResultLauncher<Intent>
                // The launcher is wrapped as a plain intent callback. loadSettings runs in the
                // view model's scope, so it continues after the composable that fired it is gone.
                val onIntent: (Intent) -> Unit = { launcher.launch(it) }
                viewModel.viewModelScope.launch {
                    viewModel.loadSettings(onIntent)
                }
            }
            24 -> {
                val requestedTone = argument as MutableState<NorviNoEntity?>
                val tone = receiver as NorviNoEntity
                requestedTone.value = tone
            }
            25 -> {
                val gradient = receiver as GradientOption
                val gradientName = argument as MutableState<String>
                gradientName.value = gradient.name
            }
            26 -> {
                val state = receiver as State<SettingsUiState>
                val openSubscription = argument as () -> Unit
                val plan = state.value.userPlan

                openSubscription()
            }
            27 -> {
                val viewModel = receiver as SpamListViewModel
                val query = argument as State<String>
                // The query is lowercased and trimmed before the checks, so "  AbC " is validated
                // as "abc". Only a non-empty, unprotected domain is staged in pendingSpam, and
                // only then is the dialog opened.
                val domain = query.value.lowercase().trim()
                if (domain.isEmpty()) {
                    viewModel.errorMessage.value = "Please enter a domain"
                } else if (viewModel.spamRepository.isProtectedDomain(domain)) {
                    viewModel.errorMessage.value =
                        "Cannot blacklist $domain (protected email provider)"
                } else {
                    viewModel.pendingSpam.value = domain
                    viewModel.showDialog.value = true
                }
            }
            28 -> {
                val suggestion = receiver as DomainSuggestion
                val viewModel = argument as SpamListViewModel
                // Protected suggestions are ignored. A selectable one fills the search field and
                // empties the filtered list.
                if (!suggestion.isProtected) {
                    viewModel.searchQuery.value = suggestion.domain
                    viewModel.filteredItems.value = emptyList()
                }
            }
            else -> {
                val viewModel = receiver as SpamManageViewModel
                // The domain is read when the click fires, and removal runs in the view model's
                // scope.
                val domain = (argument as State<String>).value
                viewModel.viewModelScope.launch {
                    viewModel.removeSpamDomain(domain)
                }
            }
        }
        return Unit
    }
}
