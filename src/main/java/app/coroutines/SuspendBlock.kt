/*
 * Packs many unrelated suspend blocks into one callable type: each instance holds an integer kind
 * and up to four captured values, and invoke switches on the kind, casts the slots back to their
 * types and runs the matching block. The constructors fill the slots in different orders, so a
 * block can only read a value from the slot its constructor put it in. The blocks cover screen
 * snackbars, sign-in verification, draft saving, background sync, encrypted backup restore,
 * onboarding navigation and flow-sharing helpers. Some blocks build and run further instances: the
 * settings restore runs kind 18 on the IO dispatcher, and the policy-driven sharing path runs kind
 * 25 for each distinct sharing command. Instances hold no mutable state of their own; all state
 * lives in the captured view models, states and flows.
 */
package app.coroutines

import app.coroutines.f_2
import app.coroutines.m_2
import app.coroutines.o_2
import app.coroutines.w2_2
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import app.ui.compose.AuthStep
import app.ui.compose.AuthUiState
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.gmail.Gmail
import crypto.BackupCrypto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import repository.OnboardingRepository
import repository.OnboardingStep
import security.BackupDecryptionException
import send.SendError
import send.SendQueued
import send.SendScheduled
import send.SendState
import send.SendSuccess
import app.settings.ui.RestoreResult
import app.settings.ui.SettingsUiState
import state.AppState
import storage.MessageRef
import tour.TourController
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Suspend blocks of several screens and helpers, selected by [kind].
 * The slots hold the values each block captures.
 */
class SuspendBlock private constructor(
    private val kind: Int,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?
) : suspend (Any?) -> Any? {

    /**
     * Only the view model is captured, in slot4, which is where the background sync loop of kind
     * 13 reads it.
     */
    constructor(model: InboxViewModel) : this(13, null, null, null, model)

    /**
     * Leaves slot1 and slot2 null and places the two values in slot3 and slot4, the positions the
     * matching kind reads.
     */
    constructor(third: Any?, fourth: Any?, kind: Int) : this(kind, null, null, third, fourth)

    /**
     * Leaves slot1 null. The restore path uses this form to build a kind 18 block with the view
     * model, Uri and string in slots 2 to 4, and the sharing path builds kind 25 the same way.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, kind: Int) : this(kind, null, second, third, fourth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Builds kind 8 with the factory in slot2, the reference in slot3 and the block in slot4,
     * matching the casts in that branch.
     */
    constructor(
        valueFactory: (CoroutineScope) -> Any?,
        reference: AtomicReference<j1.s_2?>,
        block: suspend (Any?) -> Any?
    ) : this(8, null, valueFactory, reference, block)

    /**
     * The slot order differs from the parameter order: the initial value lands in slot1, and
     * started, upstream and shared land in slots 2 to 4, where collectSubscription reads them.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableStateFlow<Any?>,
        initialValue: Any?
    ) : this(26, initialValue, started, upstream, shared)

    /**
     * Most kinds return Unit. Kind 8 returns its block's result, kind 16 returns a merged list,
     * kind 18 returns a RestoreResult and kind 24 never returns normally. Any kind not listed,
     * such as a negative one, falls through to the else branch.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val node = slot2 as o_2
                val requests = node.w
                // The receiver scope's job is passed into the m_2 block that runs through node.t.
                val job = (receiver as CoroutineScope).coroutineContext.job
                var cancellation: CancellationException? = null
                try {
                    // B is raised for the length of the call and lowered in finally, so it is
                    // false again whether the block completes, fails or is cancelled.
                    node.B = true
                    node.t.e(y.v0_2.Default, m_2(slot3 as w2_2, node, slot4 as f_2, job, null, 0))
                    requests.e()
                } catch (e: CancellationException) {
                    cancellation = e
                    throw e
                } finally {
                    node.B = false
                    // requests.b gets the cancellation exception when the block was cancelled and
                    // null otherwise, which includes failures with any other exception.
                    requests.b(cancellation)
                    node.z = false
                }
                Unit
            }
            1 -> {
                val state = slot4 as AuthUiState
                // isAddingAccount and the code come from the captured state, not from the current
                // uiState, so edits made while verification runs are not seen here.
                val isAddingAccount = state.isAddingAccount
                val pendingEmail = slot3 as String
                val vm = slot2 as AuthViewModel
                val uiState = vm.uiState
                // Loading is switched on and any earlier error is cleared before the repository
                // call suspends.
                uiState.value = uiState.value.copy(isLoading = true, error = null)
                val result = vm.authRepository.verifyCode(pendingEmail, state.code)
                val failure = result.exceptionOrNull()
                if (failure != null) {
                    val message = failure.message ?: "Verification failed"
                    // Expired or rate-limited sign-ins restart at the e-mail step.
                    val restart = sa.q_2.H(message, "Sign-in expired", false) || sa.q_2.H(message, "Too many", false)
                    // On failure the entered code is cleared. On a restart match the user goes
                    // back to email entry and pendingEmail is dropped. Otherwise the step stays at
                    // the second factor and pendingEmail is kept for another attempt.
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        code = "",
                        error = message,
                        step = if (restart) AuthStep.EMAIL_ENTRY else AuthStep.SECOND_FACTOR,
                        pendingEmail = if (restart) null else pendingEmail
                    )
                } else {
                    val accountEmail = state.email
                    // A fresh sign-in saves the email and runs the verified hook. Adding an
                    // account skips both and instead reloads the account list after the state
                    // change.
                    if (!isAddingAccount) {
                        AuthViewModel.saveEmail(vm, accountEmail)
                        AuthViewModel.onEmailVerified(vm, accountEmail)
                    }
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        step = AuthStep.AUTHENTICATED,
                        pendingEmail = null
                    )
                    if (isAddingAccount) {
                        AuthViewModel.loadAccounts(vm)
                    }
                    // completeSignIn runs on every successful path, in both modes.
                    AuthViewModel.completeSignIn(vm)
                }
                Unit
            }
            2 -> {
                (slot3 as Mutex).withLock {
                    coroutineScope(
                        androidx.lifecycle.l0_2(slot4 as m6.v_2, null) as suspend CoroutineScope.() -> Any?
                    )
                }
                Unit
            }
            3 -> {
                // Only the success, queued and scheduled states call onDone. An error shows its
                // message and leaves the screen in place, and a null state does nothing.
                val onDone = slot3 as () -> Any?
                when (val value = (slot4 as MutableState<SendState?>).value) {
                    is SendSuccess -> {
                        // showSnackbar suspends until the snackbar is dismissed, so onDone runs
                        // only after the sent message has left the screen.
                        val string = (slot2 as android.content.Context).getString(R.string.compose_email_sent)
                        (slot1 as SnackbarHostState).showSnackbar(string)
                        onDone()
                    }
                    is SendError -> (slot1 as SnackbarHostState).showSnackbar(value.message)
                    is SendQueued -> onDone()
                    is SendScheduled -> onDone()
                    null -> {}
                }
                Unit
            }
            4 -> {
                // The message comes from the captured state, and a null message skips the snackbar
                // entirely.
                val message = (slot2 as MutableState<String?>).value
                if (message != null) {
                    val vm = slot4 as ComposeViewModel
                    (slot3 as SnackbarHostState).showSnackbar(message)
                    // The view model's message is cleared only after showSnackbar returns. If this
                    // coroutine is cancelled while the snackbar is showing, the message stays set.
                    vm.snackbarMessage.value = null
                }
                Unit
            }
            5 -> {
                val message = (slot2 as MutableState<String?>).value
                if (message != null) {
                    // Same pattern as kind 4, but the snackbar uses the long duration.
                    val vm = slot4 as DraftsViewModel
                    (slot3 as SnackbarHostState).showSnackbar(message, duration = SnackbarDuration.Long)
                    vm.snackbarMessage.value = null
                }
                Unit
            }
            6 -> {
                val cache = slot2 as MutableMap<String, EmailEntity?>
                val emailId = slot3 as String
                val state = receiver as ProduceStateScope<EmailEntity?>
                // A cached null counts as a miss. If the repository returned null for an id, the
                // next call queries it again and stores null again.
                val cached = cache[emailId]
                if (cached != null) {
                    state.value = cached
                } else {
                    val entity = (slot4 as EmailDetailViewModel).emailRepository.getEmail(emailId)
                    // The entity is cached before it is published, so a later call for the same id
                    // skips the repository.
                    cache[emailId] = entity
                    state.value = entity
                }
                Unit
            }
            7 -> {
                val vm = slot1 as EmailDetailViewModel
                val email = vm.email.value as EmailEntity?
                val now = System.currentTimeMillis()
                // With no open email, replyToEmailId and threadId are null and inReplyTo is the
                // empty string. createdAt and updatedAt share one timestamp.
                val draft = DraftEntity(
                    to = slot2 as String,
                    cc = vm.cc.value as String,
                    bcc = vm.bcc.value as String,
                    subject = slot3 as String,
                    body = slot4 as String,
                    replyToEmailId = email?.id,
                    threadId = email?.threadId,
                    inReplyTo = email?.messageId ?: "",
                    createdAt = now,
                    updatedAt = now
                )
                vm.draftDao.insert(draft)
                // The flag is set only after insert returns. If insert throws, draftSaved keeps
                // its previous value.
                vm.draftSaved.value = true
                Unit
            }
            8 -> {
                val scope = receiver as CoroutineScope
                val reference = slot3 as AtomicReference<j1.s_2?>
                // Builds a j1.s_2 from this scope's job and from the factory's value for this
                // scope.
                val session = j1.s_2(scope.coroutineContext.job, (slot2 as (CoroutineScope) -> Any?)(scope))
                // The new session is published first, and then the previous one is cancelled and
                // joined. The newest caller therefore wins: the older block has stopped before
                // this block starts.
                val previous = reference.getAndSet(session)
                if (previous != null) {
                    previous.a.cancelAndJoin()
                }
                try {
                    (slot4 as suspend (Any?) -> Any?)(session.b)
                } finally {
                    // Clears the reference only while it still holds this session. A failed
                    // compareAndSet is retried while the session is still stored, and the loop
                    // stops once another caller has replaced it, so a newer session is never
                    // cleared.
                    while (!reference.compareAndSet(session, null) && reference.get() === session) {
                    }
                }
            }
            // coroutineScope returns only after the m_2 block and every child it launches are
            // done.
            9 -> coroutineScope(
                m_2(
                    receiver as j2.r0,
                    slot2 as (Any?) -> Any?,
                    slot3 as m0.c_2,
                    slot4 as m0.r_2,
                    null,
                    11
                ) as suspend CoroutineScope.() -> Nothing
            )
            10 -> {
                val navController = slot4 as v4.a0_2
                val pendingRoute = slot3 as String?
                val token = slot1 as String?
                val activity = slot2 as MainActivity
                // A null or blank token is neither saved nor handled.
                if (!token.isNullOrBlank()) {
                    activity.tokenRepository.saveToken(token)
                    MainActivity.handleToken(activity, token)
                }
                // The welcome carousel is marked as shown before the rationale check, on both
                // branches.
                activity.onboardingRepository.markShown(OnboardingStep.WelcomeCarousel)
                // first() takes the current stored flag from the flow instead of observing later
                // changes.
                val rationaleShown =
                    activity.onboardingRepository.isShown(OnboardingStep.PermissionRationale).first() as Boolean
                if (!rationaleShown) {
                    // The pending route is URL-encoded into the query. For example, "inbox/7"
                    // becomes "permissions?pending=inbox%2F7", and a null route gives
                    // "permissions?pending=".
                    navController.j(
                        "permissions?pending=" +
                            URLEncoder.encode(pendingRoute ?: "", StandardCharsets.UTF_8.toString()),
                        m6.e0_2(24)
                    )
                } else {
                    // Once the rationale has been shown, navigation skips the permissions screen.
                    MainActivity.continueToApp(activity, navController, pendingRoute)
                }
                Unit
            }
            11 -> {
                val message = (slot2 as MutableState<String?>).value
                if (message != null) {
                    val vm = slot4 as InboxViewModel
                    (slot3 as SnackbarHostState).showSnackbar(message, duration = SnackbarDuration.Long)
                    vm.snackbarMessage.value = null
                }
                Unit
            }
            12 -> {
                val ids = slot3 as Set<String>
                val vm = slot4 as InboxViewModel
                var moved = 0
                try {
                    // Each id is tried on its own, so a failure is logged and the loop moves on to
                    // the next id.
                    for (id in ids) {
                        try {
                            vm.spamRepository.markNotSpam(id)
                            moved++
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to mark email $id as not spam", e)
                        }
                    }
                    // The count covers only the ids whose move succeeded. With 3 ids and 1
                    // failure, it reads "2 moved to Inbox".
                    vm.showMessage("$moved moved to Inbox", null)
                    // The selection is cleared and the list refreshed even when some ids failed.
                    // An empty set reports "0 moved to Inbox".
                    vm.clearSelection()
                    InboxViewModel.refreshEmails(vm)
                } catch (e: Exception) {
                    // Per-id failures are caught inside the loop, so this catch handles failures
                    // from the message, selection or refresh steps.
                    Log.e("InboxViewModel", "Failed to mark emails as not spam", e)
                    vm.showMessage("Failed to mark as not spam: " + e.message, null)
                }
                Unit
            }
            13 -> {
                val scope = receiver as CoroutineScope
                val vm = slot4 as InboxViewModel
                // The scope is checked before each wait, so cancellation ends the loop at the next
                // check.
                while (scope.isActive) {
                    // The delay comes first. The first sync therefore happens one interval after
                    // start, and an empty account list skips straight to the next interval.
                    delay(vm.syncIntervalMillis)
                    // Suspends until AppState.status emits a value that the m7.w1_2 predicate
                    // accepts.
                    AppState.status.first(m7.w1_2(2, null) as suspend (Any?) -> Boolean)
                    try {
                        val accounts = vm.accountRepository.accountDao.getAll()
                        if (accounts.isEmpty()) {
                            continue
                        }
                        // Only accounts whose provider is exactly "GMAIL" are synced.
                        val gmailAccounts = accounts.filter { it.provider == "GMAIL" }
                        for (account in gmailAccounts) {
                            try {
                                val result = vm.syncRepository.syncAccount(account.email, 5, null)
                                if (result.isSuccess) {
                                    Log.d(
                                        "InboxViewModel",
                                        "Background sync: synced " + result.getOrDefault(0) + " emails for " + account.email
                                    )
                                } else {
                                    Log.d(
                                        "InboxViewModel",
                                        "Background sync failed for " + account.email + ": " +
                                            result.exceptionOrNull()?.message
                                    )
                                }
                            } catch (e: UserRecoverableAuthIOException) {
                                // An auth-recovery error publishes its intent, and the loop goes
                                // on to the next account. Any other exception escapes the inner
                                // try and ends this cycle for the remaining accounts.
                                vm.authRecoveryIntent.value = e.intent
                            }
                        }
                    } catch (e: Exception) {
                        // A failed cycle is retried after the next interval.
                    }
                }
                Unit
            }
            14 -> {
                val rect = slot3 as Rect
                // The Rect's edges are copied into a d3.i_2 in left, top, right, bottom order. The
                // result of o2.d_2.a is converted back by q1.n0_2.z and handed to the consumer.
                val captured = o2.d_2.a(
                    slot1 as o2.d_2,
                    slot2 as ScrollCaptureSession,
                    d3.i_2(rect.left, rect.top, rect.right, rect.bottom)
                ) as d3.i_2
                (slot4 as Consumer<Rect>).accept(q1.n0_2.z(captured))
                Unit
            }
            15 -> {
                val steps = slot1 as List<*>
                // An empty step list returns before the repository is read.
                if (steps.isEmpty()) {
                    return Unit
                }
                val shown = (slot2 as OnboardingRepository).isShown(slot3 as OnboardingStep).first() as Boolean
                // The tour starts at index 0 only if the step has not been shown. Otherwise the
                // tour state is left untouched.
                if (!shown) {
                    val tour = slot4 as TourController
                    tour.steps.value = steps
                    tour.currentIndex.value = if (!steps.isEmpty()) 0 else -1
                }
                Unit
            }
            16 -> fetchAllMessages(receiver as CoroutineScope)
            17 -> {
                val message = (slot2 as MutableState<String?>).value
                if (message != null) {
                    val vm = slot4 as SentViewModel
                    (slot3 as SnackbarHostState).showSnackbar(message, duration = SnackbarDuration.Long)
                    vm.snackbarMessage.value = null
                }
                Unit
            }
            18 -> restoreDatabaseBackup()
            19 -> restoreSettingsState()
            20 -> refreshSpamList()
            21 -> refreshSpamManage()
            22 -> refreshNorviNo()
            23 -> observeAndNotify()
            24 -> pollSyncLoop(receiver as CoroutineScope)
            // collectSubscription creates kind 25 and runs it once per distinct sharing command.
            25 -> handleSharedFlow(receiver as SharingCommand)
            26 -> collectSubscription()
            else -> {
                // Every kind not matched above runs this block, with the receiver taken as a
                // FlowCollector.
                coroutineScope(
                    m_2(
                        slot2 as y4.w_2,
                        receiver as FlowCollector<Any?>,
                        slot3 as Array<String>,
                        slot4 as Callable<Any?>,
                        null,
                        21
                    ) as suspend CoroutineScope.() -> Any?
                )
                Unit
            }
        }
    }

    // Fetches every reference in parallel and merges the results into one list.
    private suspend fun fetchAllMessages(scope: CoroutineScope): Any? {
        val refs = slot2 as List<MessageRef>
        val semaphore = slot3 as cb.i_2
        val gmail = slot4 as Gmail
        // Starts one async per reference, all sharing the same cb.i_2 and Gmail client. The
        // results keep the order of refs.
        val deferreds = refs.map { ref ->
            scope.async(block = t6.g2_2(semaphore, gmail, ref, null) as suspend CoroutineScope.() -> Iterable<Any?>)
        }
        // awaitAll fails as soon as any fetch fails. If two refs yield [a, b] and [c], the result
        // is [a, b, c], and no refs give an empty list.
        return deferreds.awaitAll().flatten()
    }

    /**
     * Drives the restore status in the settings state: first "Restoring...", then the result
     * message or an error text, then null after 5000 ms.
     */
    private suspend fun restoreSettingsState(): Any? {
        val vm = slot2 as SettingsViewModel
        val uiState = vm.uiState
        try {
            uiState.update { it.copy(isRestoring = true, restoreStatus = "Restoring...") }
            // Kind 18 runs on the IO dispatcher through a new instance whose slots hold this view
            // model, the Uri and the string.
            val result = withContext(Dispatchers.IO, SuspendBlock(vm, slot3 as Uri, slot4 as String, 18)) as RestoreResult
            uiState.update { it.copy(isRestoring = false, restoreStatus = result.message) }
            // The a7.z_2 step runs on the main dispatcher with the result, after the status
            // update.
            withContext(Dispatchers.Main, a7.z_2(result, vm, null, 25) as suspend CoroutineScope.() -> Any?)
            // The status stays visible for five seconds before it is cleared. isRestoring is
            // already false by then.
            delay(5000L)
            uiState.update { it.copy(restoreStatus = null) }
        } catch (e: Exception) {
            // On failure, isRestoring is reset and the message is prefixed with "Error: ". The
            // same five-second clear follows.
            Log.e("SettingsViewModel", "Restore failed in outer try-catch", e)
            uiState.update { it.copy(isRestoring = false, restoreStatus = "Error: " + e.message) }
            withContext(Dispatchers.Main, v7.u1_2(vm, e, null, 2) as suspend CoroutineScope.() -> Any?)
            delay(5000L)
            uiState.update { it.copy(restoreStatus = null) }
        }
        return Unit
    }

    /**
     * Returns a RestoreResult in every handled case. Each failure result carries false and zero
     * counts.
     */
    private suspend fun restoreDatabaseBackup(): Any? {
        val vm = slot2 as SettingsViewModel
        val context = vm.context
        // Temporary names include the current time in milliseconds, so restores started in
        // different milliseconds use different files.
        val encryptedFile = File(
            context.cacheDir,
            "temp_encrypted_restore_" + System.currentTimeMillis() + ".db.enc"
        )
        try {
            // A null stream returns a failure before anything is written to the cache.
            val stream = context.contentResolver.openInputStream(slot3 as Uri)
                ?: return RestoreResult(false, "Error: Could not read backup file", 0, 0)
            stream.use { input ->
                FileOutputStream(encryptedFile).use { output ->
                    input.copyTo(output)
                }
            }

            val decryptedBytes = try {
                // Reads the whole encrypted copy into memory and decrypts it with the string in
                // slot4.
                BackupCrypto.decrypt(slot4 as String, encryptedFile.readBytes())
            } catch (e: BackupDecryptionException) {
                // A decryption failure removes the encrypted copy and returns the exception's
                // message in the result.
                encryptedFile.delete()
                return RestoreResult(false, e.message ?: "Failed to decrypt backup", 0, 0)
            }

            val restoreFile = File(context.cacheDir, "temp_restore_" + System.currentTimeMillis() + ".db")
            restoreFile.writeBytes(decryptedBytes)
            // The encrypted copy is removed as soon as the plain bytes are written.
            encryptedFile.delete()

            try {
                // Opening the file read-only and closing it checks that SQLite can open the bytes
                // as a database before the h7.v1_2 step uses them.
                SQLiteDatabase.openDatabase(restoreFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY).close()
            } catch (e: Exception) {
                restoreFile.delete()
                return RestoreResult(
                    false,
                    "Error: Invalid database file after decryption - " + e.message,
                    0,
                    0
                )
            }

            val outcome = try {
                // The restore step runs on the IO dispatcher, and its RestoreResult is returned
                // unchanged.
                withContext(
                    Dispatchers.IO,
                    h7.v1_2(restoreFile, vm, null) as suspend CoroutineScope.() -> Any?
                ) as RestoreResult
            } finally {
                // The decrypted copy is deleted once the restore finishes, whether or not it succeeds.
                restoreFile.delete()
            }
            return outcome
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Restore failed during IO operation", e)
            // Deletes the encrypted copy in case the failure happened before the earlier deletes.
            // File.delete returns false without error if the file is already gone.
            encryptedFile.delete()
            return RestoreResult(false, "Error: " + e.message, 0, 0)
        }
    }

    /**
     * Shows the pending message with the default duration and clears the view model's message only
     * after the snackbar is dismissed.
     */
    private suspend fun refreshSpamList(): Any? {
        val message = (slot2 as MutableState<String?>).value
        if (message != null) {
            val vm = slot4 as SpamListViewModel
            (slot3 as SnackbarHostState).showSnackbar(message)
            vm.snackbarMessage.value = null
        }
        return Unit
    }

    /**
     * Same sequence as refreshSpamList, for the spam manage view model.
     */
    private suspend fun refreshSpamManage(): Any? {
        val message = (slot2 as MutableState<String?>).value
        if (message != null) {
            val vm = slot4 as SpamManageViewModel
            (slot3 as SnackbarHostState).showSnackbar(message)
            vm.snackbarMessage.value = null
        }
        return Unit
    }

    /**
     * Same sequence as refreshSpamList, for NorviNoViewModel.
     */
    private suspend fun refreshNorviNo(): Any? {
        val message = (slot2 as MutableState<String?>).value
        if (message != null) {
            val vm = slot4 as NorviNoViewModel
            (slot3 as SnackbarHostState).showSnackbar(message)
            vm.snackbarMessage.value = null
        }
        return Unit
    }

    // Animates to the captured target unless it is already the target, then reports the value.
    private suspend fun observeAndNotify(): Any? {
        val animatable = slot2 as Animatable<Any?, *>
        // Does nothing when the target already equals the captured value, so repeated runs with
        // the same value start no animation and make no callback.
        if (slot1 == animatable.targetValue) {
            return Unit
        }
        // The spec is read from its state at this moment, so a later change to the state affects
        // only the next run.
        animatable.animateTo(slot1, (slot3 as MutableState<AnimationSpec<Any?>>).value)
        val callback = (slot4 as MutableState<((Any?) -> Any?)?>).value
        // The callback is read after the animation ends, and a null callback is skipped.
        callback?.invoke(animatable.value)
        return Unit
    }

    // Runs a frame callback on every frame; while the scale is zero it waits for the snapshot condition.
    @OptIn(ExperimentalComposeApi::class)
    private suspend fun pollSyncLoop(scope: CoroutineScope): Nothing {
        // Starts at 1. Each frame callback captures this same holder and can change its value.
        val scale = Ref.FloatRef()
        scale.element = 1.0f
        while (true) {
            // A new callback is built on each pass from the same state, x.d0_2 value, scale holder
            // and scope.
            val onFrame = f0.c0_2(slot3 as MutableState<*>, slot4 as x.d0_2, scale, scope, 6) as (Long) -> Any?
            if (coroutineContext[j2.t1_2.f] != null) {
                throw ClassCastException()
            }
            // Suspends until the next frame, then runs the callback with that frame's time in
            // nanoseconds.
            coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
            // While the scale is zero the loop stops requesting frames. It waits until the
            // snapshot flow yields a value the predicate accepts, then goes on.
            if (scale.element == 0.0f) {
                snapshotFlow(m0.p_2(scope, 15) as () -> Any?)
                    .first(h7.k0_2(2, null) as suspend (Any?) -> Boolean)
            }
        }
    }

    /**
     * Collects upstream into shared according to the policy: eager starts now, lazy waits on the
     * subscriber count, and any other policy follows its commands.
     */
    private suspend fun collectSubscription(): Any? {
        val started = slot2 as SharingStarted
        val upstream = slot3 as Flow<Any?>
        val shared = slot4 as MutableStateFlow<Any?>
        if (started === SharingStarted.Eagerly) {
            // Eager collection starts at once and returns only when upstream completes.
            upstream.collect(shared)
            return Unit
        }
        if (started !== SharingStarted.Lazily) {
            // collectLatest cancels the block handling the previous command when a new one
            // arrives, so a STOP after a START ends the running collection. distinctUntilChanged
            // drops repeats of the same command.
            val action = SuspendBlock(upstream, shared, slot1, 25)
            started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { command -> action(command) }
            return Unit
        }
        // Lazy mode waits for the first subscriber count the n7.b_2 predicate accepts, then
        // collects until upstream ends. The subscriber count is not checked again after that.
        shared.subscriptionCount.first(n7.b_2(2, null, 3) as suspend (Int) -> Boolean)
        upstream.collect(shared)
        return Unit
    }

    private suspend fun handleSharedFlow(command: SharingCommand): Any? {
        val shared = slot3 as MutableStateFlow<Any?>
        // START starts collecting upstream into shared. STOP does nothing here, because stopping
        // relies on collectLatest cancelling the previous collect. STOP_AND_RESET_REPLAY_CACHE
        // resets the flow.
        when (command.ordinal) {
            0 -> (slot2 as Flow<Any?>).collect(shared)
            2 -> {
                val initialValue = slot4
                // When the captured initial value is the same object as xa.y_2.a, the replay cache
                // is reset instead of a value being written.
                if (initialValue === xa.y_2.a) {
                    // Never returns normally for a state flow.
                    shared.resetReplayCache()
                } else {
                    shared.value = initialValue
                }
            }
        }
        return Unit
    }
}
