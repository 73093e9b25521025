/*
 * A suspend lambda that calls setLockTimeoutInterval on the repository with the stored accountId,
 * whatever kind holds.
 */
package app.settings.ui

import auth.lock.AppLockRepository
import kotlinx.coroutines.CoroutineScope

class SettingsRefreshCoroutine(
    private val repository: AppLockRepository,
    private val accountId: Int,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The passed scope is never used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> repository.setLockTimeoutInterval(accountId)
            else -> repository.setLockTimeoutInterval(accountId)
        }
    }
}
