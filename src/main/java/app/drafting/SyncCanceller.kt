/*
 * Cancels both unique mail-sync work names in WorkManager on the IO dispatcher. Any exception is
 * caught and logged as a warning instead of reaching the caller.
 */
package app.drafting

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import com.ixrovio.raiemail.service.EmailSyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncCanceller {

    suspend fun cancelAll(context: Context) {
        runCatching {
            withContext(Dispatchers.IO) {
                val workManager = WorkManager.getInstance(context)
                // The names are cancelled in turn, so if this call throws, the second cancel is
                // skipped.
                workManager.cancelUniqueWork(EmailSyncWorker.WORK_NAME)
                workManager.cancelUniqueWork(EmailSyncWorker.IMMEDIATE_WORK_NAME)
            }
        }.onFailure { throwable ->
            Log.w(
                "EmailSyncWorker",
                "Failed to cancel mail sync work",
                throwable,
            )
        }
    }
}
