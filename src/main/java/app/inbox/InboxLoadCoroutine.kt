/*
 * Runs one background task for an InboxViewModel, chosen by the integer given at construction, and
 * performs it on each invoke as a suspend call. Some kinds do one-off work: a sync, a subscription
 * refresh, a reset after sign-out, a delayed clearing of the undo message, or building an
 * email-to-name map. The others collect a flow from the view model's repositories, DAO or
 * notification manager into an InboxEmailCollector carrying a numeric tag. Nothing is returned;
 * every result is written into the view model's state holders and fields.
 */
package app.inbox

import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Background tasks launched by [InboxViewModel]; [kind] selects which one runs.
 */
public class InboxLoadCoroutine(
    private val viewModel: InboxViewModel,
    private val kind: Int,
) {

    public suspend operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 only delegates to syncInbox with false; anything it throws reaches the
                // caller.
                viewModel.syncInbox(false)
            }
            1 -> {
                // Offline, the subscription values keep their old contents; the same holds when
                // getSubscription throws or returns a failure, since only onSuccess writes them.
                if (!viewModel.networkMonitor.isOnline()) {
                    return
                }
                val result = try {
                    viewModel.billingRepository.getSubscription()
                } catch (e: Exception) {
                    return
                }
                try {
                    result.onSuccess { response ->
                        viewModel.plan.value = response.plan
                        viewModel.tokensUsed.value = response.tokensUsed
                        viewModel.tokensLimit.value = response.tokensLimit
                        viewModel.renewsAt.value = response.renewsAt
                        val renewsAt = response.renewsAt
                        var daysLeft: Int? = null
                        if (renewsAt != null) {
                            try {
                                // The first 19 characters are exactly the yyyy-MM-ddTHH:mm:ss
                                // part, so any fractional seconds or offset after it are dropped
                                // and the time is read in the default time zone.
                                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    .parse(renewsAt.take(19))
                                // Integer division by 86400000 ms truncates toward zero: 36 hours
                                // ahead gives 1, 20 hours ahead gives 0, and 36 hours past gives
                                // -1.
                                if (date != null) {
                                    // whole days until the renewal date
                                    daysLeft = ((date.time - System.currentTimeMillis()) / 86400000).toInt()
                                }
                            } catch (e: Exception) {
                            }
                        }
                        // Written even when null, so a missing or unparsable renewsAt clears any
                        // earlier count.
                        viewModel.daysUntilRenewal.value = daysLeft
                    }
                } catch (e: Exception) {
                }
            }
            // This and the following collecting kinds give the collector a distinct tag (0, 1, 2,
            // 3, 6); the call stays suspended while the flow is being collected.
            2 -> viewModel.draftNotificationManager.events.collect(InboxEmailCollector(viewModel, 0))
            // Inbox LIMIT 200, archived without spam, spam: the DAO's flows of the same queries.
            3 -> viewModel.emailDao.getInboxEmailsFlow(200).collect(InboxEmailCollector(viewModel, 1))
            4 -> viewModel.emailDao.getArchivedEmailsFlow().collect(InboxEmailCollector(viewModel, 2))
            5 -> viewModel.emailDao.getSpamEmailsFlow().collect(InboxEmailCollector(viewModel, 3))
            // Kinds 6 and 7 collected a sync service's progress and completion events; the app
            // has no such service (sync reports through isLoading and errorMessage).
            8 -> viewModel.accountRepository.accounts.collect(InboxEmailCollector(viewModel, 6))
            9 -> {
                // first suspends until an Unauthenticated state arrives and then stops collecting,
                // so the reset below runs once per invocation.
                viewModel.authRepository.authState.first { it is AuthState.Unauthenticated }
                // signed out: drop all cached and in-flight inbox state
                viewModel.summaryJob?.cancel()
                viewModel.loadJob?.cancel()
                viewModel.undoTarget = null
                viewModel.undoMessage.value = null
                viewModel.cachedInbox = emptyList()
                viewModel.cachedArchive = emptyList()
                viewModel.cachedSpam = emptyList()
                viewModel.cachedSearchQuery = null
                viewModel.cachedSearchResults = emptyList()
                viewModel.searchJob?.cancel()
                viewModel.emails.value = emptyList()
                viewModel.summaries.value = emptyMap()
                viewModel.selectedIds.value = emptySet()
                viewModel.selectedEmail.value = null
                viewModel.errorMessage.value = null
            }
            // If this coroutine is cancelled during the delay, the undo message and target are
            // left untouched.
            10 -> {
                delay(5000L)
                viewModel.undoMessage.value = null
                viewModel.undoTarget = null
            }
            else -> {
                // Any other kind, including 6 and 7, lands here; keys are lowercased with
                // Locale.ROOT so matching does not depend on the device locale, and duplicate
                // emails keep the last account's displayName.
                val accounts = viewModel.accountRepository.accountDao.getAll()
                val namesByEmail = accounts
                    .associate { it.email.lowercase(Locale.ROOT) to it.displayName }
                    .toMutableMap()
                val account = GoogleSignIn.getLastSignedInAccount(viewModel.googleAuthManager.context)
                if (account?.email != null) {
                    val email = account.email!!.lowercase(Locale.ROOT)
                    // A stored account's name wins; the signed-in Google account only adds
                    // userDisplayName when its email is not already a key.
                    if (!namesByEmail.containsKey(email)) {
                        namesByEmail[email] = viewModel.userDisplayName.value
                    }
                }
                viewModel.accountNames.value = namesByEmail
                namesByEmail.toString()
            }
        }
    }
}
