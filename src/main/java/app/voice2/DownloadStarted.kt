package app.voice2

import app.drafting.ActionResult

/**
 * The model download is connecting to the server.
 */
object DownloadStarted : ActionResult()
