/*
 * Runs one of twelve suspend actions chosen by the fixed caseId, casting the two captured values
 * and the run argument to whatever types that case needs. The cases emit interactions or flow
 * values, start pointer-input handlers, rebuild and execute a Coil image request into a painter
 * state, build an email action recommendation, load an email by key, and load a local model once.
 * Results differ by case: most return Unit, cases 5 and 7 return a Result, case 4 returns a
 * painter state, and case 6 returns whatever loadEmailByKey returns.
 */
package app.email

import android.util.Log
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import app.drafting.DispatcherHolder
import app.drafting.EmailClassifier
import app.drafting.LocalLlmService
import app.drafting.MailSyncHelper
import app.flow.ops.AsyncImagePainter
import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend task whose work is selected by [caseId]; [coroutineScope] is the argument the task is invoked with.
 */
class CoroutineTask(
    private val caseId: Int,
    private var receiverValue: Any?,
    private val capturedArg: Any?
) {
    /**
     * The return type is Any?, so callers must cast the result to the type their case produces. A
     * wrong runtime type in any cast throws ClassCastException.
     */
    suspend fun run(coroutineScope: Any?): Any? {
        return when (caseId) {
            // emit is a suspending call, so this case returns Unit only after the interaction has
            // been emitted.
            0 -> {
                (receiverValue as MutableInteractionSource).emit(capturedArg as c0.h_2)
                Unit
            }

            1 -> {
                (receiverValue as MutableInteractionSource).emit(capturedArg as c0.i_2)
                Unit
            }

            2 -> {
                (capturedArg as computeSelectionRangeHolder).handlePointerInput(coroutineScope as PointerInputScope)
                Unit
            }

            3 -> {
                a.a_2.z(coroutineScope as PointerInputScope, o0.t(capturedArg as app.core.SwitchBlock, null, 2))
                Unit
            }

            4 -> {
                val painter = capturedArg as AsyncImagePainter
                val imageLoader = painter.imageLoader
                val request = painter.request
                // The caller's request is copied and completed. Size, scale and precision are
                // filled in only where the original request left them undefined.
                val updatedRequest = request.newBuilder()
                    .target(o0.g0_2(painter, 26))
                    .apply {
                        if (request.defined.sizeResolver == null) {
                            size(y5.k_2(painter))
                        }
                        if (request.defined.scale == null) {
                            val contentScale = painter.contentScale
                            // For example, ContentScale.Fit or Inside gives Scale.FIT, while Crop
                            // or FillBounds gives Scale.FILL.
                            scale(
                                if (contentScale == ContentScale.Fit || contentScale == ContentScale.Inside) Scale.FIT
                                else Scale.FILL
                            )
                        }
                        // A request that did not explicitly define EXACT ends up INEXACT.
                        if (request.defined.precision != Precision.EXACT) {
                            precision(Precision.INEXACT)
                        }
                    }
                    .build()
                // An error result keeps its drawable only if one is present, so Error may carry a
                // null painter.
                when (val result = imageLoader.execute(updatedRequest)) {
                    is SuccessResult -> AsyncImagePainter.State.Success(painter.toPainter(result.drawable), result)
                    is ErrorResult -> AsyncImagePainter.State.Error(
                        result.drawable?.let { painter.toPainter(it) },
                        result
                    )
                }
            }

            5 -> {
                val classifier = capturedArg as EmailClassifier
                val userPrefs = receiverValue as EmailEntity
                try {
                    // A failed analysis becomes a null classification through getOrNull, and the
                    // recommendation is still built from it. Only exceptions that are thrown reach
                    // the catch below.
                    val classification = classifier.analyzer.analyze(userPrefs).getOrNull()
                    val recommendation = classifier.buildRecommendation(userPrefs, classification)
                    Result.success(recommendation)
                } catch (e: Exception) {
                    Log.e("EmailActionService", "Failed to recommend action", e)
                    // The exception is returned to the caller instead of being rethrown.
                    Result.failure(e)
                }
            }

            // capturedArg must be a String key.
            6 -> (receiverValue as MailSyncHelper).loadEmailByKey(capturedArg as String)

            7 -> {
                val localLlmService = receiverValue as LocalLlmService
                val modelMetadata = capturedArg as DispatcherHolder
                try {
                    // The ready flag makes repeat calls return success immediately without loading
                    // again. The return exits run directly.
                    if (localLlmService.ready)
                        return  Result.success(Unit)
                    localLlmService.logStage("BEFORE_MODEL_INIT")
                    val modelPath = localLlmService.modelManager.resolveModelPath(modelMetadata)
                    localLlmService.llama.load(modelPath)
                    // ready is set only after load returns, so an exception thrown by path
                    // resolution or loading leaves it false.
                    localLlmService.ready = true
                    localLlmService.logStage("AFTER_MODEL_INIT")
                    return Result.success(Unit)
                } catch (e: Exception) {
                    Log.e("LocalLLMService", "Error initializing local model", e)
                    // Resetting the flag means a later call attempts the load again.
                    localLlmService.ready = false
                    return Result.failure(e)
                }
            }

            8 -> {
                (capturedArg as ya.e_2).b(coroutineScope as wa.r_2)
                Unit
            }

            9 -> {
                (capturedArg as ya.f_2).e(coroutineScope as FlowCollector<Any?>)
                Unit
            }

            10 -> {
                (capturedArg as FlowCollector<Any?>).emit(coroutineScope)
                Unit
            }

            else -> {
                // Every caseId not listed above, including negative values, lands here.
                val actionContinuation2 = coroutineScope as PointerInputScope
                val fgTeleClient = capturedArg as z.k_2
                a.a_2.z(actionContinuation2, o0.t(z.c_2(fgTeleClient, 0), null, 3))
                Unit
            }
        }
    }
}
