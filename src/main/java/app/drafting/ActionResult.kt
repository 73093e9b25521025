package app.drafting

/**
 * Progress of a model download, emitted by [ModelStore.downloadModel]: DownloadStarted,
 * DownloadProgress and DownloadCompleted (app.voice2), or [ErrorResult].
 */
abstract class ActionResult
