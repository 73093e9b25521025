/*
 * Runs one of twelve unrelated background jobs, chosen by caseIndex, inside a single suspend
 * lambda. The jobs are: trimming and journal upkeep for a DiskLruCache, setting TTS state,
 * stopping an AudioRecorder, shrinking a picked image into a JPEG data URI, and registering a
 * ToolRouter's tools. The rest run vector database checks and setup, clear auth data, build a
 * device summary, and call a plain function, a Callable or a PendingEmailManager. invoke goes
 * through create to build a fresh copy with the same target and caseIndex, then runs invokeSuspend
 * on that copy. No case suspends, so each job runs straight through and returns its result at
 * once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import ai.tools.BrowserTool
import ai.tools.DeviceInfoProvider
import ai.tools.EmailSummaryTool
import ai.tools.GmailSummaryTool
import ai.tools.SendEmailTool
import ai.tools.ToolRouter
import ai.tools.UtilityTool
import app.drafting.PendingEmailManager
import app.mail.AuthRepository
import app.mail.ChatRepository
import app.vector.VectorEmailDatabase
import app.voice2.AudioRecorder
import app.voice2.TtsPlayer
import app.voice2.TtsState
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

/**
 * target is untyped and cast separately in each case, so a mismatch between target and caseIndex
 * only shows up as a ClassCastException when create or invokeSuspend runs.
 */
class BackgroundTask(
    val target: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Ignores value and copies this task onto the new completion. The cast in each branch checks
     * the target's type before any work starts. Any caseIndex outside 0 to 10 falls into the
     * PendingEmailManager branch and is stored as 11.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val c = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> BackgroundTask(target as DiskLruCache, c, 0)
            1 -> BackgroundTask(target as (TtsPlayer), c, 1)
            2 -> BackgroundTask(target as AudioRecorder, c, 2)
            3 -> BackgroundTask(target as (ComposeViewModel), c, 3)
            4 -> BackgroundTask(target as (ToolRouter), c, 4)
            5 -> BackgroundTask(target as File, c, 5)
            6 -> BackgroundTask(target as (VectorEmailDatabase), c, 6)
            7 -> BackgroundTask(target as AuthRepository, c, 7)
            8 -> BackgroundTask(target as ChatRepository, c, 8)
            9 -> BackgroundTask(target as Function1<*, *>, c, 9)
            10 -> BackgroundTask(target as (Callable<*>), c, 10)

            else -> BackgroundTask(target as (PendingEmailManager), c, 11)
        }
    }

    /**
     * Case 1 and the else branch (9, 11 and any other index) drop the job's result and return
     * Unit. The listed cases hand back whatever invokeSuspend returned, such as the File from case
     * 2 or the data URI from case 3.
     */
    public override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        return when (caseIndex) {
            1 -> {
                (create(scope, continuation) as BackgroundTask).invokeSuspend(Result.success(Unit))
                Unit
            }
            0, 2, 3, 4, 5, 6, 7, 8, 10 -> (create(scope, continuation) as BackgroundTask).invokeSuspend(Result.success(Unit))
            else -> {
                (create(scope, continuation) as BackgroundTask).invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * result is never read, because no case resumes from a suspension point.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val diskLruCache = target as DiskLruCache;
                // All the upkeep runs under the cache's own lock, so it cannot interleave with
                // Editor's complete and newSource, which lock the same object.
                synchronized(diskLruCache) {
                    // An uninitialized or closed cache is left untouched, and the job does
                    // nothing.
                    if (!diskLruCache.initialized || diskLruCache.closed) {
                        return Unit;
                    } else {
                        try {
                            // A failed trim is only recorded in trimFailed, so the journal step
                            // below still runs.
                            diskLruCache.trimToSize();
                        } catch (e: IOException) {
                            diskLruCache.trimFailed = true;
                        }

                        try {
                            // The journal is rebuilt only once redundantOpCount reaches 2000: a
                            // count of 1999 skips the rebuild and 2000 triggers it.
                            if (diskLruCache.redundantOpCount >= 2000) {
                                diskLruCache.rebuildJournal();
                            }
                        } catch (e2: IOException) {
                            // On a failed rebuild the flag is set and journalWriter is reassigned
                            // instead of the exception escaping.
                            diskLruCache.rebuildFailed = true;
                            diskLruCache.journalWriter = lb.b_2.b(lb.h_2());
                        }

                        return Unit;
                    }

                }
            }

            1 -> {
                val tts = this.target as TtsPlayer

                // Initializing is published first, so observers see it before Ready or Failed.
                tts.ttsState.value = TtsState.Initializing

                try {
                    tts.ttsState.value = TtsState.Ready
                } catch (e: Exception) {
                    Log.e("TextToSpeech", "TTS initialization failed", e)
                    tts.ttsState.value = TtsState.Failed("Failed to initialize TTS")
                }

                return Unit
            }

            2 -> {
                val audioRecorder = target as AudioRecorder

                // With no mediaRecorder there is nothing to stop, so the job returns null, as it
                // also does for a failed or too-small recording.
                if (audioRecorder.mediaRecorder == null) {
                    Log.w("AudioRecorder", "No recording in progress")
                    val result = null
                    return result
                }

                try {
                    // The order is: the recording flag and silenceJob first, then audioRecord,
                    // then mediaRecorder. Each reference is nulled after release, so a second call
                    // finds mediaRecorder null and returns early.
                    audioRecorder.recording = false
                    audioRecorder.silenceJob?.cancel()
                    audioRecorder.audioRecord?.stop()
                    audioRecorder.audioRecord?.release()
                    audioRecorder.audioRecord = null
                    audioRecorder.mediaRecorder?.stop()
                    audioRecorder.mediaRecorder?.release()
                    audioRecorder.mediaRecorder = null

                    val file = audioRecorder.outputFile
                    if (file != null) {
                        // A file of 100 bytes or fewer counts as empty: a 100-byte file is deleted
                        // and null is returned, while a 101-byte file is returned as the
                        // recording.
                        if (file.exists() && file.length() > 100) {
                            return file
                        } else {
                            Log.w("AudioRecorder", "Recording file too small or doesn't exist")
                            file.delete()
                        }
                    }
                    return null
                } catch (e: Exception) {
                    Log.e("AudioRecorder", "Failed to stop recording", e)
                    // Any failure while stopping falls back to release() and yields null rather
                    // than a partial file.
                    audioRecorder.release()
                    return null
                }
            }

            3 -> {
                val viewModel = target as ComposeViewModel;
                val appContext: Context = viewModel.appContext;
                // imageDescription holds the picked image's uri; with none set there is nothing to
                // encode.
                val uri = viewModel.imageDescription.value;

                if (uri == null) {

                    return null
                };

                try {
                    // The first pass decodes bounds only, so outWidth and outHeight are read
                    // without allocating pixels. A stream that cannot be opened or decoded leaves
                    // them non-positive, and the job returns null.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true };
                    appContext.contentResolver.openInputStream(uri)?.use { input ->
                        BitmapFactory.decodeStream(
                            input,
                            null,
                            options
                        )
                    };
                    val width = options.outWidth;
                    val height = options.outHeight;
                    if (width <= 0 || height <= 0) return null;
                    var sampleSize = 1;
                    val maxDimension = 1600;
                    // sampleSize doubles until both sides divided by it fit within 1600. For
                    // example, 4000x3000 goes from 1 to 2 (2000x1500, still too large) to 4
                    // (1000x750), so the decoder returns a quarter-size image.
                    while (width / sampleSize > maxDimension || height / sampleSize > maxDimension) {
                        sampleSize *= 2
                    };

                    val options2 =
                        BitmapFactory.Options().apply { inSampleSize = sampleSize };
                    // decodeStream gives null for data it cannot decode, and a null stream also
                    // ends the job with null.
                    val originalBitmap = appContext.contentResolver.openInputStream(uri)
                        ?.use { input -> BitmapFactory.decodeStream(input, null, options2) }
                        ?: return null;
                    var finalBitmap = originalBitmap;

                    val maxDisplaySize = 800;
                    // A second cap scales the longer side down to 800 while keeping the aspect
                    // ratio: 1000x750 gives a ratio of 0.8 and a result of 800x600.
                    if (finalBitmap.width > maxDisplaySize || finalBitmap.height > maxDisplaySize) {
                        val ratio =
                            maxDisplaySize.toFloat() / maxOf(finalBitmap.width, finalBitmap.height)
                        val newWidth = (finalBitmap.width * ratio).toInt();
                        val newHeight = (finalBitmap.height * ratio).toInt();
                        val scaledBitmap =
                            Bitmap.createScaledBitmap(finalBitmap, newWidth, newHeight, true);
                        // createScaledBitmap can return the same instance, so the source is
                        // recycled only when a new bitmap was made.
                        if (scaledBitmap != finalBitmap) {
                            finalBitmap.recycle()
                        }
                        finalBitmap = scaledBitmap;
                    };

                    var quality = 85;
                    val maxBytes = 500 * 1024;
                    var byteArray: ByteArray;

                    // JPEG quality starts at 85 and drops by 10 per pass while the output exceeds
                    // 500 KiB, giving 85, 75, 65, 55, 45, 35, 25 and 15. After the pass at 15,
                    // quality becomes 5 and the loop stops, so at most eight encodings are tried.
                    do {
                        val stream = ByteArrayOutputStream()
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                        byteArray = stream.toByteArray()
                        quality -= 10
                    } while (byteArray.size > maxBytes && quality > 10);

                    // The bitmap is recycled before the size check, so it is freed on both
                    // outcomes below.
                    finalBitmap.recycle();
                    if (byteArray.size > maxBytes) {
                        Log.w(
                            "ComposeViewModel",
                            "Image still too large after compression: ${byteArray.size} bytes"
                        )
                        // The failure is reported through validationError as well as through the
                        // null result.
                        viewModel.validationError.value = "Image could not be compressed enough"
                        return null;
                    };

                    // NO_WRAP keeps the base64 text on one line, as a data URI needs.
                    return "data:image/jpeg;base64," + Base64.encodeToString(
                        byteArray,
                        Base64.NO_WRAP
                    )
                } catch (e: Exception) {
                    Log.e("ComposeViewModel", "Failed to convert image to base64", e)
                    return null
                }
            }

            4 -> {
                val toolRouter = target as ToolRouter;
                // tools is filled in place and keyed by each tool's name, so a later tool with the
                // same name replaces an earlier one.
                val localToolByName = toolRouter.tools
                with(toolRouter) {
                    // One emailDao instance is shared by GmailSummaryTool and all three
                    // EmailSummaryTool entries.
                    val emailDao = database.emailDao()
                    listOf(
                        DeviceInfoProvider(context, 2),
                        UtilityTool(),
                        DeviceInfoProvider(context, 1),
                        DeviceInfoProvider(context, 0),

                        GmailSummaryTool(
                            context,
                            emailDao
                        ),
                        EmailSummaryTool(
                            context,
                            emailDao,
                            settingsRepository,
                            localLLMService,
                            0
                        ),
                        EmailSummaryTool(
                            context,
                            emailDao,
                            settingsRepository,
                            localLLMService,
                            1
                        ),
                        EmailSummaryTool(
                            context,
                            emailDao,
                            emailEmbeddingService,
                            settingsRepository,
                            localLLMService
                        ),
                        SendEmailTool(context, gmailAuthManager, database.draftDao()),

                        BrowserTool(context, browserAutomationService)
                    )
                }.forEach { tool ->
                    localToolByName[tool.name] = tool
                }

                // The logged size is that of the whole map after registration, so it includes any
                // tools that were already in tools.
                val count = Log.d(
                    "ToolRegistry",
                    "Registered ${localToolByName.size} tools"
                )
                return count
            }

            5 -> {
                // Returns checkVectorDatabaseIntegrity's result for this File unchanged.
                return app.vector.checkVectorDatabaseIntegrity(target as File)
            }

            6 -> {
                (target as VectorEmailDatabase).initialize()
                return Unit
            }

            7 -> {
                val authRepository = target as AuthRepository;
                // The try expression yields whatever Log.d or Log.e returns, so a failed clear is
                // logged and swallowed rather than thrown to the caller.
                return try {
                    val database = authRepository.database;

                    database.clear();

                    Log.d("AuthRepository", "Database cleared successfully");
                } catch (e: Exception) {
                    Log.e("AuthRepository", "Failed to clear database", e)
                }
            }


            8 -> {
                return (target as ChatRepository).deviceInfoProvider.summary()
            }

            9 -> {
                (target as (Boolean) -> Any?).invoke(false)
                return Unit
            }

            10 -> {
                val callable = target as Callable<*>;

                // Whatever call() returns or throws passes straight out of the job.
                return callable.call();
            }

            else -> {
                val manager = target as PendingEmailManager;

                // clear() runs only when a pending state is present; with none, the job does
                // nothing.
                if (manager.pendingState.value != null) {
                    manager.clear()
                }

                return Unit
            }
        }
    }
}
