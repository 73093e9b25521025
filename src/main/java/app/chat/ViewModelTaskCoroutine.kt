/*
 * Runs one of up to twenty-three small bodies, chosen by stateIndex, that react to state changes:
 * dismissing overlays, opening attachments, consuming pending intents and values, applying
 * settings toggles, probing mail server settings and restoring navigation entries. A caller builds
 * an instance through one of the constructors, which fill the three untyped argument slots. When
 * the task is invoked, invoke uses create to make a fresh copy with the same slots and runs
 * invokeSuspend on that copy. Each body casts the slots back to the types its constructor stored,
 * so constructors, create and invokeSuspend must agree on the slot layout per index. No body
 * suspends, and only bodies 3 and 11 return something other than Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.lambdas.LoadModelCoroutine
import auth.lock.BiometricAvailabilityChecker
import app.core.VoiceSession
import app.email.detail.showPermissionDialog
import app.inbox.EmailCategory
import app.inbox.EmailListItemData
import app.inbox.SuspendTasks
import app.mail.AutodiscoverResult
import app.mail.ExchangeAutodiscover
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import app.settings.ui.CompletionCallback
import app.settings.ui.SettingsCoroutine
import app.settings.ui.SettingsSuspendLambda
import app.settings.ui.SettingsUiState
import app.subscription.PlanEntry
import app.subscription.SubscriptionActionCoroutine
import app.viewmodel.SessionState
import app.viewmodel.ViewModelCoroutine
import app.voice2.UiState
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Suspend body shared by several screen effects; [stateIndex] picks the body to run
 * and the three argument slots hold what that body captured.
 */
class ViewModelTaskCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects both how create rebuilds the task and which branch invokeSuspend runs. create
     * rebuilds any value outside 0 to 21 with index 22.
     */
    val stateIndex: Int
    /**
     * Mutable because create, for indices 3 and 12, assigns it after construction from the value
     * passed into create. For index 3 that value is the CoroutineScope the body launches into.
     */
    var secondArg: Any? = null
    val firstArg: Any?
    val thirdArg: Any?

    constructor(
        model: SettingsViewModel,
        shown: MutableState<Boolean>,
        uiState: State<SettingsUiState>,
        completion: Continuation<*>?
    ) : super(2, completion as Continuation<Any?>?) {
        // Index 17 is fixed here. Its body reloads status through loadGmailStatus while the shown
        // flag is set.
        stateIndex = 17
        firstArg = model
        secondArg = shown
        thirdArg = uiState
    }

    /**
     * Leaves secondArg null. create uses this constructor for indices 3 and 12 and then fills
     * secondArg itself.
     */
    constructor(first: Any?, third: Any?, completion: Continuation<*>?, index: Int) : super(2, completion as Continuation<Any?>?) {
        stateIndex = index
        firstArg = first
        thirdArg = third
    }

    /**
     * General form used by create for most indices. Each value goes back into the slot of the same
     * name, so a rebuilt task matches the original.
     */
    constructor(second: Any?, first: Any?, third: Any?, completion: Continuation<*>?, index: Int) : super(2, completion as Continuation<Any?>?) {
        stateIndex = index
        secondArg = second
        firstArg = first
        thirdArg = third
    }

    /**
     * Parameters arrive in third, second, first order. create passes the slots in that same order
     * for 4, 9, 21 and 22, so every value lands back in its own slot.
     */
    constructor(
        third: Any?,
        second: MutableState<*>,
        first: MutableState<*>,
        completion: Continuation<*>?,
        index: Int
    ) : super(2, completion as Continuation<Any?>?) {
        stateIndex = index
        thirdArg = third
        secondArg = second
        firstArg = first
    }

    constructor(
        first: String?,
        model: SubscriptionViewModel,
        second: MutableState<String?>,
        completion: Continuation<*>?
    ) : super(2, completion as Continuation<Any?>?) {
        // Index 15 is fixed here. The model goes into thirdArg and the target string into
        // firstArg, a layout the body for 15 relies on.
        stateIndex = 15
        firstArg = first
        thirdArg = model
        secondArg = second
    }

    /**
     * Rebuilds the task with the same slots, so every invocation runs on a fresh instance. Each
     * branch picks the constructor whose argument order puts each value back in its original slot.
     * Example: for index 9, the MutableState constructor receives thirdArg, secondArg and firstArg
     * in that order and assigns them back to third, second and first unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (stateIndex) {
            // Only these two indices use the value passed to create, which replaces secondArg in
            // the copy.
            3, 12 -> {
                val task = ViewModelTaskCoroutine(firstArg, thirdArg, completion, stateIndex)
                task.secondArg = value
                task
            }
            4, 9, 21 -> ViewModelTaskCoroutine(
                thirdArg,
                secondArg as MutableState<*>,
                firstArg as MutableState<*>,
                completion,
                stateIndex
            )
            // The casts mirror the types the index-15 constructor declares, so any other slot
            // contents fail here rather than in the body.
            15 -> ViewModelTaskCoroutine(
                firstArg as String?,
                thirdArg as SubscriptionViewModel,
                secondArg as MutableState<String?>,
                completion
            )
            17 -> ViewModelTaskCoroutine(
                firstArg as SettingsViewModel,
                secondArg as MutableState<Boolean>,
                thirdArg as State<SettingsUiState>,
                completion
            )
            // These indices keep untyped slots, so no cast happens until the body reads them.
            0, 1, 2, 5, 6, 7, 8, 10, 11, 13, 14, 16, 18, 19, 20 ->
                ViewModelTaskCoroutine(secondArg, firstArg, thirdArg, completion, stateIndex)
            else -> ViewModelTaskCoroutine(
                thirdArg,
                secondArg as MutableState<*>,
                firstArg as MutableState<*>,
                completion,
                22
            )
        }
    }

    /**
     * completion must be a Continuation, or the cast fails before any body runs. For 3 and 11 the
     * body's own return is passed through: the Job from 3's second launch, or the Result from 11.
     * All other indices yield Unit whatever their body returned.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val task = create(value, completion as Continuation<*>) as ViewModelTaskCoroutine
        return when (stateIndex) {
            // These bodies hand back their own result instead of Unit.
            3, 11 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * Every branch calls result.getOrThrow() before touching its effect, so a failed resume
     * rethrows instead of running the body. Some branches cast a slot before that call, and a
     * mismatched slot fails there first.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val done = Unit
        when (stateIndex) {
            // Clears isShowing only when the voice state in secondArg is UiState.Ready and the
            // flag in firstArg is true. Example: Ready, true and showing gives false. A non-Ready
            // state leaves isShowing as it was.
            0 -> {
                val isShowing = thirdArg as MutableState<Boolean>
                result.getOrThrow()
                if ((secondArg as MutableState<*>).value is UiState.Ready && (firstArg as MutableState<Boolean>).value && isShowing.value) {
                    isShowing.value = false
                }
                return done
            }
            // A null attachment does nothing. Otherwise the file is shared through the
            // FileProvider authority formed from the package name plus .fileprovider. The intent
            // grants the receiving activity read access to that content URI.
            1 -> {
                result.getOrThrow()
                val attachment = secondArg as State<Pair<File, String>?>
                val value = attachment.value
                if (value != null) {
                    val context = firstArg as Context
                    val model = thirdArg as EmailDetailViewModel
                    val file = value.first
                    val mimeType = value.second
                    try {
                        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, mimeType)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Log.e("EmailDetailScreen", "Failed to open attachment", e)
                        Toast.makeText(context, context.getString(R.string.email_no_app_open), Toast.LENGTH_SHORT).show()
                    }
                    // Runs on both the success and the failure path once an attachment was
                    // present.
                    model.errorMessage.value = null
                }
                return done
            }
            // Analysis starts only when the mode value equals the string ALWAYS_ON and an email is
            // loaded. A null mode or a null email does nothing. The second argument to
            // analyzeEmail is false here.
            2 -> {
                result.getOrThrow()
                val mode = secondArg as State<String?>
                if (mode.value == "ALWAYS_ON") {
                    val value = (firstArg as MutableState<EmailEntity?>).value
                    if (value != null) {
                        val model = thirdArg as EmailDetailViewModel
                        model.analyzeEmail(value, false)
                    }
                }
                return done
            }
            // Launches two ViewModelCoroutine bodies, 1 then 2, in the scope that create placed in
            // secondArg. Both start UNDISPATCHED, so each runs on the current thread up to its
            // first suspension before launch returns. Only the second Job is returned.
            3 -> {
                result.getOrThrow()
                val scope = secondArg as CoroutineScope
                val session = firstArg as VoiceSession
                val sessionState = thirdArg as SessionState
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = (ViewModelCoroutine(session, sessionState, null, 1) as suspend CoroutineScope.() -> Unit)
                )
                return scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = (ViewModelCoroutine(session, sessionState, null, 2) as suspend CoroutineScope.() -> Unit)
                )
            }
            // A non-null pending value is copied into the state in firstArg, and then the
            // activity's pendingSubscription is set to null. A null value leaves both untouched.
            4 -> {
                result.getOrThrow()
                val value = (secondArg as MutableState<String?>).value
                if (value != null) {
                    (firstArg as MutableState<String?>).value = value
                    (thirdArg as MainActivity).pendingSubscription.value = null
                }
                return done
            }
            // A non-null intent is passed to the object in firstArg, and then pendingLaunchIntent
            // is cleared. A null intent does nothing.
            5 -> {
                result.getOrThrow()
                val value = (secondArg as MutableState<Intent?>).value
                if (value != null) {
                    val launcher = firstArg as h.k_2
                    val model = thirdArg as InboxViewModel
                    launcher.a(value)
                    model.pendingLaunchIntent.value = null
                }
                return done
            }
            // A null category skips both the selection and the callback. The optional callback
            // runs only after selectCategory returns.
            6 -> {
                result.getOrThrow()
                val category = secondArg as EmailCategory?
                if (category != null) {
                    (firstArg as InboxViewModel).selectCategory(category)
                    val callback = thirdArg as (() -> Unit)?
                    if (callback != null) callback()
                }
                return done
            }
            // A null or blank query is ignored. Otherwise the query is submitted, SuspendTasks
            // body 1 is launched in the model's viewModelScope without waiting for it, and then
            // the optional callback runs.
            7 -> {
                result.getOrThrow()
                val query = secondArg as String?
                if (query != null && !query.isBlank()) {
                    val model = firstArg as InboxViewModel
                    model.submitQuery(query)
                    model.viewModelScope.launch(
                        block = (SuspendTasks(model, query, null, 1) as suspend CoroutineScope.() -> Unit)
                    )
                    val callback = thirdArg as (() -> Unit)?
                    if (callback != null) callback()
                }
                return done
            }
            // A null day count does nothing. Otherwise summarizeRecent receives the count before
            // the optional callback runs.
            8 -> {
                result.getOrThrow()
                val days = secondArg as Int?
                if (days != null) {
                    (firstArg as InboxViewModel).summarizeRecent(days.toInt())
                    val callback = thirdArg as (() -> Unit)?
                    if (callback != null) callback()
                }
                return done
            }
            // Edge-triggered refresh. armed is left true only by a run where active was false, so
            // refresh fires on a run where active is true after an inactive run. Example: runs
            // with active false, true, true leave armed true, false, false, and refresh happens
            // only on the second run.
            9 -> {
                val armed = firstArg as MutableState<Boolean>
                result.getOrThrow()
                val active = secondArg as State<Boolean>
                if (active.value && armed.value) {
                    (thirdArg as InboxViewModel).refresh()
                }
                armed.value = !active.value
                return done
            }
            // Passes the three slots unchanged to showPermissionDialog, so their order must match
            // that function's parameters.
            10 -> {
                result.getOrThrow()
                showPermissionDialog(
                    secondArg as androidx.fragment.app.i0_2,
                    firstArg as BiometricAvailabilityChecker,
                    thirdArg as () -> Unit
                )
                return done
            }
            // Finds mail server settings for the account and reports the outcome as a Result. It
            // first tries six autodiscover URLs in order. It then falls back to host layouts that
            // are either fixed or confirmed only by an IMAP connection test.
            11 -> {
                val password = thirdArg as String
                result.getOrThrow()
                val email = secondArg as String
                // Builds the six URLs in a fixed order: two derived from the domain value computed
                // from the email, then four fixed hosted endpoints. The domain value is recomputed
                // for each element.
                val urls = Array(6) { i ->
                    val domain = sa.j_2.q0(email, "@", email)
                    when (i) {
                        0 -> "https://autodiscover.$domain/autodiscover/autodiscover.xml"
                        1 -> "https://$domain/autodiscover/autodiscover.xml"
                        2 -> "https://autodiscover.outlook.com/autodiscover/autodiscover.xml"
                        3 -> "https://autodiscover.mail.us-east-1.awsapps.com/autodiscover/autodiscover.xml"
                        4 -> "https://autodiscover.mail.us-west-2.awsapps.com/autodiscover/autodiscover.xml"
                        else -> "https://autodiscover.mail.eu-west-1.awsapps.com/autodiscover/autodiscover.xml"
                    }
                }

                // Holds only the most recent exception, so a reported failure reflects the last
                // URL that threw, not the first.
                var lastError: Exception? = null
                for (url in urls) {
                    try {
                        val result = ExchangeAutodiscover.fetchAutodiscover(firstArg as ExchangeAutodiscover, url, email, password)
                        // The first non-null answer wins and skips every fallback. A null answer
                        // moves on to the next URL without recording an error.
                        if (result != null) {
                            return Result.success(result)
                        }
                    } catch (ex: Exception) {
                        lastError = ex
                        Log.w("ExchangeAutodiscover", "Autodiscover failed for $url: ${ex.message}")
                    }
                }

                // No autodiscover endpoint answered: fall back to well-known host layouts.
                val domain = sa.j_2.q0(email, "@", email)
                var awsResult: AutodiscoverResult? = null
                // For domains ending in .awsapps.com, the region is the label after mail. It is
                // accepted only with at least four labels and when it is not the last one.
                // Example: labels x, mail, R, awsapps, com put mail at 1, so regionIndex is 2,
                // which is below 4 and yields R. Without a mail label, indexOf gives -1, so
                // regionIndex is 0 and no region is found.
                if (domain.endsWith(".awsapps.com")) {
                    val split = domain.split(".")
                    val regionIndex = split.indexOf("mail") + 1
                    val extractedRegion = if (split.size >= 4 && regionIndex > 0 && regionIndex < split.size - 1) split[regionIndex] else null

                    if (extractedRegion != null) {
                        // These region hosts use SMTP on 465 with smtpStartTls false. The next
                        // fallback uses 587 with STARTTLS.
                        awsResult = AutodiscoverResult(
                            imapHost = "imap.mail.$extractedRegion.awsapps.com",
                            smtpHost = "smtp.mail.$extractedRegion.awsapps.com",
                            imapPort = 993,
                            smtpStartTls = false,
                            smtpPort = 465
                        )
                    }
                }

                var result = awsResult

                // Reached only when no region was found. Domains ending in .onmicrosoft.com or
                // .outlook.com get fixed hosts without any connection test.
                if (result == null) {
                    if (domain.endsWith(".onmicrosoft.com") || domain.endsWith(".outlook.com")) {
                        result = AutodiscoverResult(
                            imapHost = "outlook.office365.com",
                            smtpHost = "smtp.office365.com",
                            imapPort = 993,
                            smtpStartTls = true,
                            smtpPort = 587
                        )
                    }
                }

                // Probes three regions in this order, which differs from the URL list. It stops at
                // the first whose IMAP test on port 993 passes with the account's email and
                // password.
                if (result == null) {
                    val regions = listOf("us-west-2", "us-east-1", "eu-west-1")
                    for (region in regions) {
                        val imapHost = "imap.mail.$region.awsapps.com"
                        val smtpHost = "smtp.mail.$region.awsapps.com"
                        if (ExchangeAutodiscover.testImapConnection(imapHost, 993, email, password)) {
                            result = AutodiscoverResult(
                                imapHost = imapHost,
                                smtpHost = smtpHost,
                                imapPort = 993,
                                smtpStartTls = false,
                                smtpPort = 465
                            )
                            break
                        }
                    }
                }

                // Last guesses are three host pairs built from the domain, tried in order. Only
                // each candidate's IMAP host and port are tested, so the chosen SMTP host is not
                // checked here.
                if (result == null) {
                    val candidates = listOf(
                        AutodiscoverResult("imap.$domain", "smtp.$domain", 993, true, 587),
                        AutodiscoverResult("mail.$domain", "mail.$domain", 993, true, 587),
                        AutodiscoverResult("imap.$domain", "mail.$domain", 993, true, 587)
                    )
                    for (candidate in candidates) {
                        if (ExchangeAutodiscover.testImapConnection(candidate.imapHost, candidate.imapPort, email, password)) {
                            result = candidate
                            break
                        }
                    }
                }

                // Failure carries the last autodiscover exception whenever one occurred, even
                // though the fallbacks ran after it. Otherwise a generic message naming the domain
                // is used.
                return if (result != null) {
                    Result.success(result)
                } else {
                    Result.failure<AutodiscoverResult>(
                        lastError ?: Exception("Autodiscovery failed for $domain. Please configure server settings manually.")
                    )
                }
            }
            // The key comes from the OnboardingPrefs object and the ScreenType. It is passed with
            // true to d on the object that create placed in secondArg.
            12 -> {
                result.getOrThrow()
                val prefs = secondArg as g4.b_2
                val key = OnboardingPrefs.buildOnboardingKey(firstArg as OnboardingPrefs, thirdArg as ScreenType)
                prefs.d(key, true)
                return done
            }
            // Same shape as the inbox search body, applied to the sent list. It sets isSearching
            // and searchQuery before runSearch, then runs the optional callback. A null or blank
            // query does nothing.
            13 -> {
                result.getOrThrow()
                val query = secondArg as String?
                if (query != null && !query.isBlank()) {
                    val model = firstArg as SentViewModel
                    model.isSearching.value = true
                    model.searchQuery.value = query
                    model.runSearch()
                    val callback = thirdArg as (() -> Unit)?
                    if (callback != null) callback()
                }
                return done
            }
            // Routes a settings toggle by its key. A null key, a null value or an unknown key does
            // nothing. Only dark_mode is applied directly, mapping true to dark and false to
            // light. Every other key launches a separate body in viewModelScope and returns
            // without waiting. Example: ai_model with true launches SettingsCoroutine body 8 with
            // the first model name, and false uses the second.
            14 -> {
                val model = thirdArg as SettingsViewModel
                val enabled = firstArg as Boolean?
                result.getOrThrow()
                val key = secondArg as String?
                if (key != null && enabled != null) {
                    when (key) {
                        "dark_mode" -> model.setThemeMode(if (enabled) "dark" else "light")
                        "ai_model" -> model.viewModelScope.launch(
                            block = (SettingsCoroutine(model, if (enabled) "grok" else "openai", null, 8) as suspend CoroutineScope.() -> Unit)
                        )
                        "cloud_rai" -> model.viewModelScope.launch(
                            block = (SettingsSuspendLambda(9, null, model, enabled) as suspend CoroutineScope.() -> Unit)
                        )
                        "private_memory" -> model.viewModelScope.launch(
                            block = (SettingsSuspendLambda(16, null, model, enabled) as suspend CoroutineScope.() -> Unit)
                        )
                        "notifications" -> model.viewModelScope.launch(
                            block = (SettingsSuspendLambda(5, null, model, enabled) as suspend CoroutineScope.() -> Unit)
                        )
                        "max_secure" -> model.viewModelScope.launch(
                            block = (SettingsSuspendLambda(14, null, model, enabled) as suspend CoroutineScope.() -> Unit)
                        )
                        "local_ai" -> model.viewModelScope.launch(
                            block = (LoadModelCoroutine(model, enabled, null) as suspend CoroutineScope.() -> Unit)
                        )
                    }
                }
                return done
            }
            // SuspendTasks body 28 is launched only for a non-blank string that differs from the
            // one recorded in current. current is updated first, so repeated runs with the same
            // string launch it only once.
            15 -> {
                val current = secondArg as MutableState<String?>
                result.getOrThrow()
                val s = firstArg as String?
                if (s != null && !s.isBlank()) {
                    val str = current.value
                    if (s != str) {
                        current.value = s
                        val model = thirdArg as SubscriptionViewModel
                        model.viewModelScope.launch(
                            block = (SuspendTasks(model, s, null, 28) as suspend CoroutineScope.() -> Unit)
                        )
                    }
                }
                return done
            }
            // A pending consent intent is passed to the object in firstArg and then cleared from
            // the model's state. A null intent does nothing.
            16 -> {
                result.getOrThrow()
                val state = secondArg as State<SettingsUiState>
                val intent = state.value.gmailConsentIntent
                if (intent != null) {
                    val launcher = firstArg as h.k_2
                    val model = thirdArg as SettingsViewModel
                    launcher.a(intent)
                    val flow = model.uiState
                    // Clear the consumed intent, retrying until no concurrent update interferes.
                    while (true) {
                        val value = flow.value
                        // copy keeps every other field of the value just read. compareAndSet fails
                        // if another update landed in between, so that update is not overwritten.
                        if (flow.compareAndSet(value, value.copy(gmailConsentIntent = null))) break
                    }
                }
                return done
            }
            // Loads status only while the flag is true, no permission dialog is pending and no
            // load is running. Re-runs during a load therefore do not start another one.
            17 -> {
                val uiState = thirdArg as State<SettingsUiState>
                result.getOrThrow()
                if ((secondArg as MutableState<Boolean>).value) {
                    if (uiState.value.showGmailPermissionDialog == null && !uiState.value.isGmailStatusLoading) {
                        (firstArg as SettingsViewModel).loadGmailStatus()
                    }
                }
                return done
            }
            // Shows the exception from firstArg in a long toast on the application context, then
            // reports false to the completion callback.
            18 -> {
                result.getOrThrow()
                Toast.makeText((secondArg as SettingsViewModel).application, "Failed to clear emails: ${(firstArg as Exception).message}", Toast.LENGTH_LONG).show()
                (thirdArg as CompletionCallback).invoke(false)
                return done
            }
            // Same pattern as the previous body, using a sync message and a plain Boolean
            // callback.
            19 -> {
                result.getOrThrow()
                Toast.makeText((secondArg as SettingsViewModel).application, "Sync failed: ${(firstArg as Exception).message}", Toast.LENGTH_LONG).show()
                (thirdArg as (Boolean) -> Unit).invoke(false)
                return done
            }
            // For each entry in the set, calls b on the object that b() returns from firstArg.
            // Entries already in that object's list value or in the collection in thirdArg are
            // skipped.
            20 -> {
                result.getOrThrow()
                val entries = (secondArg as MutableState<Set<v4.k_2>>).value
                val navigator: v4.n0_2 = firstArg as w4.m_2
                val disposing = thirdArg as h1.t
                for (entry in entries) {
                    if (!(navigator.b().e.f.value as List<*>).contains(entry) && !disposing.contains(entry)) {
                        navigator.b().b(entry)
                    }
                }
                return done
            }
            // Uses the same arming rule as the refresh body: the action fires only on an active
            // run that follows an inactive one. On firing, checkoutUrl is cleared,
            // SubscriptionActionCoroutine body 1 is launched without waiting, and
            // setCheckoutPending(false) runs.
            21 -> {
                val armed = firstArg as MutableState<Boolean>
                val model = thirdArg as SubscriptionViewModel
                result.getOrThrow()
                val active = secondArg as State<Boolean>
                if (active.value && armed.value) {
                    val state = model.uiState
                    val previousCheckoutUrl = state.value.checkoutUrl
                    state.value = state.value.copy(checkoutUrl = null)
                    model.viewModelScope.launch(
                        block = (SubscriptionActionCoroutine(model, null, 1) as suspend CoroutineScope.() -> Unit)
                    )
                    model.setCheckoutPending(false)
                }
                armed.value = !active.value
                return done
            }
            else -> { // case 22
                // Stores the plan and sets the shown flag only when the flag is false and a plan
                // exists. A run while the flag is already true keeps the earlier plan.
                val plan = thirdArg as PlanEntry?
                result.getOrThrow()
                val shown = secondArg as MutableState<Boolean>
                if (!shown.value && plan != null) {
                    (firstArg as MutableState<PlanEntry?>).value = plan
                    shown.value = true
                    plan.toString()
                }
                return done
            }
        }
    }
}
