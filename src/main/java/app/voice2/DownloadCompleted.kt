package app.voice2

import app.drafting.ActionResult

/**
 * The model file is in place under its final name.
 */
object DownloadCompleted : ActionResult()
