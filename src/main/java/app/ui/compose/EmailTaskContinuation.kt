/*
 * Runs one of many small coroutine bodies, chosen by caseIndex, that update screen state, launch
 * follow-up work, show toasts, revoke Google access, manage job slots or set up the local model. A
 * coroutine builder calls invoke with its receiver; invoke calls create to make a fresh instance,
 * and then runs invokeSuspend on that copy. Each body reads two values: capturedValue, fixed at
 * construction, and receiver, which comes from a constructor or from create's argument. No body
 * suspends, so each one returns its value or Unit directly and ignores the incoming result.
 */
package app.ui.compose

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.llama.cpp.LLamaAndroid
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.viewModelScope
import app.compose.AttachmentInfo
import app.core.RagSuspendLambda
import app.drafts.ComposeTaskContinuation
import app.inbox.EmailListItemData
import app.jobs.InterruptibleBlock
import app.jobs.JobHolder
import app.llama.IdleState
import app.llama.LoadedState
import app.mail.GmailAuthManager
import app.mail.OnboardingPrefs
import app.mail.OnboardingPrefsStore
import app.models.DownloadError
import app.prefs.PreferenceEditor
import app.resources.ResourceHandle
import app.rules.Rule
import app.settings.ui.CompletionCallback
import app.settings.ui.RestoreResult
import app.store.FailedStoreState
import app.store.FinalStoreState
import app.subscription.SubscriptionUiState
import app.tasks.LaunchedTaskContinuation
import app.tasks.ScopedTaskContinuation
import app.vector.VectorStore
import app.voice.EmailContextForVoice
import app.voice.VoiceEmailContext
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

/**
 * Coroutine body shared by several screens; [caseIndex] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class EmailTaskContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Chooses the branch in invokeSuspend and, in create and invoke, how the receiver is filled
     * and whether the result is returned; any index from 29 up falls into the final else body.
     */
    val caseIndex: Int
    /**
     * The value fixed at construction, such as a view model, a state holder, a message payload or
     * a callback, depending on caseIndex.
     */
    val capturedValue: Any?
    var receiver: Any? = null

    /**
     * Used by create for bodies whose receiver comes from the coroutine argument; receiver stays
     * null until create assigns it.
     */
    constructor(capturedValue: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.capturedValue = capturedValue
    }

    /**
     * Keeps a receiver supplied up front, so create can copy it unchanged into each new instance.
     */
    constructor(receiver: Any?, capturedValue: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.capturedValue = capturedValue
    }

    /**
     * Builds the instance that actually runs, so one template can be launched many times without
     * sharing a receiver between runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            // These bodies take the coroutine's receiver as their argument.
            0, 2, 4, 10, 15, 17 -> {
                // For indices 0, 2, 4, 10, 15 and 17, the builder's argument becomes the receiver,
                // such as a CoroutineScope for case 2 or a PreferenceEditor for case 15.
                val task = EmailTaskContinuation(capturedValue, continuation, caseIndex)
                task.receiver = value
                task
            }
            else -> EmailTaskContinuation(receiver, capturedValue, continuation, caseIndex)
        } as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // Both branches run the body on the new instance from create, not on this template.
        val task = create(value, completion as Continuation<*>) as EmailTaskContinuation
        return when (caseIndex) {
            // These indices return the body's own result, such as a Boolean, an attachment list or
            // a recovery result. Every other index discards it and returns Unit.
            4, 6, 10, 13, 14, 17 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                // Any exception thrown by release is caught by runCatching and dropped, so this
                // body always finishes with Unit.
                val resourceHandle = capturedValue as ResourceHandle
                runCatching {
                    resourceHandle.release()
                }
                return Unit
            }
            1 -> {
                // A null context leaves the current voice draft untouched.
                val resultValue = receiver as EmailContextForVoice?
                if (resultValue != null) {
                    val voiceEmailViewModel = capturedValue as VoiceEmailViewModel
                    val email: EmailEntity = resultValue.email
                    val summary: String = resultValue.summary
                    val id: String = email.id
                    // A missing subject or body becomes an empty string, so the draft never holds
                    // null text.
                    val subject = email.subject ?: ""
                    val body = email.body ?: ""
                    val sender: String = email.sender
                    // The email id is passed in both the first and the last position of the
                    // context.
                    voiceEmailViewModel.draft = VoiceEmailContext(id, subject, body, summary, sender, id)
                }
                return Unit
            }
            2 -> {
                val coroutineScope = receiver as CoroutineScope
                val lifecycleScope = capturedValue as LifecycleCoroutineScopeImpl
                val cycle = lifecycleScope.lifecycle

                // Lifecycle.State is ordered DESTROYED < INITIALIZED < CREATED < STARTED <
                // RESUMED, so only a DESTROYED lifecycle reaches the else branch and cancels the
                // scope. Any other state registers the observer.
                if (cycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    cycle.addObserver(lifecycleScope)
                } else {
                    coroutineScope.coroutineContext.cancel()
                }
                return Unit
            }
            3 -> {
                val browserViewModel = receiver as BrowserViewModel
                val url = capturedValue as String
                browserViewModel.stateFlow.value = url
                return Unit
            }
            4 -> {
                // Returns true only when the captured value is the same object as the receiver,
                // compared by reference, and is neither a FinalStoreState nor a FailedStoreState.
                val current = capturedValue
                return current !is FinalStoreState && current !is FailedStoreState && receiver === current
            }
            5 -> {
                // A null draft id launches nothing. A non-null id starts draft work in the view
                // model's scope, which ends when that view model is cleared.
                val draftId = receiver as Long?
                if (draftId != null) {
                    val composeViewModel = capturedValue as ComposeViewModel
                    val longValue: Long = draftId
                    composeViewModel.viewModelScope.launch(
                        block = ComposeTaskContinuation(composeViewModel, longValue, null, 1)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            // The draft's attachments, moved to app.ui.compose2.readDraftAttachments, which is built.
            6 -> return app.ui.compose2.readDraftAttachments((capturedValue as ComposeViewModel).appContext, (receiver as DraftEntity).attachmentsJson)
            7 -> {
                val lLamaAndroid = receiver as LLamaAndroid
                val modelPath = capturedValue as String

                // Setup runs only from IdleState; any other state throws before a handle is
                // created.
                if (lLamaAndroid.b.get() !is IdleState) {
                    throw IllegalStateException("Model already loaded")
                }
                val model = LLamaAndroid.i(lLamaAndroid, modelPath)
                // Each handle is checked against 0L in order. The first zero throws with its own
                // message, and the state is set to LoadedState only after all four checks pass.
                if (model == 0L) {
                    throw IllegalStateException("load_model() failed")
                }
                val context = LLamaAndroid.k(lLamaAndroid, model)
                if (context == 0L) {
                    throw IllegalStateException("new_context() failed")
                }
                val batch = LLamaAndroid.j(lLamaAndroid)
                if (batch == 0L) {
                    throw IllegalStateException("new_batch() failed")
                }
                val sampler = LLamaAndroid.l(lLamaAndroid)
                if (sampler == 0L) {
                    throw IllegalStateException("new_sampler() failed")
                }
                lLamaAndroid.b.set(LoadedState(model, context, batch, sampler))
                return Unit
            }
            8 -> {
                // Updates only an entry whose id is already in the map; an email that is not yet
                // present is never added.
                val emailEntity = (receiver as MutableState<EmailEntity?>).value
                if (emailEntity != null) {
                    val id = emailEntity.id
                    val map = capturedValue as MutableMap<String, EmailEntity>
                    if (map.containsKey(id)) {
                        map[id] = emailEntity
                    }
                }
                return Unit
            }
            9 -> {
                val emailDetailViewModel = receiver as EmailDetailViewModel
                val emailId = capturedValue as String
                emailDetailViewModel.viewModelScope.launch(
                    block = ScopedTaskContinuation(emailDetailViewModel, emailId, null, 3)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            10 -> {
                val coroutineScope = receiver as CoroutineScope
                val jobHolder = capturedValue as JobHolder
                // Takes the previous job out of the slot and leaves the slot empty. The old job is
                // handed to the new task, and the new job is then offered back into the slot.
                val previousJob = jobHolder.currentJob.getAndSet(null)
                val jobReference = jobHolder.currentJob
                val launchedJob = coroutineScope.launch(
                    block = LaunchedTaskContinuation(previousJob, jobHolder, null, 25)
                        as suspend CoroutineScope.() -> Unit
                )
                // Returns true when the new job lands in the empty slot. If another caller filled
                // the slot first, it returns false and leaves that job in place. If the compare
                // fails but the slot reads null again, the loop retries.
                var stored = false
                while (true) {
                    if (jobReference.compareAndSet(null, launchedJob)) {
                        stored = true
                    } else if (jobReference.get() == null) {
                        continue
                    }
                    return stored
                }
            }
            11 -> {
                // Clears the mutable flag only when the observed state is false, so a true state
                // leaves it unchanged.
                if (!(receiver as State<Boolean>).value) {
                    (capturedValue as MutableState<Boolean>).value = false
                }
                return Unit
            }
            12 -> {
                val emailListItemData = (receiver as MutableState<EmailListItemData?>).value
                // With no selected item, nothing is launched.
                if (emailListItemData != null) {
                    val inboxViewModel = capturedValue as InboxViewModel
                    inboxViewModel.viewModelScope.launch(
                        block = LaunchedTaskContinuation(inboxViewModel, emailListItemData, null, 29)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            13 -> {
                return app.vector.recoverCorruptVectorDatabase(receiver as VectorStore, capturedValue as File)
            }
            14 -> {
                val email = capturedValue as String
                val context = (receiver as GmailAuthManager).appContext
                try {
                    val accounts = AccountManager.get(context).getAccountsByType("com.google")
                    var account: Account? = null
                    for (candidate in accounts) {
                        if (candidate.name.equals(email, ignoreCase = true)) {
                            account = candidate
                            break
                        }
                    }
                    if (account == null) {
                        Log.w("GmailAuthManager", "No Google account on the device for " + email + "; nothing to revoke")
                        return false
                    }
                    // A failure to get the token, like any other exception in this try block, is
                    // logged and reported as false.
                    val token = GoogleAuthUtil.getToken(
                        context, account, "oauth2:https://www.googleapis.com/auth/gmail.modify"
                    )
                    val okHttpClient = OkHttpClient()
                    val request = Request.Builder().url("https://oauth2.googleapis.com/revoke").post(
                        FormBody.Builder().add("token", token).build()
                    ).build()
                    // A network failure still clears the local token, but reports failure.
                    val successful = try {
                        // use closes the response after isSuccessful is read, so the connection is
                        // released on every path.
                        okHttpClient.newCall(request).execute().use { response ->
                            response.isSuccessful
                        }
                    } catch (e: IOException) {
                        false
                    }
                    GoogleAuthUtil.clearToken(context, token)
                    return successful
                } catch (e4: java.lang.Exception) {
                    Log.e("GmailAuthManager", "Failed to revoke access for " + email, e4)
                    return false
                }
            }
            15 -> {
                val preferenceEditor = receiver as PreferenceEditor
                val prefsStore = capturedValue as OnboardingPrefsStore
                // Removes the stored key of every OnboardingPrefs entry, using the store to build
                // each key.
                for (pref in OnboardingPrefs.values()) {
                    preferenceEditor.remove(OnboardingPrefsStore.keyFor(prefsStore, pref))
                }
                return Unit
            }
            16 -> {
                val rulesState = (receiver as RulesViewModel).rulesState
                val rules = rulesState.value as Iterable<Rule>
                val ruleId = capturedValue as String
                // Presizes the new list to the old size when it is a Collection, and to 10
                // otherwise.
                val updatedRules = ArrayList<Rule>(if (rules is Collection<*>) rules.size else 10)
                for (rule in rules) {
                    var item = rule
                    // Every rule whose id matches is rebuilt with enabled flipped and all other
                    // fields copied. Duplicate ids are each toggled, and an unknown id leaves all
                    // rules unchanged.
                    if (rule.id == ruleId) {
                        item = Rule(
                            rule.id,
                            rule.name,
                            rule.description,
                            rule.priority,
                            rule.color,
                            rule.action,
                            !rule.enabled
                        )
                    }
                    updatedRules.add(item)
                }
                // Assigns a new list instead of changing the old one, so observers of the state
                // receive a new value.
                rulesState.value = updatedRules
                return Unit
            }
            17 -> {
                val coroutineContext = (receiver as CoroutineScope).coroutineContext
                val block = capturedValue as InterruptibleBlock
                try {
                    // The job comes from the receiver scope's context, so this body is tied to the
                    // cancellation of the coroutine that runs it.
                    val job = coroutineContext.job
                    val threadState = ThreadState(job)
                    threadState.g = if (job is JobSupport) {
                        job.P(true, true, threadState)
                    } else {
                        job.invokeOnCompletion(
                            onCancelling = true,
                            invokeImmediately = true,
                            handler = threadState::invoke
                        )
                    }
                    val stateUpdater = ThreadState.h
                    while (true) {
                        val state = stateUpdater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                ThreadState.c(state)
                                throw NullPointerException()
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        // The block runs inside try/finally, so the cleanup call on the thread
                        // state follows whether it returns or throws.
                        try {
                            return block.invoke()
                        } finally {
                            threadState.a()
                        }
                    }
                } catch (e6: java.lang.InterruptedException) {
                    // An interrupt during the blocking block is rethrown as a
                    // CancellationException whose cause is the original InterruptedException.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e6)
                }
            }
            18 -> {
                // Null text leaves the target state unchanged.
                val text = receiver as String?
                if (text != null) {
                    (capturedValue as MutableState<String>).value = text
                }
                return Unit
            }
            19 -> {
                // A non-null receiver value clears the view model's status message. A null value
                // leaves the message as it is.
                if ((receiver as MutableState<String?>).value != null) {
                    (capturedValue as NorviNoViewModel).statusMessage.value = null
                }
                return Unit
            }
            20 -> {
                // A duration of 0 is Toast.LENGTH_SHORT. After the toast, the callback is told the
                // clear succeeded.
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "Emails cleared",
                    0
                ).show()
                val callback = capturedValue as CompletionCallback
                callback.invoke(true)
                return Unit
            }
            21 -> {
                // A duration of 1 is Toast.LENGTH_LONG; a null message in the error shows as
                // "null".
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "Download failed: " + (capturedValue as DownloadError).message,
                    1
                ).show()
                return Unit
            }
            22 -> {
                (receiver as UiCallbacks).invoke(capturedValue as Intent)
                return Unit
            }
            23 -> {
                // A null account still shows the toast, with "null" in place of the email.
                val gmailSignInAccount = capturedValue as GoogleSignInAccount?
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "Gmail connected: " + gmailSignInAccount?.email,
                    0
                ).show()
                return Unit
            }
            24 -> {
                // The captured string is the file name appended after "Downloads/".
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "Database backed up to Downloads/" + (capturedValue as String),
                    1
                ).show()
                return Unit
            }
            25 -> {
                val application = (capturedValue as SettingsViewModel).application
                val restoreResult = receiver as RestoreResult
                val message: String

                // With embeddings 120 and conversations 8, the success text reads "Database
                // restored successfully!\n120 messages, 8 conversations". The embeddings count is
                // shown under the label "messages".
                if (restoreResult.success) {
                    message = "Database restored successfully!\n" + restoreResult.embeddings +
                        " messages, " + restoreResult.conversations + " conversations"
                } else {
                    message = "Database restore failed: " + restoreResult.message
                }
                Toast.makeText(
                    application,
                    message,
                    1
                ).show()
                return Unit
            }
            26 -> {
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "Failed to remove account: " + (capturedValue as Throwable).message,
                    1
                ).show()
                return Unit
            }
            27 -> {
                Toast.makeText(
                    (receiver as SettingsViewModel).application,
                    "No password found for account",
                    1
                ).show()
                // The callback always receives false here, after the toast.
                val callback = capturedValue as (Boolean) -> Unit
                callback.invoke(false)
                return Unit
            }
            28 -> {
                val norviNoViewModel = capturedValue as NorviNoViewModel
                // A non-null box id launches loading for that box. A null id resets the selection
                // to no box, no suggestions, an empty name, filter "ANY" and no filtered boxes.
                val boxId = receiver as Long?
                if (boxId != null) {
                    val longValue: Long = boxId
                    norviNoViewModel.viewModelScope.launch(
                        block = RagSuspendLambda(norviNoViewModel, longValue, null, 7)
                            as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    norviNoViewModel.selectedBox.value = null
                    norviNoViewModel.suggestions.value = emptyList()
                    norviNoViewModel.boxName.value = ""
                    norviNoViewModel.filterType.value = "ANY"
                    norviNoViewModel.filteredBoxes.value = emptyList()
                }
                return Unit
            }
            else -> {
                // Runs the receiver action only while the subscription state reports isSubscribed;
                // otherwise nothing happens.
                val subscriptionState = capturedValue as MutableState<SubscriptionUiState>
                if (subscriptionState.value.isSubscribed) {
                    (receiver as () -> Unit).invoke()
                }
                return Unit
            }
        }
    }
}
