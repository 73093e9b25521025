/*
 * A single suspending lambda over a CoroutineScope that runs one of several unrelated jobs, chosen
 * by the caseIndex given to its constructor. The constructors store whatever the chosen job needs
 * in generic fields, and invoke casts those fields back to the types that job expects. So the
 * constructor used and the caseIndex must agree, or a cast fails at run time. The jobs are a
 * gesture loop, a recording inactivity watchdog, snackbars, email loading, a recomposer run,
 * channel fan-out, a mutex-guarded block, a Room observer query loop and batch embedding. The
 * fields are only written in the constructors, so each instance carries one fixed set of inputs.
 */
package app.coroutines

import android.os.CancellationSignal
import android.util.Log
import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.LifecycleOwner
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import dao.EmailDaoCallable
import dao.SentEmailQueryCallable
import embedding.EmbeddingService
import j2.c3_2
import j2.d3_2
import j2.x1_2
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.subscription.ErrorState
import app.subscription.SubscriptionUiState
import app.subscription.SuccessState
import app.voice2.AudioRecorder
import voice.TonePlayer
import app.voice2.UnsubscribeLinks
import x.b_2
import x.h0_2
import x.i0_2

class SuspendTask : suspend (CoroutineScope) -> Any? {
    /**
     * Selects the branch in invoke. Values 0 to 8 have their own branches, and every other value
     * falls through to the embedding batch branch.
     */
    @JvmField val caseIndex: Int
    /**
     * The saved and captured slots hold different things in each case, so their meaning is given
     * by the branch that reads them, not by their names.
     */
    @JvmField var savedHandle: Any? = null
    @JvmField var savedState: Any? = null
    @JvmField var savedJob: Any? = null
    @JvmField var savedValue: Any? = null
    @JvmField val capturedA: Any?
    @JvmField val capturedB: Any?

    constructor(capturedA: Any?, capturedB: Serializable?, caseIndex: Int) {
        // This two-value form leaves every saved slot null. It fits the branches that only read
        // capturedA and capturedB: loadEmail, which takes a view model and a String id, and the
        // embedding branch, which takes a service and an ArrayList of texts.
        this.caseIndex = caseIndex
        this.capturedA = capturedA
        this.capturedB = capturedB
    }

    /**
     * The three-slot form serves case 0 (pointer scope and gesture values), case 1 (three State
     * values, a recorder and a callback), case 4 (a Ref, a Recomposer and a LifecycleOwner) and
     * case 8 (a database, an observer and a channel).
     */
    constructor(state: Any?, job: Any?, value: Any?, capturedA: Any?, capturedB: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        savedState = state
        savedJob = job
        savedValue = value
        this.capturedA = capturedA
        this.capturedB = capturedB
    }

    /**
     * Adds savedHandle and stores the text argument in savedJob. Case 2 reads the text as the
     * snackbar action label, and case 5 reads it as the format string for the success message.
     */
    constructor(
        handle: Any?,
        state: Any?,
        text: String?,
        value: Any?,
        capturedA: Any?,
        capturedB: MutableState<*>?,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        savedHandle = handle
        savedState = state
        savedJob = text
        savedValue = value
        this.capturedA = capturedA
        this.capturedB = capturedB
    }

    constructor(channel: ReceiveChannel<*>, indication: b_2, firstState: MutableState<*>, secondState: MutableState<*>) {
        caseIndex = 6
        savedJob = channel
        savedValue = indication
        capturedA = firstState
        capturedB = secondState
    }

    constructor(mutatorMutex: i0_2, block: suspend () -> Any?) {
        caseIndex = 7
        capturedA = mutatorMutex
        capturedB = block
    }

    /**
     * Keeps receiving until the channel is closed or this coroutine is cancelled, then returns
     * Unit.
     */
    private suspend fun collectAndLaunch(scope: CoroutineScope): Any {
        val channel = savedJob as ReceiveChannel<*>
        for (item in channel) {
            // every received element is handled in order
            // Children are launched in the caller's scope, so that scope does not complete until
            // every launched task finishes.
            scope.launch(
                block = LaunchTask(item, savedValue, capturedA, capturedB, null, 23)
                    as (suspend CoroutineScope.() -> Unit)
            )
        }
        return Unit
    }

    private suspend fun runMutexedTask(scope: CoroutineScope): Any? {
        val mutatorMutex = capturedA as i0_2
        // The non-null assertion throws if the scope has no Job. The new entry is built from that
        // Job so that a later call can cancel this one.
        val mutator = h0_2(scope.coroutineContext[Job]!!)
        val currentMutator = mutatorMutex.a
        while (true) {
            val oldMutator = currentMutator.get() as h0_2?
            // the priority comparison is constant and never throws
            if (oldMutator != null && 1 - 1 < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // Spins until the swap succeeds. Any entry that was displaced is cancelled only after
            // this call's entry is installed, so the newest caller wins.
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                if (oldMutator != null) {
                    oldMutator.a.cancel(InterruptedMutationException("Mutation interrupted", 3))
                }
                break
            }
        }
        // Even after the older call is cancelled, this call waits on the lock until the older
        // block has left it, so blocks never run at the same time.
        val lock = mutatorMutex.b as Mutex
        return lock.withLock {
            try {
                (capturedB as suspend () -> Any?).invoke()
            } finally {
                // Clears the slot only while it still holds this call's entry. If a newer call has
                // already replaced it, get() no longer matches and the loop ends without touching
                // the newer entry.
                while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
                }
            }
        }
    }

    /**
     * The observer is added before the loop so that changes made while queries run are still
     * reported. Each element from the savedValue channel causes one Callable call, and its result
     * is sent on, which suspends if the receiver is slow. The finally block removes the observer
     * when the channel closes or the coroutine is cancelled.
     */
    private suspend fun runCallableWithRetry(): Any {
        val database = savedState as RoomDatabase
        val observer = savedJob as InvalidationTracker.Observer
        database.invalidationTracker.addObserver(observer)
        try {
            val resultChannel = capturedB as SendChannel<Any?>
            for (signal in savedValue as ReceiveChannel<*>) {
                val result = (capturedA as Callable<*>).call()
                resultChannel.send(result)
            }
        } finally {
            database.invalidationTracker.removeObserver(observer)
        }
        return Unit
    }

    private suspend fun loadEmail(): Any {
        val emailId = capturedB as String
        val vm = capturedA as EmailDetailViewModel
        val lastError = vm.lastError
        val sentEmailDao = vm.sentEmailDao
        val selectedEmail = vm.selectedEmail
        val emailDao = vm.emailDao
        try {
            val email = emailDao.getEmailById(emailId)
            // A missing id only sets the error text. The email currently shown is left in place.
            if (email == null) {
                lastError.value = "Email not found"
                return Unit
            }
            // Per-email UI state is reset only when switching to a different email, so reloading
            // the same id keeps its draft, suggestions and attachments.
            if (selectedEmail.value?.id != email.id) {
                vm.composeMode.value = null
                vm.draftBody.value = null
                vm.originalDraftBody = null
                vm.draftDirty = false
                vm.pendingDraftId.value = null
                vm.suggestionList.value = null
                vm.attachments.value = null
                vm.isSummaryEnabled.value = false
                vm.feedbackRating.value = null
                vm.isAutoSummarizing.value = false
            }
            if (!email.isUnread) {
                selectedEmail.value = email
            } else {
                // Marks the email read in a Room transaction, then shows a copy with isUnread
                // false instead of querying the row again. Syncing with Gmail happens only for the
                // GMAIL provider when the setting is on, and a failure there is only logged.
                CoroutinesRoom.execute(emailDao.db, true, EmailDaoCallable(emailDao, emailId, 2) as Callable<Unit>)
                selectedEmail.value = email.copy(isUnread = false)
                if (email.provider == "GMAIL" && vm.settingsRepository.syncReadStateEnabled.first()) {
                    val result = vm.gmailRepository.markAsRead(emailId, email.accountEmail)
                    if (result.isFailure) {
                        Log.w(
                            "EmailDetailViewModel",
                            "Failed to sync read state to Gmail (non-fatal): " + emailId,
                            result.exceptionOrNull()
                        )
                    }
                }
            }

            // The thread list leaves out the opened email and is sorted by timestamp, oldest
            // first.
            val threadId = email.threadId
            val threadEmails = emailDao.getEmailsByThread(threadId)
                .filter { it.id != emailId }
                .sortedBy { it.timestamp }
            vm.threadEmails.value = threadEmails

            // Sent messages are gathered twice, once by thread id and once by the ones replying to
            // this email, because a reply may carry only one of the two links.
            val threadQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM sent_emails WHERE threadId = ? ORDER BY sentAt ASC", 1
            )
            if (threadId == null) {
                threadQuery.bindNull(1)
            } else {
                threadQuery.bindString(1, threadId)
            }
            val sentInThread = CoroutinesRoom.execute(
                sentEmailDao.db,
                false,
                CancellationSignal(),
                SentEmailQueryCallable(sentEmailDao, threadQuery, 2) as Callable<List<SentEmailEntity>>
            )

            val replyQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM sent_emails WHERE inReplyTo = ? ORDER BY sentAt ASC", 1
            )
            if (emailId == null) {
                replyQuery.bindNull(1)
            } else {
                replyQuery.bindString(1, emailId)
            }
            val sentReplies = CoroutinesRoom.execute(
                sentEmailDao.db,
                false,
                CancellationSignal(),
                SentEmailQueryCallable(sentEmailDao, replyQuery, 1) as Callable<List<SentEmailEntity>>
            )

            // Replies come first, so distinctBy keeps the reply copy of any id found by both
            // queries. The merged list is then ordered by sentAt.
            val sentEmails = (sentReplies + sentInThread)
                .distinctBy { it.id }
                .sortedBy { it.sentAt }
            // drop sent messages that already show up among the received thread emails
            val visibleSent = sentEmails.filter { sent ->
                val sentBody = sent.body.trim()
                // A sent message is hidden when some received thread email matches it on four
                // points. It must come from the account address, ignoring case, and have the same
                // subject. It must lie within 120000 ms of the send time, so sent at 1000000 and
                // received at 1090000 gives 90000 and passes. Finally, the bodies must match after
                // trimming, or one must contain the other. A received body that is null becomes
                // "", which sentBody always contains, so it matches whenever the other three
                // points hold.
                threadEmails.none { received: EmailEntity ->
                    val receivedBody = received.body
                    received.fromAddress.equals(email.accountEmail, ignoreCase = true) &&
                        received.subject == sent.subject &&
                        Math.abs(received.timestamp - sent.sentAt) <= 120000L &&
                        (receivedBody?.trim() == sentBody ||
                            receivedBody != null && receivedBody.contains(sentBody) ||
                            sentBody.contains(receivedBody?.trim() ?: ""))
                }
            }
            vm.sentReplies.value = visibleSent
            vm.onEmailLoaded(email)
            vm.loadAccount(email.accountEmail)

            vm.unsubscribeInfo.value = UnsubscribeLinks.parse(email.body)
        } catch (e: Exception) {
            Log.e("EmailDetailViewModel", "Failed to load email", e)
            lastError.value = "Failed to load email: " + e.message
        }
        return Unit
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseIndex) {
            0 -> {
                val pointerScope = savedState as PointerInputScope
                // The pointer scope is wrapped in a PressScope, and a fresh GestureTask handles
                // each gesture that awaitEachGesture delivers.
                val pressScope = PressScope(pointerScope)
                val gesture = GestureTask(scope, savedJob, savedValue, capturedA, capturedB, pressScope, null)
                pointerScope.awaitEachGesture(gesture as (suspend AwaitPointerEventScope.() -> Unit))
                return Unit
            }

            1 -> {
                val sessionTimeoutMs: Long = 60000L
                val isActive = savedState as State<Boolean>
                val isPaused = savedJob as State<Boolean>
                val lastActivityAt = savedValue as State<Long?>
                // The condition is checked before each 5000 ms wait, so pausing or stopping ends
                // the loop within about one interval. For example, with the last activity at t,
                // the check at t+65000 gives 65000 > 60000, which cancels the recorder, plays two
                // tones, waits 300 ms and then invokes the callback once.
                while (isActive.value && !isPaused.value) {
                    delay(5000L)
                    val last = lastActivityAt.value
                    if (last != null && System.currentTimeMillis() - last > sessionTimeoutMs) {
                        val recorder = capturedA as AudioRecorder
                        recorder.cancel()
                        TonePlayer.playTones(392.0, 329.63)
                        delay(300L)
                        (capturedB as () -> Unit).invoke()
                        return Unit
                    }
                }
                return Unit
            }

            2 -> {
                val showSnackbar = capturedB as State<Boolean>
                // Nothing is shown unless the flag is set. The action callback runs only when the
                // action was pressed, while snackbarPending is cleared after a dismissal as well.
                if (!showSnackbar.value) return Unit
                val snackbarHostState = savedHandle as SnackbarHostState
                val result = snackbarHostState.showSnackbar(
                    savedState as String,
                    savedJob as String,
                    duration = SnackbarDuration.Long
                )
                if (result == SnackbarResult.ActionPerformed) {
                    (savedValue as () -> Unit).invoke()
                }
                (capturedA as EmailDetailViewModel).snackbarPending.value = false
                return Unit
            }

            3 -> {
                return loadEmail()
            }

            4 -> {
                val observer = capturedA as c3_2
                val lifecycleOwner = savedValue as LifecycleOwner
                var durationScaleJob: Job? = null
                try {
                    // When the Ref holds a value, it is given the current d3_2 value once right
                    // away, and then a child CollectTask (case 21) is launched with both.
                    val motionScale = (savedState as Ref.ObjectRef<*>).element as x1_2?
                    if (motionScale != null) {
                        val durationScale = d3_2.a((capturedB as View).context.applicationContext)
                        motionScale.f.f((durationScale.value as Number).toFloat())
                        durationScaleJob = scope.launch(
                            block = CollectTask(durationScale, motionScale, null, 21)
                                as (suspend CoroutineScope.() -> Unit)
                        )
                    }
                    (savedJob as Recomposer).runRecomposeAndApplyChanges()
                } finally {
                    // The child is cancelled explicitly because it was launched in this scope and
                    // would otherwise outlive the recomposer run. The observer is removed whether
                    // the run returns or throws.
                    durationScaleJob?.cancel()
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
                return Unit
            }

            5 -> {
                val vm = savedValue as SubscriptionViewModel
                val settingsVm = savedHandle as SettingsViewModel
                val state = capturedB as State<SubscriptionUiState>
                val purchaseResult = state.value.purchaseResult
                if (purchaseResult is SuccessState) {
                    // Only the casing of known tiers is normalized: "pRo" becomes "PRO" in upper
                    // case and then "Pro", while unknown names pass through as they are. The name
                    // is then put into the format string from savedJob.
                    var tierName = purchaseResult.tier
                    val upperCase = tierName.uppercase(Locale.ROOT)
                    if (upperCase == "PRO") {
                        tierName = "Pro"
                    } else if (upperCase == "MAX") {
                        tierName = "Max"
                    }
                    // Both the success and error branches refresh the subscription before the
                    // snackbar and clear the purchase result after showSnackbar returns. Any other
                    // purchase result does nothing.
                    settingsVm.refreshSubscription()
                    (savedState as SnackbarHostState).showSnackbar(String.format(savedJob as String, tierName))
                    vm.clearPurchaseResult()
                } else if (purchaseResult is ErrorState) {
                    settingsVm.refreshSubscription()
                    (savedState as SnackbarHostState).showSnackbar(capturedA as String)
                    vm.clearPurchaseResult()
                }
                return Unit
            }

            6 -> {
                return collectAndLaunch(scope)
            }

            7 -> {
                return runMutexedTask(scope)
            }

            8 -> {
                return runCallableWithRetry()
            }

            else -> {
                val service = capturedA as EmbeddingService
                val texts = capturedB as ArrayList<String>
                // Initialization is outside the try, so its exceptions reach the caller instead of
                // falling back to empty vectors.
                if (!service.isInitialized) {
                    service.initialize()
                }
                return try {
                    val vectors = ArrayList<FloatArray>(texts.size)
                    // Texts are encoded one at a time on Dispatchers.IO, and the model is read
                    // again for each one. Either a null model or a null vector throws.
                    for (text in texts) {
                        val model = service.model
                            ?: throw IllegalStateException("Embedding model not initialized")
                        val vector = withContext(Dispatchers.IO) { model.encode(text) }
                            ?: throw IllegalStateException("Embedding model not initialized")
                        vectors.add(vector)
                    }
                    vectors.mapTo(ArrayList(vectors.size)) { service.normalize(it) }
                } catch (e: Exception) {
                    Log.e("EmbeddingService", "Failed to encode batch of " + texts.size + " texts", e)
                    // On any failure inside the try, each input text gets a zero-filled array of
                    // 384 floats, so the result still has one entry per input.
                    texts.mapTo(ArrayList(texts.size)) { FloatArray(384) }
                }
            }
        }
    }
}
