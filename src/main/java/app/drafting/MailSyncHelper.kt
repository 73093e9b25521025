package app.drafting

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import embedding.EmbeddingModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sqrt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The embedding service: turns text into 384-dimension all-MiniLM-L6-v2 sentence embeddings,
 * unit length, loading the model on first use. (MailSyncHelper.java is its compiled Java form;
 * the member bodies come from the merged coroutine classes that ran them.)
 */
@Singleton
class MailSyncHelper @Inject constructor(
    @ApplicationContext val context: Context
) {
    val lock = Any()

    /** Completed when the first initialization ends; later callers wait on it. */
    @Volatile
    var initJob: CompletableDeferred<Unit>? = null

    @Volatile
    var model: EmbeddingModel? = null

    @Volatile
    var isInitialized = false

    // Scales the vector to unit length; a zero vector is returned unchanged.
    fun normalizeVector(vector: FloatArray): FloatArray {
        var sum = 0.0f
        for (value in vector) {
            sum += value * value
        }

        // Example: {3, 4} sums squares to 25, giving norm 5 and result {0.6, 0.8}.
        val norm = sqrt(sum.toDouble()).toFloat()
        // Empty and all-zero vectors land here; the same array comes back, not a copy.
        if (norm == 0.0f) {
            return vector
        } else {
            return FloatArray(vector.size) { vector[it] / norm }
        }
    }

    /**
     * The embedding of [key], loading the model first if needed; a failed encoding gives a zero
     * vector of 384 values.
     */
    suspend fun loadEmailByKey(key: String): FloatArray = withContext(Dispatchers.IO) {
        val mailSync = this@MailSyncHelper
        val text = key
        try {
            // Ensure model is loaded
            if (!mailSync.isInitialized) {
                mailSync.syncMailbox()
            }

            val embedding = mailSync.model?.encode(text)
                ?: throw IllegalStateException("Embedding model not initialized")

            // Validate dimension
            if (embedding.size != 384) {
                Log.e(
                    "EmbeddingService",
                    "⚠️ DIMENSION MISMATCH! Got ${embedding.size}D but expected 384D"
                )
            }

            // Normalize
            val normalized = mailSync.normalizeVector(embedding)
            return@withContext normalized
        } catch (e: Exception) {
            Log.e("EmbeddingService", "❌ Failed to encode text: $text", e)
        }
        // Any failure yields a 384-element zero vector, so callers always get the expected
        // dimension and never an exception.
        FloatArray(384)
    }

    /** Loads the embedding model, on the IO dispatcher. */
    suspend fun syncMailbox() {
        withContext(Dispatchers.IO) { initialize() }
    }

    /**
     * Copies the model and tokenizer out of the assets if needed and loads the
     * embedding model. Concurrent callers wait for the first initialization.
     */
    suspend fun initialize() {
        // Unlocked fast path; the flag is checked again inside the lock because another caller may
        // finish initializing between the two checks.
        if (isInitialized) return
        var pending: CompletableDeferred<Unit>? = null
        synchronized(lock) {
            if (isInitialized) return
            if (initJob == null) {
                initJob = CompletableDeferred()
            } else {
                pending = initJob
            }
        }
        val running = pending
        // Only the first caller creates initJob and does the work. Later callers wait on it and
        // rethrow its failure instead of starting a second copy.
        if (running != null) {
            try {
                running.await()
                return
            } catch (e: Exception) {
                Log.e("EmbeddingService", "Initialization failed in another thread", e)
                throw e
            }
        }
        try {
            val modelFile = File(context.filesDir, "all-MiniLM-L6-v2.onnx")
            val tokenizerFile = File(context.filesDir, "tokenizer.json")
            // A model file shorter than 85000000 bytes counts as an incomplete copy and is copied
            // again from the assets.
            if (!modelFile.exists() || modelFile.length() < 85000000L) {
                // Copy through a temporary file so a partial copy never looks complete
                val tmpFile = File(context.filesDir, "all-MiniLM-L6-v2.onnx.tmp")
                tmpFile.delete()
                try {
                    context.assets.open("all-MiniLM-L6-v2.onnx").use { input ->
                        FileOutputStream(tmpFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // The copied size is checked before the rename, so a short copy never takes the
                    // model's name.
                    if (tmpFile.length() < 85000000L) {
                        val copiedSize = tmpFile.length()
                        tmpFile.delete()
                        throw IllegalStateException("Failed to copy model file, size too small: " + copiedSize)
                    }
                    // Any shorter leftover is removed before the temporary file takes the model's
                    // name.
                    modelFile.delete()
                    tmpFile.renameTo(modelFile)
                } catch (e: Exception) {
                    tmpFile.delete()
                    throw e
                }
            }
            if (!tokenizerFile.exists()) {
                context.assets.open("tokenizer.json").use { input ->
                    FileOutputStream(tokenizerFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
            val tokenizerBytes = tokenizerFile.readBytes()
            // This check runs whether or not a copy happened. A model under 1000 bytes stops loading
            // before EmbeddingModel sees it.
            if (!modelFile.exists() || modelFile.length() < 1000L) {
                throw IllegalStateException(
                    "Model file is missing or corrupted: " + modelFile.absolutePath + ", size: " + modelFile.length()
                )
            }
            val loadedModel = EmbeddingModel()
            val modelPath = modelFile.absolutePath
            withContext(Dispatchers.IO) { loadedModel.load(tokenizerBytes, modelPath) }
            // The model is assigned before isInitialized is raised, so the flag is only set once a
            // model exists.
            model = loadedModel
            isInitialized = true
            // Wakes the callers waiting on pending.
            initJob?.complete(Unit)
        } catch (e: Exception) {
            Log.e("EmbeddingService", "Failed to initialize embedding service", e)
            // Waiting callers receive this same exception.
            initJob?.completeExceptionally(e)
            synchronized(lock) { initJob = null }
            throw e
        }
    }
}
