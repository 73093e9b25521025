package app.mail

import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.service.AutoGenerateWorker
import com.ixrovio.raiemail.service.EmailSyncWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Resets the in-memory account state, stops the background workers, runs the
 * sign-out cleanup and finally reports the user as unauthenticated.
 */
internal class AuthResetCoroutine(
    private val repository: AuthRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = repository.appContext
        repository.accounts.value = emptyList()
        repository.syncState.value = GmailSyncState()
        EmailSyncWorker.cancelSync(context)
        AutoGenerateWorker.stop(context)
        // The scope is passed as second, which block 0 never reads.
        repository.backgroundTask.runDetached(TaskCoroutine(repository, scope, 0))
        // Unauthenticated is set last, after accounts, sync state and workers are reset.
        repository.authState.value = AuthState.Unauthenticated
    }
}
