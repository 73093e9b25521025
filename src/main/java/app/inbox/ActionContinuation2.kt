package app.inbox

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.WorkSpec
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import database.AddressSuggestion
import embedding.EmbeddingModel
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Properties
import javax.mail.Session
import javax.mail.Store
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pager.PagerItemsState
import repository.CheckoutConflictException
import repository.EmailAccountRepository
import repository.FolderRepository
import repository.SessionExpiredException
import service.EmbeddingService
import settings.ClearEmailsCallback
import settings.SpamSuggestion
import t0.o2_2
import t0.s2_2
import app.vector.VectorEmailDatabase

/**
 * Search recipients for the forward dialog autocomplete.
 * Recipient fields that hold several comma-separated addresses are split,
 * duplicates are dropped by address and at most five suggestions are kept.
 */
suspend fun InboxViewModel.searchForwardRecipients(query: String) {
    // Queries under two characters clear the list without touching the database.
    if (query.length < 2) {
        forwardSuggestions.value = emptyList()
        return
    }
    try {
        val recent = emailDao.searchRecipients(query)
        val recipientLists = emailDao.searchRecipientLists(query)
        val expanded = ArrayList<AddressSuggestion>()
        for (row in recipientLists) {
            val addresses = row.address.split(",")
                .map { it.trim() }
                .filter { !it.isBlank() }
                .map { AddressSuggestion(it, row.lastUsed) }
            expanded.addAll(addresses)
        }
        // A recipient-list row can match on another address in the row, so each split address is
        // checked against the query again.
        val matching = expanded.filter { it.address.contains(query, ignoreCase = true) }
        val seen = LinkedHashSet<String>()
        // Recent entries come first in the concatenation, so on a duplicate the recent entry is
        // the one kept. The key is the normalized address, lowercased.
        val unique = (recent + matching).filter { seen.add(it.normalizedEmail().lowercase()) }
        // Sorting happens after duplicates are dropped, so the kept entry's lastUsed decides its
        // place.
        forwardSuggestions.value = unique.sortedByDescending { it.lastUsed }.take(5)
    } catch (e: Exception) {
        // Any failure leaves an empty suggestion list.
        Log.e("InboxViewModel", "Forward autocomplete search failed", e)
        forwardSuggestions.value = emptyList()
    }
}

/**
 * Pointer input handler: runs the gesture loop with a tracker built from
 * the node's view configuration.
 */
internal suspend fun c2.j0_2.detectGestures(state: o0.g0_2, handler: k0.e1_2) {
    val viewConfiguration = i2.f_2.v(this).y
    val tracker = c2.z_2(viewConfiguration)
    a.a_2.z(this, g0.g_2(state, tracker, handler, null))
}

/**
 * Forwards every snapshot change of [state] to [target].
 */
internal suspend fun CoroutineScope.forwardSnapshots(state: x0.d2_2, target: x.b_2) {
    snapshotFlow(o0.x_2(state, 1)).collect(c7.g0_2(3, target, this))
}

/**
 * Combines the flows of all constraint controllers that apply to [spec]
 * and reports every change to [listener].
 */
internal suspend fun f9.b_2.listenForConstraints(spec: WorkSpec, listener: o5.e_2) {
    val flows = f
        .filter { it.b(spec) }
        .map { controller ->
            xa.c_2(n1_2(controller, null, 11), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
        }
    val combined = xa.y_2.d(e7.o0_2(flows.toList().toTypedArray(), 1))
    combined.collect(c7.g0_2(4, listener, spec))
}

/**
 * Brings the item into view if it is the currently selected one.
 */
suspend fun PagerItemsState.revealIfCurrent(itemId: String, requester: h0.c_2) {
    // getOrNull makes an out-of-range index do nothing.
    val current = items.value.getOrNull(currentIndex())
    if (current?.id == itemId) {
        requester.a(null)
    }
}

/**
 * Waits for [job] and always releases [interaction] from [node] afterwards.
 */
internal suspend fun awaitAndRelease(job: s0.j_2, node: s0.c_2, interaction: c0.n) {
    try {
        job.a()
    } finally {
        // Runs in finally, so the interaction is released on failure and cancellation too.
        node.D.g(interaction)
        i2.f_2.n(node)
    }
}

/**
 * Hands every interaction of [source] to [handler].
 */
internal suspend fun CoroutineScope.collectInteractions(source: c0.k_2, handler: s0.a_2) {
    source.a().collect(c7.g0_2(5, handler, this))
}

/**
 * Collects the interactions of [source] into a list that backs [target].
 */
internal suspend fun CoroutineScope.collectInteractionsInto(source: c0.k_2, target: s2_2) {
    val interactions = ArrayList<Any?>()
    source.a().collect(o2_2(interactions, this, target, 0))
}

/**
 * Runs the folder sync for [folderId].
 */
suspend fun FolderRepository.syncFolder(folderId: String) {
    syncer.sync(folderId)
}

/**
 * Runs [block] with [arg], then cancels [scope].
 */
suspend fun <T> invokeWithState(block: suspend (T) -> Any?, arg: T, scope: CoroutineScope) {
    block(arg)
    // The scope is cancelled only after block returns normally; an exception from block skips the
    // cancel.
    scope.cancel(u0.c_2())
}

/**
 * Collects snapshot changes of [producer] and hands them to [onValue],
 * launched on this scope.
 */
suspend fun <T> CoroutineScope.collectAndForward(
    producer: () -> T,
    onValue: suspend (T) -> Unit
) {
    val latest = Ref.ObjectRef<Any?>()
    snapshotFlow(producer).collect(o2_2(latest, this, onValue, 2))
}

/**
 * Invokes [block] with the owner's state and [value].
 */
suspend fun invokeWithTwoArgs(value: u0.z_2, owner: u0.m_2, block: suspend (u0.k_2, u0.z_2) -> Unit) {
    block(owner.n, value)
}

/**
 * Invokes [block] with the owner's state and both parts of [pair].
 */
suspend fun invokeWithPair(pair: Pair<u0.z_2, Any?>, owner: u0.m_2, block: ka.g_2) {
    block.a(owner.n, pair.first, pair.second)
}

/**
 * Brings the error into view shortly after it appears and clears it
 * three seconds later.
 */
suspend fun CoroutineScope.clearAfterDelay(
    error: MutableState<String?>,
    requester: h0.c_2
) {
    if (error.value == null) return
    // Waits 450 ms before asking for the error to be shown. It is cleared about 3.45 s after this
    // call starts.
    delay(450L)
    // A failing request is ignored so the error is still cleared.
    runCatching { requester.a(null) }
    delay(3000L)
    error.value = null
}

/**
 * Clear the cached emails of an account.
 * Called from the "Clear Email Cache" settings option.
 */
suspend fun SettingsViewModel.clearEmails(accountId: String, callback: ClearEmailsCallback) {
    try {
        database.emailDao().clearForAccount(accountId)
        refreshSettings()
        // The callback always runs on the main thread, on success and on failure alike.
        withContext(Dispatchers.Main) { callback.onCleared() }
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Failed to clear emails: ${e.message}")
        withContext(Dispatchers.Main) { callback.onError(e) }
    }
}

/**
 * Add the Google account that is already signed in, unless it is known
 * or was removed before.
 */
suspend fun SettingsViewModel.addGmailAccount() {
    try {
        val lastAccount = GoogleSignIn.getLastSignedInAccount(gmailAuthManager.context) ?: return
        val signedInEmail = lastAccount.email
        if (signedInEmail == null || signedInEmail.isBlank()) return
        val email = lastAccount.email!!
        // Known accounts and accounts marked deleted are skipped. An account removed through
        // removeAccount therefore stays removed even while still signed in with Google.
        if (accountRepository.accountDao.getByEmail(email) != null || accountRepository.isMarkedDeleted(email)) {
            return
        }
        val displayName = lastAccount.displayName ?: email.substringBefore("@")
        val result = accountRepository.addAccount(email, displayName, "rai_ember")
        val failure = result.exceptionOrNull()
        if (failure != null) {
            Log.e("SettingsViewModel", "Failed to add Gmail account: ${failure.message}")
        }
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Error checking Gmail account", e)
    }
}

/**
 * Update the signature of an account.
 */
suspend fun SettingsViewModel.updateSignature(signature: String, accountId: String) {
    try {
        accountRepository.accountDao.updateSignature(accountId, signature)
        refreshSettings()
    } catch (e: Exception) {
        Log.e("SettingsViewModel", "Failed to update account signature: ${e.message}")
        withContext(Dispatchers.Main) { showError(e) }
    }
}

/**
 * Add a custom domain to the spam list.
 */
suspend fun SpamManageViewModel.addSpamDomain(domain: String) {
    try {
        // Lowercased and trimmed, so " Example.COM " is stored as "example.com".
        val cleanDomain = domain.lowercase().trim()
        if (cleanDomain.isEmpty()) {
            message.value = "Please enter a domain"
            return
        }

        // Protected domains are rejected before anything is stored.
        if (spamRepository.isProtectedDomain(cleanDomain)) {
            message.value = "Cannot add $cleanDomain (protected email provider)"
            return
        }

        val added = spamRepository.addSpamDomain(cleanDomain)

        if (added) {
            message.value = "Added $cleanDomain to spam"
            Log.d("SpamManageViewModel", "Added spam domain: $cleanDomain")
        } else {
            message.value = "Could not add $cleanDomain"
        }

        // Close search after adding
        searching.value = false
        query.value = ""

    } catch (e: Exception) {
        Log.e("SpamManageViewModel", "Failed to add spam domain: $domain", e)
        message.value = "Failed to add: ${e.message}"
    }
}

/**
 * Load top sender domain suggestions for the inline search panel,
 * cross-referenced with the local blocked and spam lists.
 */
suspend fun SpamManageViewModel.loadDomainSuggestions() {
    isSearching.value = true
    try {
        val domains = norviNoRepository.getTopSenderDomains(50)
        val blocked = spamRepository.getBlockedDomains()
        val spam = spamRepository.getSpamDomains()
        // Domains are lowercased before the lookup, matching the lowercase form that addSpamDomain
        // stores.
        val suggestions = domains.map { td ->
            SpamSuggestion(
                count = td.count,
                domain = td.domain,
                isBlocked = td.domain.lowercase() in blocked || td.domain.lowercase() in spam,
                isProtected = spamRepository.isProtectedDomain(td.domain)
            )
        }
        allItems.value = suggestions
        // allItems keeps every domain; the filtered list hides those already blocked or marked as
        // spam.
        filteredItems.value = suggestions.filter { !it.isBlocked }
    } catch (e: Exception) {
        Log.e("SpamManageViewModel", "Failed to fetch domain suggestions", e)
    } finally {
        // The searching flag is cleared even when loading fails.
        isSearching.value = false
    }
}

/**
 * Collects snapshot changes of [source] into [target].
 */
internal suspend fun x0.e1_2.collectSnapshots(source: x.z0_2, target: MutableState<*>) {
    snapshotFlow(w.n(source, 0)).collect(o2_2(this, source, target, 3))
}

/**
 * Runs [block] with this scope and [param].
 */
internal suspend fun CoroutineScope.invokeBlock(block: x0.k1_2, param: x0.p0) {
    block.invoke(this, param)
}

/**
 * Collects [flow] into this producer, switching to [context] unless it is empty.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun x0.e1_2.collectFlow(flow: Flow<Any?>, context: CoroutineContext) {
    // An empty context means the flow is collected directly in the caller's context.
    if (context == EmptyCoroutineContext) {
        flow.collect(x0.b2_2(this, 0))
    } else {
        withContext(context, n1_2(flow, this, null, 26) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Runs the request on the immediate main dispatcher and waits for its result.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun executeOnMain(scope: CoroutineScope, request: h6.i_2, loader: x5.i_2): Any? {
    // Main.immediate runs at once, without redispatching, when already on the main thread.
    val deferred = scope.async(
        Dispatchers.Main.immediate,
        block = n1_2(loader, request, null, 27) as suspend CoroutineScope.() -> Any?
    )
    return deferred.await()
}

/**
 * Start a checkout for the selected plan and update the UI state with
 * the server's answer.
 */
suspend fun SubscriptionViewModel.startCheckout(plan: String, interval: String) {
    if (!networkMonitor.isConnected()) {
        uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
        return
    }
    uiState.value = uiState.value.copy(isLoading = true, error = null)
    val result = subscriptionRepository.createCheckout(plan, interval)
    val failure = result.exceptionOrNull()
    // The response is checked in this order: upgraded, then downgradeScheduled, then url. Only the
    // first match applies.
    if (failure == null) {
        val response = result.getOrThrow()
        if (response.upgraded) {
            val current = uiState.value
            uiState.value = current.copy(
                isLoading = false,
                plan = response.plan ?: uiState.value.plan,
                renewsAt = response.renewsAt ?: uiState.value.renewsAt,
                successMessage = response.message ?: "You're now on ${response.plan}."
            )
            loadSubscription(true)
            return
        }
        if (response.downgradeScheduled) {
            val current = uiState.value
            val message = response.message
                ?: "Switching to ${response.targetPlan} on ${response.effectiveAt?.take(10)}."
            uiState.value = current.copy(isLoading = false, successMessage = message)
            loadSubscription(true)
            return
        }
        if (response.url != null) {
            uiState.value = uiState.value.copy(isLoading = false, checkoutUrl = response.url)
            return
        }
        Log.e(
            "SubscriptionViewModel",
            "startCheckout: unexpected response with no url/upgraded/downgradeScheduled flag"
        )
        uiState.value = uiState.value.copy(isLoading = false, error = "Unexpected server response")
        return
    }
    if (failure is CheckoutConflictException) {
        uiState.value = uiState.value.copy(
            isLoading = false,
            conflictReason = failure.reason,
            conflictMessage = failure.message
        )
        return
    }
    if (failure is SessionExpiredException) {
        viewModelScope.launch { handleSessionExpired() }
        return
    }
    Log.e("SubscriptionViewModel", "startCheckout FAILED: " + failure.message, failure)
    uiState.value = uiState.value.copy(isLoading = false, error = failure.message)
}

/**
 * Emits [interaction] to [source], then disposes [handle].
 */
internal suspend fun emitAndDispose(source: c0.l_2, interaction: c0.j_2, handle: DisposableHandle?) {
    source.b(interaction)
    // The handle is disposed only after the emit returns, and only when it is not null.
    handle?.dispose()
}
