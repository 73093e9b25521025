/*
 * Runs one of twenty-nine numbered coroutine bodies, or a fallback for any other number, chosen by
 * the integer kind. Target and argument are fixed at construction, and the receiver arrives with
 * each call. Some bodies simply forward to a view model, repository, animatable or flow collector.
 * Others hold their own logic: logo rotation, snackbar timeout, embedding restore, search index
 * clearing, Drive sign-in, spam domain lists and checkout verification. Every cast is unchecked,
 * so each kind must be paired with a target, argument and receiver of the expected types, or the
 * call throws ClassCastException.
 */
package app.inbox

import actions.ActionTasks
import actions.ActivityLauncher
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.SQLiteVec
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.ChatResponse
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.models.VerifySessionResponse
import com.ixrovio.raiemail.data.remote.RelayApiService
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import helpers.IoTasks
import helpers.StateCollector
import java.io.File
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import motion.LogoMotion
import repository.AccountRepository
import app.mail.AuthRepository
import repository.GoogleSignInHelper
import repository.MailboxRepository
import app.mail.SpamRepository
import repository.SyncCoordinator
import repository.SyncRequest
import settingsui.DriveStatusRefresh
import settingsui.SettingsMainTasks
import settingsui.SpamDomainItem
import storage.StorageTasks
import subscriptionui.PurchaseError
import subscriptionui.PurchaseLoading
import subscriptionui.PurchaseSuccess
import t0.a7_2
import t0.k7_2
import t0.p2_2
import t0.s2_2
import t0.z6_2
import vecnative.NativeVectorStore
import vectordb.EmbeddingBackup
import vectordb.VectorDatabase
import vectordb.VectorDbTasks
import app.vector.VectorEmailDatabase

/**
 * Coroutine bodies used by view models, repositories, databases and UI, chosen by [kind].
 * Tasks that run with a receiver (scope, pointer scope, producer or collector) get it through [invoke].
 */
@Suppress("UNCHECKED_CAST")
class SuspendTasks(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Uses the spam list view model as target and fixes kind 23, so invoking the instance loads
     * domain suggestions.
     */
    constructor(model: SpamListViewModel) : this(model, null, 23)

    /**
     * Leaves target null, which suits kinds whose body reads only argument and receiver, such as
     * 2, 7, 11, 19 and the fallback; with kind 18 a null target makes the body return at once.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /**
     * Only kinds 3, 4, 11, 13, 15 and the fallback read the receiver, so other kinds may be
     * invoked with null.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> summarizeEmails()
        1 -> summarizeSender()
        2 -> spinLogo()
        // Runs a single awaitPointerEventScope session on the pointer input receiver, with the
        // block built from the argument function.
        3 -> (receiver as PointerInputScope).awaitPointerEventScope(
            o0.t(argument as Function1<Any?, Any?>, null, 0) as suspend AwaitPointerEventScope.() -> Unit
        )
        4 -> {
            // coroutineScope returns only after every child launched inside the block has
            // finished, so this kind stays suspended for as long as that work runs.
            coroutineScope(
                c7.y_2(receiver as PointerInputScope, argument as k0.e1_2, null, 3) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        5 -> settleAndRun()
        6 -> deleteConversationEmbeddings()
        7 -> initializeVectorDatabase()
        8 -> restoreEmbedding()
        9 -> hasEmailEmbedding()
        10 -> {
            (target as LegalGateViewModel).submitAcceptance(argument as String)
            Unit
        }
        11 -> trackConstraints(receiver as ProducerScope<Any?>)
        12 -> {
            (target as SyncCoordinator).submit(argument as SyncRequest)
            Unit
        }
        13 -> {
            val owner = argument as s0.p_2
            // Suspends while the owner's flow emits, passing each value to a collector that also
            // holds the calling CoroutineScope; it returns only when that flow completes.
            owner.s.a().collect(c7.g0_2(6, owner, receiver as CoroutineScope))
            Unit
        }
        14 -> {
            ((target as c2.x_2).c as Animatable<Float, AnimationVector1D>)
                .animateTo(0.0f, argument as AnimationSpec<Float>)
            Unit
        }
        // awaitEachGesture runs the block again for each new gesture, whereas kind 3 runs its
        // block only once.
        15 -> {
            (receiver as PointerInputScope).awaitEachGesture(
                o0.t(argument as j2.o1_2, null, 1) as suspend AwaitPointerEventScope.() -> Unit
            )
            Unit
        }
        16 -> {
            val animatable = target as s2_2
            val elevation = argument as p2_2
            val first = elevation.a
            val second = elevation.b
            val fourth = elevation.d
            val third = elevation.c
            animatable.a = first
            animatable.b = second
            animatable.c = fourth
            animatable.d = third
            animatable.b()
            Unit
        }
        17 -> {
            (target as s2_2).a(argument as c0.j_2)
            Unit
        }
        18 -> dismissSnackbarAfterTimeout()
        19 -> clearSearchIndexes()
        20 -> {
            (target as MailboxRepository).mailboxClient.release(argument as String)
            Unit
        }
        21 -> startDriveSignIn()
        22 -> completeDriveSignIn()
        23 -> loadDomainSuggestions()
        24 -> removeSpamDomain()
        25 -> {
            (target as AccountRepository).accountFlow.collect(StateCollector(argument as MutableStateFlow<Any?>, 7))
            Unit
        }
        26 -> {
            (target as Flow<Any?>).collect(x0.b2_2(argument as x0.e1_2, 1))
            Unit
        }
        27 -> x5.i_2.a(target as x5.i_2, argument as h6.i_2, 1)
        28 -> verifyCheckoutSession()
        else -> {
            // Any unlisted kind collects the argument SharedFlow into the receiver collector; a
            // SharedFlow never completes, so this returns only through cancellation or an
            // exception.
            val holder = kotlin.jvm.internal.w_2()
            (argument as SharedFlow<Any?>).collect(c7.g0_2(12, holder, receiver as FlowCollector<Any?>))
        }
    }

    private suspend fun summarizeEmails(): Any? {
        (target as InboxViewModel).summarizeBatch(argument as List<EmailListItemData>)
        return Unit
    }

    private suspend fun summarizeSender(): Any? {
        (target as InboxViewModel).summarizeSender(argument as String)
        return Unit
    }

    /**
     * Style ordinal 0 spins in endless half turns while motion is enabled, ordinal 1 eases to a
     * resting full turn, and any other ordinal returns without moving.
     */
    private suspend fun spinLogo(): Any? {
        val rotation = argument as Animatable<Float, AnimationVector1D>
        when (LogoMotion.style().ordinal) {
            0 -> {
                if (!LogoMotion.isEnabled()) {
                    return Unit
                }
                // The first half turn is slower than the following ones.
                var firstTurn = true
                // The loop has no exit; it ends only when the calling coroutine is cancelled,
                // which surfaces from animateTo or delay as a CancellationException.
                while (true) {
                    // Each step targets the current value plus 180, so the angle keeps growing: 0,
                    // 180, 360 and so on.
                    rotation.animateTo(
                        rotation.value + 180.0f,
                        tween(if (firstTurn) 1900 else 1500, easing = x.w_2.a)
                    )
                    // After the first turn each cycle lasts 1500 + 480 = 1980 ms.
                    delay(480L)
                    firstTurn = false
                }
            }
            1 -> {
                // Finish on a full turn, at least half a turn away from the current angle.
                val fullTurn = ceil(rotation.value / 360.0f) * 360.0f
                val targetAngle = if (fullTurn - rotation.value < 180.0f) fullTurn + 360.0f else fullTurn
                rotation.animateTo(targetAngle, tween(868, easing = x.w_2.a))
            }
        }
        return Unit
    }

    /**
     * Calls offset.b with the negation of its current b, sets owner.c.a to false, and only then
     * runs the Runnable, so the Runnable sees both changes.
     */
    private suspend fun settleAndRun(): Any? {
        val owner = target as o2.d_2
        val offset = owner.e
        offset.b(0.0f - offset.b)
        owner.c.a.value = false
        (argument as Runnable).run()
        return Unit
    }

    private suspend fun deleteConversationEmbeddings(): Any? =
        (target as app.vector.VectorStore).deleteConversationHistory(argument as String)

    private suspend fun initializeVectorDatabase(): Any? =
        app.vector.initVectorDatabase(argument as app.vector.VectorStore)

    /**
     * Inserts one backed-up row into vec_embeddings, initializing the database first if needed. It
     * returns Unit on the Android path, null when that database is missing, or whatever
     * SQLiteVec.execute returns on the native path.
     */
    private suspend fun restoreEmbedding(): Any? {
        val database = target as VectorDatabase
        val backup = argument as EmbeddingBackup
        if (!database.initialized) {
            database.initialize()
        }
        try {
            // The Android SQLiteDatabase path is taken when custom SQLite is off or the native
            // handle is 0; otherwise one literal SQL string goes to the native executor.
            if (!database.useCustomSqlite || database.nativeHandle == 0L) {
                // A missing Android database yields null rather than an exception, so callers must
                // treat null as not restored.
                val db = database.sqliteDatabase ?: return null
                // Bound arguments need no quoting, and the ByteArray embedding binds as a blob.
                db.execSQL(
                    "\n                INSERT INTO vec_embeddings\n                (message_id, conversation_id, content, role, timestamp, motion_state, embedding)\n                VALUES (?, ?, ?, ?, ?, ?, ?)\n            ",
                    arrayOf<Any?>(
                        backup.messageId,
                        backup.conversationId,
                        backup.content,
                        backup.role,
                        backup.timestamp,
                        backup.motionState,
                        backup.embedding
                    )
                )
                return Unit
            }
            Base64.encodeToString(backup.embedding, Base64.NO_WRAP)
            val messageId = backup.messageId
            // The native path takes one SQL string, so single quotes in text fields are doubled,
            // e.g. it's becomes it''s inside '...'; messageId and timestamp are concatenated
            // through their string form.
            val conversationId = backup.conversationId.replace("'", "''")
            val content = backup.content.replace("'", "''")
            val role = backup.role.replace("'", "''")
            val timestamp = backup.timestamp
            val motionState = backup.motionState
            // A null motion state becomes the bare NULL keyword, not a quoted empty string.
            val motion = if (motionState != null) "'" + motionState.replace("'", "''") + "'" else "NULL"
            val bytes = backup.embedding
            // Hex text for the x'..' blob literal.
            val hex = CharArray(bytes.size * 2)
            for (index in bytes.indices) {
                // Each byte gives two hex digits, high nibble first; masking with 0xff removes
                // sign extension, so byte -1 gives FF and byte 10 gives 0A.
                val value = bytes[index].toInt()
                hex[index * 2] = "0123456789ABCDEF"[(value and 0xff) ushr 4]
                hex[index * 2 + 1] = "0123456789ABCDEF"[value and 0xf]
            }
            val sql = "\n                    INSERT INTO vec_embeddings\n                    (message_id, conversation_id, content, role, timestamp, motion_state, embedding)\n                    VALUES (\n                        " +
                messageId + ",\n                        '" + conversationId + "',\n                        '" + content +
                "',\n                        '" + role + "',\n                        " + timestamp +
                ",\n                        " + motion + ",\n                        x'" + String(hex) +
                "'\n                    )\n                "
            // Native execution holds nativeLock, so it cannot interleave with other code on the
            // same handle that takes that lock.
            return synchronized(database.nativeLock) {
                SQLiteVec.execute(database.nativeHandle, sql)
            }
        } catch (e: Exception) {
            // The exception is logged and then rethrown, so the caller still sees the failure.
            Log.e("VectorDatabase", "Error restoring embedding for message " + backup.messageId, e)
            throw e
        }
    }

    private suspend fun hasEmailEmbedding(): Any? =
        (target as VectorEmailDatabase).hasEmbedding(argument as String)

    /**
     * Registers a listener built from the controller and producer, then keeps the producer open
     * until it is closed.
     */
    private suspend fun trackConstraints(producer: ProducerScope<Any?>): Any? {
        val controller = argument as p5.c_2
        val listener = p5.b_2(controller, producer)
        val tracker = controller.a
        synchronized(tracker.c) {
            // A duplicate add returns false, so a listener that is already registered receives no
            // second initial value.
            if (tracker.d.add(listener)) {
                // Only the first listener refreshes tracker.e from tracker.a() and calls
                // tracker.c(); later listeners receive the cached value.
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    j5.o_2.c()
                    Objects.toString(tracker.e)
                    tracker.c()
                }
                listener.a(tracker.e)
            }
        }
        // awaitClose suspends until the channel closes or the producer is cancelled, then runs the
        // cleanup built from the controller and listener.
        producer.awaitClose(f4.b_2(16, controller, listener) as () -> Unit)
        return Unit
    }

    /**
     * Waits out the snackbar's display time, then resumes its continuation with Dismissed; a null
     * target returns at once.
     */
    private suspend fun dismissSnackbarAfterTimeout(): Any? {
        val data = target as z6_2?
        if (data == null) {
            return Unit
        }
        val visuals: a7_2 = data.a
        val hasAction = visuals.b != null
        val accessibility = argument as j2.f_2?
        val duration = when (x.f_2.e(visuals.d)) {
            0 -> 4000L
            1 -> 10000L
            else -> Long.MAX_VALUE
        }
        var timeout = Long.MAX_VALUE
        if (accessibility != null) {
            val manager: AccessibilityManager = (accessibility as j2.g_2).a
            // Only finite durations are adjusted; Long.MAX_VALUE passes through unchanged.
            if (duration < 2147483647L) {
                // A snackbar with an action passes a different content flag value to the
                // recommendation call.
                val contentFlags = if (hasAction) 7 else 3
                // From API 29 the recommended value is used, unless it is Int.MAX_VALUE; in that
                // case timeout stays at Long.MAX_VALUE.
                if (Build.VERSION.SDK_INT >= 29) {
                    val recommended = j2.d1_2.a.a(manager, duration.toInt(), contentFlags)
                    if (recommended != Int.MAX_VALUE) {
                        timeout = recommended.toLong()
                    }
                } else if (!hasAction || !manager.isTouchExplorationEnabled) {
                    timeout = duration
                }
            } else {
                timeout = duration
            }
        } else {
            timeout = duration
        }
        // With Long.MAX_VALUE this delay lasts until cancellation.
        delay(timeout)
        val continuation = data.b
        // Resuming only an active continuation avoids resuming one that has already been resumed
        // or cancelled.
        if (continuation.isActive) {
            continuation.resume(k7_2.Dismissed)
        }
        return Unit
    }

    /**
     * Clears the chat index and then the email index on Dispatchers.IO, each inside its own
     * runCatching, so a failure in the first does not skip the second. Only the email Result is
     * returned; the chat outcome is only logged.
     */
    private suspend fun clearSearchIndexes(): Any? {
        val repository = argument as AuthRepository
        val chatResult = runCatching {
            withContext(
                Dispatchers.IO,
                VectorDbTasks(repository.vectorDatabase, null, 0) as suspend CoroutineScope.() -> Int
            )
        }
        chatResult.exceptionOrNull()?.let {
            Log.e("AuthRepository", "Failed to clear the chat search index", it)
        }
        val emailResult = runCatching {
            withContext(
                Dispatchers.IO,
                IoTasks(repository.emailVectorDatabase, null, 8) as suspend CoroutineScope.() -> Int
            )
        }
        emailResult.exceptionOrNull()?.let {
            Log.e("AuthRepository", "Failed to clear the email search index", it)
        }
        return emailResult
    }

    /**
     * When offline it only sets an error message. Otherwise it builds the sign-in intent and
     * passes it, with the launcher, to a task run on Dispatchers.Main.
     */
    private suspend fun startDriveSignIn(): Any? {
        val model = target as SettingsViewModel
        if (!model.networkMonitor.isConnected()) {
            model.uiState.update { it.copy(errorMessage = "No internet connection") }
            return Unit
        }
        val intent: Intent = GoogleSignInHelper(model.application).getSignInIntent()
        withContext(
            Dispatchers.Main,
            ActionTasks(argument as ActivityLauncher, intent, null, 22) as suspend CoroutineScope.() -> Any?
        )
        return Unit
    }

    /**
     * On success it marks Drive connected, with a null email if no account came back, and passes
     * the view model's scope, sync gate, timeout and a DriveStatusRefresh to q0.g_2.v. It then
     * runs the success follow-up on Main; on failure only the failure task runs on Main.
     */
    private suspend fun completeDriveSignIn(): Any? {
        val model = target as SettingsViewModel
        val result = GoogleSignInHelper(model.application).handleSignInResult(argument as Intent)
        if (result.isSuccess) {
            val account: GoogleSignInAccount? = result.getOrNull()
            model.uiState.update { it.copy(isDriveConnected = true, driveAccountEmail = account?.email) }
            q0.g_2.v(
                model.viewModelScope,
                model.driveSyncGate,
                model.driveSyncTimeoutMs,
                EmptyCoroutineContext,
                DriveStatusRefresh(model, null)
            )
            withContext(
                Dispatchers.Main,
                ActionTasks(model, account, null, 23) as suspend CoroutineScope.() -> Any?
            )
        } else {
            withContext(
                Dispatchers.Main,
                SettingsMainTasks(model, result, null, 1) as suspend CoroutineScope.() -> Any?
            )
        }
        return Unit
    }

    /**
     * isLoading is true for the whole fetch and is cleared in finally, even on error. On failure
     * domains and suggestions keep their earlier values.
     */
    private suspend fun loadDomainSuggestions(): Any? {
        val model = target as SpamListViewModel
        val spamRepository: SpamRepository = model.spamRepository
        val loading = model.isLoading
        loading.value = true
        try {
            // Up to 50 top sender domains are fetched; domains receives every item and suggestions
            // only the non-spam ones.
            val counts = model.emailRepository.getTopSenderDomains(50)
            val spamDomains = spamRepository.getSpamDomains()
            val items = counts.map { entry ->
                val domain = entry.domain
                val count = entry.count
                // Spam matching lowercases with Locale.ROOT, so Example.COM matches example.com;
                // the safe check receives the domain unchanged.
                val isSpam = spamDomains.contains(domain.lowercase(Locale.ROOT))
                val isSafe = spamRepository.isSafeDomain(entry.domain)
                SpamDomainItem(count, domain, isSpam, isSafe)
            }
            model.domains.value = items
            model.suggestions.value = items.filter { !it.isSpam }
        } catch (e: Exception) {
            Log.e("SpamListViewModel", "Failed to fetch domain suggestions", e)
        } finally {
            loading.value = false
        }
        return Unit
    }

    private suspend fun removeSpamDomain(): Any? {
        val domain = argument as String
        val model = target as SpamManageViewModel
        val statusMessage = model.statusMessage
        try {
            model.spamRepository.removeSpamDomain(domain)
            statusMessage.value = "Removed $domain from spam list"
        } catch (e: Exception) {
            Log.e("SpamManageViewModel", "Failed to remove spam domain: $domain", e)
            // An exception without a message produces the text "Failed to remove: null".
            statusMessage.value = "Failed to remove: " + e.message
        }
        return Unit
    }

    /**
     * When offline it sets an error state without calling the repository. Otherwise it shows
     * loading, verifies the session id, and refreshes the subscription on both success and failure
     * before writing the final purchase state.
     */
    private suspend fun verifyCheckoutSession(): Any? {
        val model = target as SubscriptionViewModel
        val state = model.uiState
        if (!model.networkMonitor.isConnected()) {
            state.value = state.value.copy(purchaseState = PurchaseError("No internet connection"))
            return Unit
        }
        state.value = state.value.copy(purchaseState = PurchaseLoading)
        val result = model.subscriptionRepository.verifyCheckoutSession(argument as String)
        val error = result.exceptionOrNull()
        if (error == null) {
            val response: VerifySessionResponse = result.getOrThrow()
            model.refreshSubscription(true)
            // State is read again after refreshSubscription, so fields it set are carried into the
            // copy.
            val current = state.value
            // A null plan shows as PRO in the success state, while currentPlan keeps its previous
            // value.
            val success = PurchaseSuccess(response.plan ?: "PRO")
            state.value = current.copy(
                currentPlan = response.plan ?: state.value.currentPlan,
                purchaseState = success
            )
            return Unit
        }
        Log.e("SubscriptionViewModel", "verifyCheckoutSession FAILED: " + error.message, error)
        model.refreshSubscription(true)
        // A null exception message falls back to "Verification failed".
        state.value = state.value.copy(purchaseState = PurchaseError(error.message ?: "Verification failed"))
        return Unit
    }
}
