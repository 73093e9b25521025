/*
 * Runs one of nine suspendable jobs picked by an integer kind, each using the Long id and casting
 * the receiver to the type that job expects. A receiver of the wrong type fails with
 * ClassCastException at the cast. Most branches return Unit, but kind 6 and the fallback return
 * whatever their call yields.
 */
package app.core

import android.util.Log
import app.data.dao.TimestampUpdateTask
import app.drafting.ContextBuilder
import app.vector.VectorStore
import app.voice2.WakeWordDetector
import com.ixrovio.raiemail.data.local.SQLiteVec
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RagSuspendLambda(
    private val kind: Int,
    private val messageId: Long,
    private val receiver: Any?
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            // Splitting the wait gives a total of messageId milliseconds: for 500 it is 499 then
            // 1. delay returns at once for values of zero or below.
            delay(messageId - 1)
            delay(1)
            // Fail the waiting continuation once the delay has elapsed.
            (receiver as c2.i0_2).h?.resumeWith(Result.failure(c2.k_2(messageId)))
            Unit
        }
        1 -> (receiver as WakeWordDetector).let { detector ->
            delay(messageId)
            // Recognition restarts only if the detector is still enabled after the wait, and the
            // old recognizer is destroyed before listening starts again.
            if (detector.enabled) {
                detector.destroyRecognizer()
                detector.startListening()
            }
            Unit
        }
        2 -> {
            val dao = (receiver as ComposeViewModel).draftDao
            y4.d_2.d(dao.db, TimestampUpdateTask(dao, 0, messageId))
            Unit
        }
        3 -> {
            (receiver as g3.h_2).f.b(messageId)
            Unit
        }
        4 -> (receiver as EmailDetailViewModel).let { vm ->
            vm.selectedEmail.value?.let { em ->
                try {
                    vm.norviNoRepository.addBoxTag(messageId, em.emailId)
                    vm.norviNoRepository.norviNoDao.getBoxById(messageId)
                } catch (e: Exception) {
                    Log.e("EmailDetailViewModel", "Failed to add to box", e)
                    vm.selectedSummary.value = "Failed to add to box: ${e.message}"
                }
            }
            Unit
        }
        5 -> {
            (receiver as x.b_2).c(p1.c_2(messageId), o0.y_2.d)
            Unit
        }
        6 -> (receiver as VectorStore).deleteEmbedding(messageId)
        7 -> (receiver as NorviNoViewModel).let { vm ->
            vm.repository.let { repo ->
                try {
                    repo.norviNoDao.getBoxById(messageId).let { box ->
                        vm.selectedBox.value = box
                        vm.boxName.value = box?.name.orEmpty()
                        // A missing box clears the name to empty and falls back to the ANY match
                        // logic.
                        vm.filterType.value = box?.matchLogic ?: "ANY"
                        repo.norviNoDao.getEmailsForBox(messageId).let { potentialEmails ->
                            vm.suggestions.value = potentialEmails
                            potentialEmails.size
                        }
                    }
                } catch (e: Exception) {
                    Log.e("NorviNoViewModel", "Failed to load box", e)
                    // Load errors are reported through the error state rather than thrown.
                    vm.error.value = "Failed to load box: ${e.message}"
                }
            }
            Unit
        }
        else -> (receiver as ContextBuilder).processOnBackground(messageId)
    }
}
