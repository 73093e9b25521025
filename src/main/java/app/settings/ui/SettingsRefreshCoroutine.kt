package app.settings.ui

import app.coroutines.CoroutineBuilders
import auth.lock.AppLockRepository
import app.voice.TaskCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Both kinds run the same request for accountId against the lock data store.
 */
class SettingsRefreshCoroutine(
    private val repository: AppLockRepository,
    private val accountId: Int,
    private val kind: Int
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> CoroutineBuilders.requestWithDispatcher(repository.lockDataStore, TaskCoroutine(accountId))
            else -> CoroutineBuilders.requestWithDispatcher(repository.lockDataStore, TaskCoroutine(accountId))
        }
    }
}
