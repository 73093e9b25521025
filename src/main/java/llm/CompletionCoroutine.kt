package llm

import android.content.BroadcastReceiver
import android.content.Context
import android.llama.cpp.LLamaAndroid
import android.util.Log
import com.ixrovio.raiemail.receiver.NotificationActionReceiver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.drafting.LocalLlmService
import app.drafting.DispatcherHolder
import app.drafting.SyncException
import app.drafting.ResponseCollector

/**
 * Runs one of three jobs picked by variant, and each job reads the constructor fields differently.
 * 0 marks a notification's email as read, 1 runs a single system/user completion, and any other
 * value writes a reply from a message history.
 */
class CompletionCoroutine(
    private val variant: Int,
    private val text: String,
    private val limit: Int,
    private val extra: String? = null,
    private val scratch: Any? = null,
    private val context: Any? = null,
    private val payload: Any? = null
) {
    suspend fun run() = when (variant) {
        0 -> runMarkAsRead()
        1 -> runComplete()
        else -> runGenerateReply()
    }

    /**
     * The `finally` finishes the pending broadcast result even when the action is unknown or
     * marking throws.
     */
    private suspend fun runMarkAsRead() {
        val pendingResult = payload as BroadcastReceiver.PendingResult
        try {
            when (text) {
                "com.ixrovio.raiemail.action.MARK_AS_READ" -> {
                    val emailId = extra
                    val receiver = scratch as NotificationActionReceiver
                    val context = context as Context?
                    receiver.markEmailAsRead(context!!, emailId!!, limit)
                }
                else -> {}
            }
        } finally {
            pendingResult.finish()
        }
    }

    private suspend fun runComplete(): Result<String> {
        // Here payload holds the service, while runGenerateReply reads it from context.
        val service = payload as LocalLlmService
        val llama: LLamaAndroid = service.llama
        return try {
            if (!service.ready) {
                val initResult = service.initialize(DispatcherHolder.DEFAULT_CONFIG)
                if (initResult.isFailure) {
                    return Result.failure(initResult.exceptionOrNull() ?: Exception("Failed to initialize"))
                }
            }
            // A failure here is only logged, so generation still goes ahead.
            try {
                llama.m()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }
            val input = "<|im_start|>system\n" + extra +
                "<|im_end|>\n<|im_start|>user\n" + text +
                "<|im_end|>\n<|im_start|>assistant\n"
            val sb = StringBuilder()
            val tokenCount = Ref.IntRef()
            // A SyncException means the collector stopped the flow early, and the text gathered so
            // far is kept.
            try {
                llama.n(input).collect(ResponseCollector(sb, tokenCount, limit, 0, 0.toByte()))
            } catch (e: SyncException) {
                // collection stopped early by the collector
            }
            val response = service.cleanResponse(sb.toString().substringBefore("<|im_end|>"))
            try {
                llama.m()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }
            Result.success(response)
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Failed to generate completion", e)
            Result.failure(e)
        }
    }

    /**
     * Here context holds the service and payload holds the history.
     */
    private suspend fun runGenerateReply(): Result<String> {
        val service = context as LocalLlmService
        val llama: LLamaAndroid = service.llama
        try {
            // The counter goes up before initialization, so failed calls count too.
            service.messageCount++
            service.logMemoryStats("BEFORE_GENERATION")

            if (!service.ready) {
                val initResult = service.initialize(DispatcherHolder.DEFAULT_CONFIG)
                if (initResult.isFailure) {
                    return Result.failure(initResult.exceptionOrNull() ?: Exception("Failed to initialize"))
                }
            }

            // free memory between consecutive generations
            if (service.messageCount > 2) {
                System.gc()
                System.runFinalization()
                delay(100L)
                service.logMemoryStats("AFTER_GC")
            }

            try {
                llama.m()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache before generation: " + e.message)
            }

            var trimmed = service.trimHistory(payload as List<Triple<String, String, String>>)
            var prompt = service.buildPrompt(trimmed, text)

            // Roughly 4 chars per token. A 4000-char prompt gives 1000 tokens and 1848 - 1000 =
            // 848, which is then held within 50..limit. coerceIn throws if limit < 50.
            val estimatedTokens = prompt.length / 4
            val maxTokens = (1848 - estimatedTokens).coerceIn(50, limit)

            // Past 1600 tokens, a history of more than 3 entries keeps its first two and last
            // entries. The prompt is rebuilt with null in place of text and returned early.
            if (estimatedTokens > 1600) {
                Log.w("LocalLLMService", "Prompt too large ($estimatedTokens estimated tokens), truncating...")
                if (trimmed.size > 3) {
                    val lastMessage = listOf(trimmed.last())
                    trimmed = trimmed.take(2) + lastMessage
                }
                val truncatedPrompt = service.buildPrompt(trimmed, null)
                val truncatedMaxTokens = (1848 - truncatedPrompt.length / 4).coerceIn(50, limit)
                return service.generateFromPrompt(truncatedPrompt, truncatedMaxTokens)
            }

            // This can still trigger for prompts of 6001 to 6403 chars, which pass the token
            // check. The prefix plus 5997 tail chars gives exactly 6000.
            if (prompt.length > 6000) {
                Log.e(
                    "LocalLLMService",
                    "\u26a0\ufe0f EMERGENCY TRIM: Prompt " + prompt.length + " chars > 6000 limit! Hard trimming..."
                )
                prompt = "..." + prompt.takeLast(5997)
            }
            service.logMemoryStats("AFTER_PROMPT_BUILD")

            val sb = StringBuilder()
            val tokenCount = Ref.IntRef()
            val collector = ResponseCollector(sb, tokenCount, maxTokens, estimatedTokens)

            try {
                llama.n(prompt).collect(collector)
            } catch (e: SyncException) {
                // collection stopped early by the collector
            }

            service.logMemoryStats("AFTER_TOKEN_GENERATION")
            val raw = sb.toString()
            val response = service.cleanResponse(
                if (raw.contains("<|im_end|>")) raw.substringBefore("<|im_end|>") else raw
            )
            service.logMemoryStats("AFTER_COMPLETION")
            try {
                llama.m()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }

            return Result.success(response)

        } catch (e: Exception) {
            Log.e("LocalLLMService", "Error generating response", e)
            service.logMemoryStats("AFTER_ERROR")
            return Result.failure(e)
        }
    }
}
