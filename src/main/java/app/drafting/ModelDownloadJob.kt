/*
 * Downloads one model file over HTTP into the store's models directory and streams
 * DownloadStarted, per-chunk DownloadProgress and DownloadCompleted results to the collector.
 * Bytes go to a .tmp sibling, which is renamed to the final name only after the whole body is
 * written, so a partial download never sits at the destination path. Any exception deletes the
 * temporary file and is emitted as an ErrorResult instead of propagating. The connection is
 * disconnected in every case.
 */
package app.drafting

import android.util.Log
import app.voice2.DownloadCompleted
import app.voice2.DownloadProgress
import app.voice2.DownloadStarted
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

internal class ModelDownloadJob(
    private val store: ModelStore,
    private val spec: DispatcherHolder,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        val destFile = File(store.modelsDir, spec.fileName)
        val tempFile = File(store.modelsDir, "${spec.fileName}.tmp")
        var connection: HttpURLConnection? = null

        try {
            collector.emit(DownloadStarted)

            val url = URL(spec.url)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.connect()

            // Only HTTP 200 counts as success; any other status, including 206, is thrown and ends
            // as an error result.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw Exception("Server returned HTTP ${connection.responseCode}: ${connection.responseMessage}")
            }

            // contentLength is -1 when the server sends no length.
            val totalBytes = connection.contentLength
            val buffer = ByteArray(8192)
            var downloadedBytes = 0L

            connection.inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead
                        
                        // Progress is a fraction from 0 to 1, e.g. 8192 of 20000 bytes gives about
                        // 0.41; with an unknown length it stays 0.
                        val progress = if (totalBytes > 0) {
                            downloadedBytes.toFloat() / totalBytes
                        } else 0f
                        
                        // Emitted once per buffer read, so at most one event per 8192 bytes.
                        collector.emit(
                            DownloadProgress(
                                progress = progress,
                                downloadedBytes = downloadedBytes,
                                totalBytes = totalBytes.toLong()
                            )
                        )
                        
                        // Every 50MB of progress
                        if (downloadedBytes % (50 * 1024 * 1024) < buffer.size) {
                            val mb = downloadedBytes / (1024 * 1024)
                        }
                    }
                }
            }

            // Move temp file to destination
            if (!tempFile.renameTo(destFile)) {
                throw Exception("Failed to rename temporary file")
            }

            collector.emit(DownloadCompleted)
        } catch (e: Exception) {
            Log.e("ModelManager", "Error downloading ${spec.name}", e)
            tempFile.delete()
            collector.emit(ErrorResult(e.message ?: "Unknown error"))
        } finally {
            connection?.disconnect()
        }
    }
}
