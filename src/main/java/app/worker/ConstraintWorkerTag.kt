/*
 * Provides the WorkManager log tag, built by Logger's prefixing helper.
 */
package app.worker

import androidx.work.Logger

object ConstraintWorkerTag {
    val logTag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
