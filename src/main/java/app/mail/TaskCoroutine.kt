/*
 * Dispatches on the kind code to one of four unrelated jobs, casting the untyped first and second
 * arguments to the types that job needs. A mismatched pair therefore fails with a
 * ClassCastException only when the block runs. Sign-out wipes credentials, local data, settings,
 * caches and Gmail links in sequence, while each other job makes a single call.
 */
package app.mail

import android.util.Log
import androidx.datastore.preferences.core.edit
import app.cache.CacheFiles
import app.cache.CacheRegistry
import app.drafting.PendingEmail
import app.drafting.PendingEmailManager
import app.ui.ObservedState
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Several small suspend blocks sharing one class; [taskKind] picks the block:
 * 0 = sign-out cleanup, 1 = insert a message, 2 = observe a state, else = store a pending email as a draft.
 */
internal class TaskCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val taskKind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (taskKind) {
            0 -> taskKind0()
            1 -> taskKind1()
            2 -> processNumber2()
            else -> processNumber3()
        }
    }

    private suspend fun taskKind0(): Any? {
        // The second argument is ignored here, and sign-out callers pass their scope in that slot.
        val repo = first as AuthRepository
        // Clear every stored credential and mark the user as signed out.
        val tokenStorage = repo.tokenStorage
        tokenStorage.preferences.edit()
            .remove("jwt_token")
            .remove("refresh_token")
            .remove("user_info")
            .remove("api_key")
            .remove("ews_password")
            .apply()
        tokenStorage.isLoggedIn.value = false
        // Both data wipes run on the IO dispatcher, one after the other, before settings and
        // caches are touched.
        withContext(Dispatchers.IO) { repo.clearLocalData() }
        withContext(Dispatchers.IO) { repo.clearAccountData() }
        // Drop the stored settings so the next account doesn't inherit them.
        runCatching {
            repo.settingsRepository.context.dataStore.edit { it.clear() }
        }.onFailure { e ->
            Log.e("AuthRepository", "Failed to forget the user's settings", e)
        }
        // Cache failures are swallowed without logging, so the Gmail disconnect below still runs.
        runCatching { CacheFiles.clear(repo.appContext) }
        runCatching {
            val entries = CacheRegistry.entries
            // Locking on the list itself keeps the clear from interleaving with other code that
            // synchronizes on the same list.
            synchronized(entries) {
                entries.clear()
            }
        }
        // Also disconnect the linked Gmail accounts.
        try {
            // Accounts are disconnected before the general sign-out, and an exception in the first
            // call skips the second.
            repo.gmailAuthManager.disconnectAllAccounts()
            repo.gmailAuthManager.signOut()
        } catch (e: Exception) {
            Log.e("AuthRepository", "Failed to sign out from Gmail", e)
        }
        return Unit
    }

    private suspend fun taskKind1(): Any? {
        val repo = first as ChatRepository
        val messageDao = repo.messageDao
        val payload = second as MessageEntity
        return messageDao.insertMessage(payload)
    }

    private suspend fun processNumber2(): Any? {
        val state = first as ObservedState
        @Suppress("UNCHECKED_CAST")
        val onChange = second as suspend (ObservedState, Any?) -> Unit
        androidx.compose.material3.internal.a_2.a({ state.value }) { value -> onChange(state, value) }
        return Unit
    }

    private suspend fun processNumber3(): Any? {
        val emailManager = first as PendingEmailManager
        // The pending email is converted with 0L as the second argument, and the insert's return
        // value goes back to the caller.
        val entity: DraftEntity = PendingEmailManager.toDraftEntity(second as PendingEmail, 0L)
        return emailManager.draftDao.insertDraft(entity)
    }
}
