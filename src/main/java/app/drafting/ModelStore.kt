package app.drafting

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Model store backed by the app's "models" directory
 */
class ModelStore(context: Context) {
    private val modelsDir = File(context.filesDir, "models")
    
    init {
        // The directory is created once at construction. The result of mkdirs is not checked.
        if (!modelsDir.exists()) {
            modelsDir.mkdirs()
        }
    }
    
    /**
     * Prepare model on the IO dispatcher
     */
    suspend fun prepareModel(model: Model): String = withContext(Dispatchers.IO) {
        prepareModelInBackground(this@ModelStore, model)
    }
    
    /**
     * Check if model is downloaded
     */
    fun isDownloaded(model: Model): Boolean {
        val modelFile = File(modelsDir, model.fileName)
        // A zero-length file counts as not downloaded, the same as a missing one.
        return modelFile.exists() && modelFile.length() > 0
    }
}
