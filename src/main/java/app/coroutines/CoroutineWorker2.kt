/*
 * Runs one of many unrelated suspend tasks, picked by the integer kind and fed by five untyped
 * slots that each branch casts to the types it expects, together with the invoke receiver read as
 * a scope, a flow collector or a pointer scope. The tasks cover text-field and pointer-gesture
 * helpers, lifecycle-bound work, starting voice recording, AI email completion, streaming tokens
 * from a local model, saving drafts, inbox snackbars, spam marking, account setup, Exchange
 * autodiscover, running a recomposer, image requests and database table observation. Secondary
 * constructors fill the leading slots with null, so callers must place arguments in the exact
 * slots the chosen branch reads. Several branches build further suspend blocks, including another
 * instance of this class, and run them through launch, async, coroutineScope or withContext, so
 * control passes into nested coroutines under the caller's scope.
 */
package app.coroutines

import app.coroutines.c0_2
import app.coroutines.d1_2
import app.coroutines.d2_2
import app.coroutines.f_2
import app.coroutines.k_2
import app.coroutines.l0_2
import app.coroutines.l2_2
import app.coroutines.l_2
import app.coroutines.o_2
import app.coroutines.q2_2
import app.coroutines.w2_2
import app.coroutines.z1_2
import android.content.Context
import android.graphics.Bitmap
import android.llama.cpp.LLamaAndroid
import android.util.Log
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import audio.RecordingChime
import audio.VoiceRecorder
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Message
import app.inbox.UndoAction
import inbox.UndoType
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import repository.EmailAccountRepository
import app.mail.dataStore
import services.AutodiscoverFailure
import services.AutodiscoverResult
import services.AutodiscoverSuccess
import services.DraftNotice
import services.DraftNoticeDismissed
import services.DraftNoticeState
import services.DraftSavedNotice
import app.drafting.EmailDraftingService
import tools.DraftSignals
import ai.tools.SendEmailTool
import tools.ToolErrorResult
import tools.ToolSuccessResult

/**
 * The slots are read-only vals; a kind paired with the wrong slot layout fails with
 * ClassCastException at the first cast in its branch.
 */
@Suppress("UNCHECKED_CAST")
class CoroutineWorker2(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Builds a kind-1 worker: arg0 is null and the four arguments fill arg1..arg4 in order;
     * awaitPointerGestures uses this form.
     */
    constructor(
        pointerScope: c2.j0_2,
        gestureHandler: Function3<*, *, *, *>,
        onTap: Function1<*, *>,
        tapHandler: d1_2
    ) : this(null, pointerScope, gestureHandler, onTap, tapHandler, 1)

    /**
     * Leaves arg0..arg2 null, so it only suits kinds that read nothing but arg3 and arg4, such as
     * 5, 6, 7 and 14.
     */
    constructor(arg3: Any?, arg4: Any?, kind: Int) : this(null, null, null, arg3, arg4, kind)

    /**
     * Leaves arg0 and arg1 null; fits kinds that read only arg2..arg4, such as 2 and 18.
     */
    constructor(arg2: Any?, arg3: Any?, arg4: Any?, kind: Int) : this(null, null, arg2, arg3, arg4, kind)

    /**
     * Leaves only arg0 null; fits kinds that read arg1..arg4, such as 0, 1, 16, 17 and 19.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, kind: Int) :
        this(null, arg1, arg2, arg3, arg4, kind)

    /**
     * Most branches return Unit; kinds 4, 7, 16, 17, 20 and the else branch return a value such as
     * the receiver, a tool result, a Result, a list or a generated signature.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = arg1 as w2_2
                val node = arg2 as o_2
                val config = arg3 as f_2
                // state.e is assigned before state.a is called, so it already holds the new value
                // while state.a runs.
                state.e = o_2.N0(node, config)
                state.a(k_2(node, arg4 as Job, receiver as d2_2, 0), l_2(node, state, config, 0))
                Unit
            }
            1 -> {
                a.a_2.z(
                    arg1 as c2.j0_2,
                    l2_2(
                        receiver as CoroutineScope,
                        arg2 as Function3<*, *, *, *>,
                        arg3 as Function1<*, *>,
                        arg4 as d1_2,
                        null
                    )
                )
                Unit
            }
            // Suspends until the lifecycle observer resumes the continuation, which ties the
            // launched work to the RESUMED state.
            2 -> {
                val lifecycle = arg2 as Lifecycle
                // If the lifecycle is already destroyed, the branch returns without registering an
                // observer or launching anything.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return Unit
                }
                // The Ref holders let the observer store the job it launches and let the finally
                // block reach both the job and the observer, however the wait ends.
                val launchedJob = Ref.ObjectRef<Job?>()
                val observer = Ref.ObjectRef<LifecycleObserver?>()
                try {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val startEvent = Lifecycle.Event.ON_RESUME
                        // The observer starts work on ON_RESUME and is given the event derived
                        // from the RESUMED state as its cancel event.
                        val cancelEvent = androidx.lifecycle.l_2.a(Lifecycle.State.RESUMED)
                        val lifecycleObserver = androidx.lifecycle.m0_2(
                            startEvent,
                            launchedJob,
                            arg3 as CoroutineScope,
                            cancelEvent,
                            continuation,
                            cb.d_2(),
                            arg4 as m6.v_2
                        )
                        observer.element = lifecycleObserver
                        lifecycle.addObserver(lifecycleObserver)
                    }
                } finally {
                    // Runs on normal resume and on cancellation alike, so neither the launched job
                    // nor the observer outlives this call.
                    launchedJob.element?.cancel(null)
                    observer.element?.let { lifecycle.removeObserver(it) }
                }
                Unit
            }
            3 -> {
                // The chime plays only the first time this flag is false; later calls skip it but
                // still wait the 300 ms before starting.
                val chimePlayed = arg1 as MutableState<Boolean>
                if (!chimePlayed.value) {
                    chimePlayed.value = true
                    RecordingChime.play(329.63, 392.0)
                }
                delay(300L)
                // The recording flag and start time are set only if start() returns; if it throws,
                // only the error text in arg4 changes.
                try {
                    (arg0 as VoiceRecorder).start()
                    (arg2 as MutableState<Boolean>).value = true
                    (arg3 as MutableState<Long>).value = System.currentTimeMillis()
                } catch (e: Exception) {
                    (arg4 as MutableState<String?>).value = "Failed to start recording: ${e.message}"
                }
                Unit
            }
            4 -> {
                for (migration in arg3 as List<*>) {
                    // No entry can be run: a non-null one fails the cast, a null one the call
                    if (migration != null) throw ClassCastException()
                    throw NullPointerException()
                }
                // With an empty list the loop body never runs, and the receiver is returned
                // unchanged.
                receiver
            }
            5 -> {
                val viewModel = arg3 as ComposeViewModel
                // Loading is set and the old error cleared before the connectivity check, so the
                // offline path must reset loading itself before its early return.
                viewModel.isAiLoading.value = true
                viewModel.aiError.value = null
                try {
                    if (!viewModel.networkMonitor.isOnline()) {
                        viewModel.aiError.value = "AI features require an internet connection"
                        viewModel.isAiLoading.value = false
                        return Unit
                    }
                    val body = viewModel.body.value
                    val subject = viewModel.subject.value
                    // The text from before the completion is kept in the previous fields; every
                    // failure path clears them again.
                    viewModel.previousBody.value = body
                    viewModel.previousSubject.value = subject
                    // Example: toAddresses of the form "Name <addr>, other" splits on "," and ";",
                    // giving "Name <addr>"; because it contains "<", the trimmed "Name" is passed
                    // through sa.j_2.i0. A bare address or an empty field yields a null recipient
                    // name.
                    val firstRecipient = viewModel.toAddresses.value.trim().split(",", ";")
                        .firstOrNull()?.trim() ?: ""
                    val namePart = if (firstRecipient.contains("<")) {
                        sa.j_2.i0(firstRecipient.substringBefore("<").trim())
                    } else {
                        null
                    }
                    // A blank result from the helper is treated the same as having no name.
                    val recipientName = if (namePart != null && !namePart.isBlank()) namePart else null
                    val result = viewModel.draftingService.completeEmail(
                        subject,
                        body,
                        arg4 as String,
                        recipientName,
                        viewModel.selectedAccount.value?.displayName
                    )
                    // On success the body is always replaced, the subject only when the completion
                    // supplies one, and AI usage is recorded only on this path.
                    if (result.isSuccess) {
                        val completion = result.getOrThrow()
                        viewModel.body.value = completion.body
                        val generatedSubject = completion.subject
                        if (generatedSubject != null) {
                            viewModel.subject.value = generatedSubject
                            Log.d("ComposeViewModel", "AI generated subject: $generatedSubject")
                        }
                        viewModel.settingsRepository.recordAiUsage()
                    }
                    // A Result holds either a value or an exception, so exactly one of the success
                    // and failure blocks runs.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        viewModel.aiError.value = error.message ?: "Completion failed"
                        viewModel.previousBody.value = null
                        viewModel.previousSubject.value = null
                        Log.e("ComposeViewModel", "AI completion failed: ${error.message}")
                    }
                } catch (e: Exception) {
                    viewModel.aiError.value = e.message ?: "Completion failed"
                    viewModel.previousBody.value = null
                    viewModel.previousSubject.value = null
                    Log.e("ComposeViewModel", "AI completion error", e)
                } finally {
                    // Clears loading on success, failure, thrown exceptions and the offline early
                    // return alike.
                    viewModel.isAiLoading.value = false
                }
                Unit
            }
            6 -> {
                val collector = receiver as FlowCollector<String>
                val llama = arg3 as LLamaAndroid
                val state = llama.b.get() as f.g_2
                // Only when the model state is an f.f_2 does generation run; any other state
                // returns without emitting a token.
                if (state !is f.f_2) {
                    return Unit
                }
                // The same call on state.b is made before and after generation, so each prompt
                // starts from and leaves behind that state.
                LLamaAndroid.h(llama, state.b)
                val position = LLamaAndroid.Companion.IntVar()
                // The position starts at the value returned after the prompt in arg4 is fed in,
                // and llama.d is passed as the limit.
                position.a = LLamaAndroid.b(llama, state.b, state.c, arg4 as String, llama.d)
                // Tokens are emitted one by one until the position passes llama.d or a step
                // returns null; cancelling the collector stops the loop at emit.
                while (position.a <= llama.d) {
                    val token = LLamaAndroid.c(llama, state.b, state.c, state.d, llama.d, position) ?: break
                    collector.emit(token)
                }
                LLamaAndroid.h(llama, state.b)
                Unit
            }
            7 -> sendDraftEmail()
            8 -> {
                val textFieldState = arg0 as k0.x0_2
                try {
                    // Collection suspends until the flow ends or the coroutine is cancelled; the
                    // finally call on the text field state runs in both cases.
                    x0.d_2.W(e0.n(arg1 as MutableState<*>, 3)).collect(
                        k0.r_2(textFieldState, arg2 as x2.a0_2, arg3 as o0.h0_2, arg4 as x2.m_2, 0)
                    )
                } finally {
                    k0.t0_2.i(textFieldState)
                }
                Unit
            }
            9 -> scrollToCursor()
            10 -> awaitPointerGestures(receiver as c2.j0_2)
            11 -> startTextInputSession(receiver as CoroutineScope)
            12 -> handleUndoAction()
            13 -> handleSnackbarResult()
            14 -> markAsSpam()
            15 -> observeSnapshotChanges()
            16 -> addGmailAccount()
            17 -> fetchMessagesBatch(receiver as CoroutineScope)
            18 -> autodiscoverExchange()
            19 -> runRecomposer(receiver as CoroutineScope)
            20 -> executeImageRequest()
            21 -> observeTableChanges(receiver as CoroutineScope)
            // The signature name moved to app.drafting.EmailDraftingService.generateSignature, which is built.
            else -> (arg3 as EmailDraftingService).generateSignature(arg1 as String, arg2 as String?, arg4 as String?)
        }
    }

    /**
     * Never sends mail: it only stores a draft and returns a result that tells the model the email
     * is waiting for the user to review.
     */
    private suspend fun sendDraftEmail(): Any {
        val args = arg3 as Map<*, *>
        val tool = arg4 as SendEmailTool
        return try {
            val to = args["to"] as? String
            // A missing or non-string subject or body becomes an empty string, while a missing or
            // blank recipient is rejected.
            val subject = args["subject"] as? String ?: ""
            val body = args["body"] as? String ?: ""
            // The return inside try leaves the whole function, so the catch below only handles
            // exceptions thrown by the calls.
            if (to == null || to.isBlank()) {
                return ToolErrorResult("Recipient email address is required")
            }
            // Sign-in is checked before insertion, so no draft is stored while signed out.
            if (!tool.gmailAuth.isSignedIn()) {
                return ToolErrorResult("Not signed in to Gmail")
            }
            val draftId = tool.draftRepository.insertDraft(
                DraftEntity(
                    toAddress = to,
                    subject = subject,
                    body = body
                )
            )
            // The new draft id is published on DraftSignals.savedDraftId after the insert
            // succeeds.
            DraftSignals.savedDraftId.value = draftId
            ToolSuccessResult(
                mapOf(
                    "status" to "draft_saved_not_sent",
                    "to" to to,
                    "subject" to subject,
                    "body" to body,
                    "message" to "The email was NOT sent yet. " +
                            "It is saved in Drafts, and a Review and send button is shown " +
                            "under this chat: the user taps it to check the email and send " +
                            "it. Show the draft and tell them that. Do not say that the " +
                            "email was sent."
                )
            )
        } catch (e: Exception) {
            // Any failure from the repository becomes a ToolErrorResult instead of propagating to
            // the caller.
            Log.e("SendEmailTool", "Failed to draft email", e)
            ToolErrorResult("Failed to draft email: ${e.message}")
        }
    }

    private suspend fun scrollToCursor(): Any {
        val bringIntoViewRequester = arg0 as h0.c_2
        val textFieldValue = arg1 as x2.z_2
        val textDelegate = (arg2 as k0.x0_2).a
        val layoutResult = (arg3 as k0.s1_2).a
        val offsetMapping = arg4 as x2.s_2
        // The selection field of the text value is turned into an offset through the offset
        // mapping before the rectangle is looked up.
        val offset = offsetMapping.d(r2.j0_2.d(textFieldValue.b))
        // Three cases: an offset inside the text uses its own rectangle; an offset at the end of
        // non-empty text uses the previous character; offset 0 at the end of empty text uses a
        // synthetic rectangle. Example: with length 5, offset 2 uses index 2 and offset 5 uses
        // index 4.
        val cursorRect = if (offset < layoutResult.a.a.f.length) {
            layoutResult.b(offset)
        } else if (offset != 0) {
            layoutResult.b(offset - 1)
        } else {
            val defaultSize = k0.h1_2.b(textDelegate.b, textDelegate.g, textDelegate.h)
            // The rectangle is 1 wide at the origin, and its bottom is the low 32 bits of the
            // packed Long returned by k0.h1_2.b.
            p1.d_2(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt().toFloat())
        }
        bringIntoViewRequester.a(cursorRect)
        return Unit
    }

    /**
     * Wraps the handlers in a kind-1 worker and runs it in coroutineScope, so this suspends until
     * that block and all of its children finish.
     */
    private suspend fun awaitPointerGestures(pointerScope: c2.j0_2): Any {
        val gestureHandler = k0.l1_2(arg1 as za.e_2, arg2 as MutableState<*>, arg3 as c0.l_2, null)
        val onTap = z1_2(arg4 as MutableState<*>, 4)
        coroutineScope(CoroutineWorker2(pointerScope, gestureHandler, onTap, d1_2(pointerScope)))
        return Unit
    }

    /**
     * Declared to return Nothing, so the try block never completes normally; it ends only by an
     * exception such as cancellation.
     */
    private suspend fun startTextInputSession(scope: CoroutineScope): Nothing {
        val session = arg3 as m0.c_2
        val owner = arg1 as j2.r0
        val inputConnectionFactory = m0.q_2(owner.f)
        val request = m0.v_2(owner.f, m0.b_2(arg4 as m0.r_2), inputConnectionFactory)
        // The extra coroutine is started only when the l0.b_2.a flag is true, and it runs in the
        // caller's scope, so it is cancelled with this session.
        if (l0.b_2.a) {
            scope.launch(
                block = l0_2(session, inputConnectionFactory, null, 24) as suspend CoroutineScope.() -> Unit
            )
        }
        (arg2 as Function1<Any?, Any?>?)?.invoke(request)
        // session.c holds the request only while owner.a runs; the finally block clears it even on
        // cancellation.
        session.c = request
        try {
            owner.a(request)
        } finally {
            session.c = null
        }
    }

    private suspend fun handleUndoAction(): Any {
        // With no pending message, no snackbar is shown and nothing changes.
        val message = (arg1 as MutableState<String?>).value ?: return Unit
        val snackbarHostState = arg2 as SnackbarHostState
        val viewModel = arg3 as InboxViewModel
        val context = arg4 as Context
        // The undo action label is offered only when an undo is pending; otherwise the snackbar
        // has no action.
        val actionLabel = if (viewModel.pendingUndo != null) {
            context.getString(R.string.inbox_undo_label)
        } else {
            null
        }
        when (snackbarHostState.showSnackbar(message, actionLabel, duration = SnackbarDuration.Long)) {
            // Dismissal ends the undo window: it clears the message and the pending undo and
            // cancels the undo job.
            SnackbarResult.Dismissed -> {
                viewModel.undoMessage.value = null
                viewModel.pendingUndo = null
                viewModel.undoJob?.cancel(null)
            }
            SnackbarResult.ActionPerformed -> {
                val undo = viewModel.pendingUndo
                if (undo != null) {
                    // The undo runs in viewModelScope, so it keeps going even if this snackbar
                    // coroutine is cancelled.
                    viewModel.viewModelScope.launch(
                        block = m7.y1_2(undo, viewModel, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
        return Unit
    }

    private suspend fun handleSnackbarResult(): Any {
        // A null notice state still shows the snackbar and runs the action, but there is then
        // nothing to clear.
        val noticeState = arg3 as DraftNoticeState?
        when (val notice = (arg4 as MutableState<DraftNotice?>).value) {
            is DraftSavedNotice -> {
                val result = (arg0 as SnackbarHostState).showSnackbar(
                    notice.message,
                    (arg1 as Context).getString(R.string.inbox_view_drafts),
                    duration = SnackbarDuration.Long
                )
                // The callback in arg2 runs only when the user taps the view-drafts action; the
                // notice is cleared either way.
                if (result == SnackbarResult.ActionPerformed) {
                    (arg2 as () -> Unit).invoke()
                }
                noticeState?.let { it.current.value = null }
            }
            is DraftNoticeDismissed -> noticeState?.let { it.current.value = null }
            null -> {}
        }
        return Unit
    }

    private suspend fun markAsSpam(): Any {
        val ids = arg3 as Set<String>
        val viewModel = arg4 as InboxViewModel
        try {
            var blockedSender: String? = null
            // A failure on one email is logged and skipped, so the remaining emails are still
            // processed.
            for (email in viewModel.emailsFor(ids)) {
                try {
                    val sender = viewModel.emailRepository.markAsSpam(email.id, email.accountId)
                    // Only the first non-null blocked sender is kept, even if several emails
                    // return one.
                    if (sender != null && blockedSender == null) {
                        blockedSender = sender
                    }
                } catch (e: Exception) {
                    Log.e("InboxViewModel", "Failed to mark email ${email.id} as spam", e)
                }
            }
            // The count is ids.size, not the number that succeeded. Example: 3 ids with one failed
            // call still report "3 moved to Spam".
            val message = if (blockedSender != null) {
                "${ids.size} moved to Spam \u2022 Blocked $blockedSender"
            } else {
                "${ids.size} moved to Spam"
            }
            // The undo action carries the same ids, message and blocked sender, so an undo can act
            // on all of them.
            viewModel.showActionMessage(message, UndoAction(UndoType.MARK_SPAM, ids, message, blockedSender))
            viewModel.clearSelection()
            viewModel.reloadEmails()
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to mark emails as spam", e)
            viewModel.showActionMessage("Failed to mark as spam: " + e.message, null)
        }
        return Unit
    }

    private suspend fun observeSnapshotChanges(): Any {
        val stateRef = kotlin.jvm.internal.w_2()
        val source = arg0 as r7.a_2
        // Suspends for as long as the flow is collected; each element goes to the r7.d_2
        // collector, which shares stateRef across elements.
        xa.y_2.d(x0.d_2.W(androidx.activity.f_2(source, 6))).collect(
            r7.d_2(stateRef, arg1 as za.e_2, arg2 as Function0<*>, arg3 as t6.t3_2, arg4 as t6.u3_2)
        )
        return Unit
    }

    private suspend fun addGmailAccount(): Any {
        val repository = arg1 as EmailAccountRepository
        val accountDao = repository.accountDao
        val email = arg2 as String
        return try {
            // A duplicate email returns a failure without inserting, and the active account is
            // left unchanged.
            if (accountDao.getAccountByEmail(email) != null) {
                return Result.failure<Any>(IllegalArgumentException("Account with email $email already exists"))
            }
            val account = EmailAccountEntity(email, arg3 as String, "GMAIL", "", 0, "", 0, false, null, arg4 as String)
            // The insert goes through y4.d_2.d on the account database before the account is made
            // active, so setActiveAccount runs only after a successful insert.
            y4.d_2.d(accountDao.database, p6.d_2(accountDao, account, 0))
            repository.setActiveAccount(email)
            // Errors come back as Result.failure rather than being thrown, so callers must inspect
            // the Result.
            Result.success(account.id)
        } catch (e: Exception) {
            Log.e("EmailAccountRepository", "Failed to add Gmail account: $email", e)
            Result.failure<Any>(e)
        }
    }

    private suspend fun fetchMessagesBatch(scope: CoroutineScope): Any {
        // A single cb.i_2(6) object is shared by every fetch block started below.
        val permits = cb.i_2(6)
        val messages = arg1 as List<Message>
        val gmail = arg2 as Gmail
        val onMessage = arg3 as Function3<*, *, *, *>
        val accountId = arg4 as String
        // One async child is started per message in the caller's scope; an empty list gives an
        // empty result.
        val fetches = messages.map { message ->
            scope.async(
                block = t6.w1_2(permits, gmail, message, onMessage, accountId, null)
                    as suspend CoroutineScope.() -> Any?
            )
        }
        // awaitAll keeps the input order and throws as soon as any fetch fails; null results are
        // dropped.
        return fetches.awaitAll().filterNotNull()
    }

    private suspend fun autodiscoverExchange(): Any {
        val viewModel = arg2 as SettingsViewModel
        val email = arg3 as String
        val settings = viewModel.settingsRepository
        val uiState = viewModel.uiState
        // Shows progress and clears any old error before the network call.
        uiState.update { it.copy(isAutodiscovering = true, autodiscoverError = null) }
        try {
            // Discovery runs on Dispatchers.IO; the rest of the method continues on the caller's
            // dispatcher.
            val result = withContext(
                Dispatchers.IO,
                y6.i_2(email, viewModel.autodiscoverService, null)
                    as suspend CoroutineScope.() -> AutodiscoverResult
            )
            val discovered = when (result) {
                is AutodiscoverSuccess -> result
                is AutodiscoverFailure -> {
                    Log.e("SettingsViewModel", "Autodiscover failed: ${result.error}")
                    uiState.update {
                        it.copy(isAutodiscovering = false, autodiscoverError = "Autodiscover failed: ${result.error}")
                    }
                    // A failed discovery stops here, after the flag is cleared and the error is
                    // shown, before anything is stored.
                    return Unit
                }
            }
            val serverUrl = discovered.serverUrl
            // The discovered URL is shown in the UI before any of the settings are written.
            uiState.update { it.copy(discoveredServerUrl = serverUrl) }
            // The stores are written one after another, in this order; if one throws, the earlier
            // writes stay in place and the catch only updates the UI.
            settings.context.dataStore.edit(
                t6.z3_2(serverUrl, null, 11) as suspend (MutablePreferences) -> Unit
            )
            settings.context.dataStore.edit(
                t6.z3_2(email, null, 10) as suspend (MutablePreferences) -> Unit
            )
            // The password goes to SharedPreferences with apply(), which writes asynchronously,
            // unlike the suspending DataStore edits around it.
            settings.authTokenManager.prefs.edit().putString("ews_password", arg4 as String).apply()
            settings.context.dataStore.edit(
                t6.z3_2("", null, 9) as suspend (MutablePreferences) -> Unit
            )
            settings.context.dataStore.edit(
                m6.w_2(2, null, 9) as suspend (MutablePreferences) -> Unit
            )
            // Waits 500 ms after the writes before the dialog is closed and the setup step is
            // reset.
            delay(500L)
            val connectedEmail = arg3 as String
            uiState.update {
                it.copy(
                    exchangeSetupStep = 0,
                    exchangePasswordError = null,
                    exchangeEmail = connectedEmail,
                    exchangeServerUrl = serverUrl,
                    discoveredServerUrl = null,
                    isAutodiscovering = false,
                    showExchangeDialog = false
                )
            }
            // The toast text depends on whether discovery used its fallback server.
            val message = if (discovered.usedFallback) {
                "Exchange account connected (using fallback server)"
            } else {
                "Exchange account connected successfully"
            }
            Toast.makeText(viewModel.application, message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Autodiscover error", e)
            uiState.update {
                it.copy(isAutodiscovering = false, autodiscoverError = "Autodiscover failed: ${e.message}")
            }
        }
        return Unit
    }

    private suspend fun runRecomposer(scope: CoroutineScope): Any {
        val recomposer = arg2 as x0.l1_2
        val callingJob = scope.coroutineContext.job
        // Under the recomposer lock: a stored close cause is rethrown, a state at or below
        // ShuttingDown is rejected, and a second concurrent run is refused before this job is
        // recorded.
        synchronized(recomposer.b) {
            val closeCause = recomposer.d
            if (closeCause != null) {
                throw closeCause
            }
            if ((recomposer.r.value as x0.i1_2) <= x0.i1_2.ShuttingDown) {
                throw IllegalStateException("Recomposer shut down")
            }
            if (recomposer.c != null) {
                throw IllegalStateException("Recomposer already running")
            }
            recomposer.c = callingJob
            recomposer.t()
        }
        // The apply observer is added to the shared h1.o_2.g list by building a new list under the
        // h1.o_2.b lock rather than changing the old one in place.
        val applyObserver = c0_2(recomposer, 26)
        h1.o_2.f(h1.m_2.h)
        synchronized(h1.o_2.b) {
            h1.o_2.g = (h1.o_2.g as Collection<Any?>) + applyObserver
        }
        val unregister = h.b_2(applyObserver)
        val runningInfo = recomposer.u
        // Append this recomposer to the shared ordered set of running recomposers
        while (true) {
            val current = x0.l1_2.v.value as a1.e_2
            var updated = current as d1.b_2
            val none = e1.b_2.a
            val links = updated.h
            // If runningInfo is already present, updated stays identical to current and the loop
            // ends without writing.
            if (!links.containsKey(runningInfo)) {
                // For an empty set, runningInfo becomes both the f and g entries with no
                // neighbours. Otherwise the f entry is kept, runningInfo takes the g slot, the old
                // g entry is relinked to point at runningInfo, and runningInfo links back to it.
                updated = if (updated.isEmpty()) {
                    d1.b_2(runningInfo, runningInfo, links.b(runningInfo, d1.a_2(none, none)))
                } else {
                    val last = updated.g
                    val lastLinks = links.get(last)!! as d1.a_2
                    d1.b_2(
                        updated.f,
                        runningInfo,
                        links.b(last, d1.a_2(lastLinks.a, runningInfo)).b(runningInfo, d1.a_2(last, none))
                    )
                }
            }
            // If another thread changed the set since it was read, compareAndSet fails and the
            // append is retried from the new value.
            if (current === updated || x0.l1_2.v.compareAndSet(current, updated)) {
                break
            }
        }
        try {
            val compositions = synchronized(recomposer.b) {
                recomposer.w()
            }
            // Every composition returned by w() under the lock gets q() called before the
            // long-running block starts.
            for (index in 0 until compositions.size) {
                (compositions[index] as x0.t).q()
            }
            // Suspends until this block ends, typically when the calling job is cancelled; the
            // finally below then runs.
            coroutineScope(
                m7.v1_2(arg3 as x0.k1_2, arg4 as x0.p0, null, 23) as suspend CoroutineScope.() -> Any?
            )
        } finally {
            // Cleanup unregisters the apply observer first, then clears recomposer.c only if it
            // still holds this job, so another run's job is never cleared.
            unregister.c()
            synchronized(recomposer.b) {
                if (recomposer.c === callingJob) {
                    recomposer.c = null
                }
                recomposer.t()
            }
            x0.o0_2.b(recomposer.u)
        }
        return Unit
    }

    private suspend fun executeImageRequest(): Any? {
        val request = arg0 as h6.i_2
        // The chain starts at index 0 with the request passed as both the first and the current
        // request; the last argument is true only when arg4 holds a Bitmap.
        val chain = c6.j_2(
            request,
            (arg1 as x5.i_2).e,
            0,
            request,
            arg2 as i6.g_2,
            arg3 as x5.c_2,
            (arg4 as Bitmap?) != null
        )
        return chain.b(request)
    }

    private suspend fun observeTableChanges(scope: CoroutineScope): Any {
        val database = arg1 as y4.w_2
        // The conflated channel merges bursts of invalidations into one pending signal, so a query
        // never falls more than one run behind.
        val invalidations = Channel<Unit>(Channel.CONFLATED)
        val observer = y4.b_2(arg3 as Array<String>, invalidations)
        // The initial signal makes the first query run at once, before any table change.
        invalidations.trySend(Unit)
        if (scope.coroutineContext[y4.z_2.f] != null) {
            throw ClassCastException()
        }
        // The producer runs in the database-derived query context, while results are emitted in
        // the caller's context.
        val queryContext = y4.d_2.e(database)
        // The results channel has no buffer, so the producer waits until the collector takes each
        // result.
        val results = Channel<Any?>()
        scope.launch(
            queryContext,
            block = q2_2(database, observer, invalidations, arg4 as Callable<*>, results, null, 8)
                as suspend CoroutineScope.() -> Unit
        )
        (arg2 as FlowCollector<Any?>).emitAll(results)
        return Unit
    }
}
