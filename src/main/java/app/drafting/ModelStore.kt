package app.drafting

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Model store backed by the app's "models" directory
 */
@Singleton
class ModelStore @Inject constructor(@ApplicationContext context: Context) {
    val modelsDir = File(context.filesDir, "models")
    private val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    
    init {
        // The directory is created once at construction. The result of mkdirs is not checked.
        if (!modelsDir.exists()) {
            modelsDir.mkdirs()
        }
    }
    
    /**
     * Prepare model on the IO dispatcher
     */
    suspend fun prepareModel(model: DispatcherHolder): String = withContext(Dispatchers.IO) {
        prepareModelInBackground(this@ModelStore, model)
    }
    
    /**
     * Check if model is downloaded
     */
    fun isDownloaded(model: DispatcherHolder): Boolean {
        val modelFile = File(modelsDir, model.fileName)
        // A zero-length file counts as not downloaded, the same as a missing one.
        return modelFile.exists() && modelFile.length() > 0
    }

    /**
     * Downloads the model into the models directory, emitting its progress.
     */
    fun downloadModel(model: DispatcherHolder): Flow<ActionResult> = flow {
        // The setting `model_url`, when set, is the URL the model is downloaded from; otherwise its own URL.
        val spec = settings.getString("model_url", null)?.let { model.copy(url = it) } ?: model
        ModelDownloadJob(this@ModelStore, spec).run(this)
    }
}

/**
 * Path of the model's file; fails when the model has not been downloaded.
 */
internal fun prepareModelInBackground(store: ModelStore, model: DispatcherHolder): String {
    if (!store.isDownloaded(model)) {
        throw IllegalStateException("Model ${model.displayName} is not downloaded")
    }
    return File(store.modelsDir, model.fileName).absolutePath
}
