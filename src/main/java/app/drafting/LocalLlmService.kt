/*
 * Runs a native llama model to produce text: chat replies from a message history, email reply
 * drafts, single system/user completions, and memory store and retrieve calls. The shared state is
 * the single llama object plus the ready flag and messageCount. loadModel sets ready, and the
 * three-argument complete and the history generate call loadModel with DEFAULT_CONFIG when it is
 * false. generateReply, generateDraft and storeMemory call the llama object as is, without that
 * check. Prompts use <|im_start|>/<|im_end|> turn markers, and raw output passes through
 * cleanResponse. The streaming paths gather tokens into a StringBuilder, treat a SyncException as
 * the end of collection, and keep what was gathered.
 */
package app.drafting

import android.app.ActivityManager
import android.content.Context
import android.llama.cpp.LLamaAndroid
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import com.ixrovio.raiemail.data.models.Message
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Scoped as a singleton, so every injected user shares the same ready flag, message counter and
 * model.
 */
@Singleton
class LocalLlmService @Inject constructor(
    @ApplicationContext context: Context,
    private val modelManager: ModelStore
) {
    /**
     * All methods go through this one object, so the loaded model and its KV cache are shared
     * across calls.
     */
    private val llama = LLamaAndroid.instance()
    
    /**
     * Raised by generateReply and the history generate. It feeds the log lines and the GC step
     * that runs from the third generate call on.
     */
    private var messageCount = 0
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    
    /**
     * Publicly writable; loadModel sets it true only after a successful load, and both load
     * failure and unload set it false.
     */
    var ready: Boolean = false

    val isReady: Boolean
        get() = ready

    private fun logMemoryStats(tag: String) {
        try {
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            
            val runtime = Runtime.getRuntime()
            // 1048576 is 1024·1024 bytes; integer division truncates each figure to whole MB.
            val maxHeap = runtime.maxMemory() / 1048576L  // Convert to MB
            val totalHeap = runtime.totalMemory() / 1048576L
            val freeHeap = runtime.freeMemory() / 1048576L
            // Computed from the already-truncated MB figures, so it can be off by up to a
            // megabyte.
            val usedHeap = totalHeap - freeHeap
            
            val nativeHeapSize = android.os.Debug.getNativeHeapSize() / 1048576L
            val nativeHeapAllocated = android.os.Debug.getNativeHeapAllocatedSize() / 1048576L
            val nativeHeapFree = android.os.Debug.getNativeHeapFreeSize() / 1048576L
            
            Log.v("LocalLLMService", """
                ===== MEMORY STATS [$tag] Message #$messageCount =====
                JVM Memory: Used=${usedHeap} MB, Free=${freeHeap} MB, Total=${totalHeap} MB, Max=${maxHeap} MB
                Native Heap: Used=${nativeHeapAllocated} MB, Free=${nativeHeapFree} MB, Total=${nativeHeapSize} MB
                System Memory: Available=${memInfo.availMem / 1048576L} MB, LowMemory=${memInfo.lowMemory}
                Threshold=${memInfo.threshold / 1048576L} MB
                ===============================================
            """.trimIndent())
            
            if (memInfo.lowMemory) {
                Log.w("LocalLLMService", "⚠️ SYSTEM LOW MEMORY WARNING!")
            }
            // Warns above 80% of the maximum heap: with a 512 MB max, anything over 409.6 MB used.
            if (usedHeap > maxHeap * 0.8) {
                Log.w("LocalLLMService", "⚠️ JVM HEAP USAGE HIGH: ${(usedHeap * 100 / maxHeap)}%")
            }
            if (nativeHeapAllocated > nativeHeapSize * 0.8) {
                Log.w("LocalLLMService", "⚠️ NATIVE HEAP USAGE HIGH: ${(nativeHeapAllocated * 100 / nativeHeapSize)}%")
            }
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Error logging memory stats", e)
        }
    }

    /**
     * Stores the new user message, trims the history, retrieves memory for the message, builds the
     * prompt and completes it with a battery-based token cap.
     */
    suspend fun generateReply(
        history: List<Message>, 
        userMessage: String,
        batteryPercent: Int = 100
    ): Result<String> = withContext(Dispatchers.Default) {
        runCatching {
            messageCount++
            logMemoryStats("BEFORE store/trim")
            
            // The message is stored before retrieval runs on the same text.
            llama.store(userMessage)
            logMemoryStats("AFTER store")
            
            // Trim history to the most recent messages
            val trimmedHistory = trimHistory(history)
            // For seven messages with one system message, trimHistory keeps five, so this logs 2
            // removed.
            logMemoryStats("AFTER trim (removed ${history.size - trimmedHistory.size} msgs)")
            
            var memoryContext: String? = null
            // A null or blank result simply leaves the context section out of buildPrompt.
            memoryContext = llama.retrieve(userMessage)
            logMemoryStats("AFTER retrieve")
            
            val prompt = buildPrompt(trimmedHistory, memoryContext)
            logMemoryStats("AFTER buildPrompt (length=${prompt.length})")
            
            // 0–19% allows 20 tokens and 20–49% allows 30. Anything else, including negative or
            // over-100 values, allows 50.
            val maxTokens = when (batteryPercent) {
                in 0..19 -> 20
                in 20..49 -> 30
                else -> 50
            }

            // Uses the private two-argument overload. getOrThrow rethrows its failure into the
            // outer runCatching, so the caller still gets a failed Result.
            val response = complete(prompt, maxTokens).getOrThrow()
            logMemoryStats("AFTER complete (response length=${response.length})")
            
            val cleanedResponse = cleanResponse(response)
            logMemoryStats("AFTER cleanResponse")
            
            cleanedResponse
        }
    }

    suspend fun generateDraft(input: DraftGenerationInput): Result<EmailDraft> = withContext(Dispatchers.Default) {
        runCatching {
            // Retrieval is keyed on the email snippet only, not on the subject.
            val memoryContext = llama.retrieve(input.email.snippet)
            val prompt = buildString {
                append("<|im_start|>system\n")
                append("Write a brief, polite reply to the following email.")
                if (!memoryContext.isNullOrBlank()) {
                    append("\n\nRelevant information from past conversations:\n")
                    append(memoryContext)
                }
                append("<|im_end|>\n")
                append("<|im_start|>user\nSubject: ${input.email.subject}\n\n${input.email.snippet}<|im_end|>\n")
                append("<|im_start|>assistant\n")
            }

            // Calls llama.complete directly with a fixed 100-token cap and no ready check.
            val response = llama.complete(prompt, 100)
            val cleanedResponse = cleanResponse(response)
                .replace(Regex("\\[(?:Recipient'?s? )?Name\\]", RegexOption.IGNORE_CASE), "")
                .replace(Regex("\n{3,}"), "\n\n")
                .trim()
            // Confidence and reasoning are fixed values, not derived from the model output.
            EmailDraft(
                emailId = input.email.id,
                subject = input.email.subject,
                draftBody = cleanedResponse,
                confidence = 0.85f,
                reasoning = "Generated by local LLM with RAG context"
            )
        }
    }

    suspend fun storeMemory(id: String, messageIndex: Int, content: String): Result<Boolean> =
        withContext(Dispatchers.Default) {
            // Runs on the Default dispatcher, with any exception returned as a failed Result.
            runCatching { llama.storeMemory(id, messageIndex, content) }
        }


    /**
     * Loads [model] unless a model is already loaded; ready is set only after the load returns.
     */
    suspend fun loadModel(model: DispatcherHolder): Result<Unit> {
        try {
            if (ready)
                return Result.success(Unit)
            logMemoryStats("BEFORE_MODEL_INIT")
            // prepareModel supplies the file path that the native load reads.
            val modelPath = modelManager.prepareModel(model)
            llama.load(modelPath)
            ready = true
            logMemoryStats("AFTER_MODEL_INIT")
            return Result.success(Unit)
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Error initializing local model", e)
            // Any failure during prepare or load leaves the flag false, so the next complete or
            // generate call retries the load.
            ready = false
            return Result.failure(e)
        }
    }

    /**
     * Frees the loaded model; ready is cleared even when freeing fails.
     */
    suspend fun unloadModel() {
        if (ready) {
            try {
                llama.unload()
                ready = false
                // Requests a collection and finalization, then waits 100 ms before returning.
                System.gc()
                System.runFinalization()
                delay(100L)
                Log.d("LocalLLMService", "Model cleanup complete")
            } catch (e: Exception) {
                Log.e("LocalLLMService", "Error freeing model", e)
                ready = false
            }
        }
    }

    /**
     * One system/user completion of at most [maxTokens] tokens, loading the default model first if
     * none is loaded.
     */
    suspend fun complete(prompt: String, maxTokens: Int, systemPrompt: String): Result<String> {
        // Local aliases of this and the parameters; they behave exactly like the originals.
        val service = this
        val text = prompt
        val limit = maxTokens
        val extra = systemPrompt
        return try {
            // Loads DEFAULT_CONFIG on demand; a load failure is returned, with a generic exception
            // if none was recorded.
            if (!service.ready) {
                val initResult = service.loadModel(DispatcherHolder.DEFAULT_CONFIG)
                if (initResult.isFailure) {
                    return Result.failure(initResult.exceptionOrNull() ?: Exception("Failed to initialize"))
                }
            }
            try {
                // Clearing beforehand keeps earlier prompts' cached state out of this completion;
                // a failure here only logs a warning.
                llama.clearKvCache()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }
            // A single system turn and user turn, ending with an open assistant turn for the model
            // to fill.
            val input = "<|im_start|>system\n" + extra +
                "<|im_end|>\n<|im_start|>user\n" + text +
                "<|im_end|>\n<|im_start|>assistant\n"
            val sb = StringBuilder()
            // A mutable int box that the collector can update as tokens arrive.
            val tokenCount = Ref.IntRef()
            try {
                // The fourth argument is 0 here, whereas the history generate passes its
                // prompt-size estimate.
                llama.send(input).collect(ResponseCollector(sb, tokenCount, limit, 0))
            } catch (e: SyncException) {
                // collection stopped early by the collector
            }
            // substringBefore returns the whole text when no end marker was produced.
            val response = service.cleanResponse(sb.toString().substringBefore("<|im_end|>"))
            try {
                llama.clearKvCache()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Failed to generate completion", e)
            Result.failure(e)
        }
    }

    /**
     * A reply to the message history, with [context] (retrieved text) added to the system prompt.
     */
    suspend fun generate(history: List<Message>, context: String?, limit: Int): Result<String> {
        val service = this
        val text = context
        try {
            // Counted before the ready check, so calls whose load fails still advance the counter.
            service.messageCount++
            service.logMemoryStats("BEFORE_GENERATION")

            if (!service.ready) {
                val initResult = service.loadModel(DispatcherHolder.DEFAULT_CONFIG)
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
                llama.clearKvCache()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache before generation: " + e.message)
            }

            var trimmed = service.trimHistory(history)
            var prompt = service.buildPrompt(trimmed, text)

            // Rough rule of four characters per token: a 4000-character prompt counts as 1000
            // tokens.
            val estimatedTokens = prompt.length / 4
            // Room left in a 1848-token budget, clamped to [50, limit]. With 1000 estimated and
            // limit 256 this gives 256. coerceIn throws when limit is below 50, and the catch
            // below turns that into a failed Result.
            val maxTokens = (1848 - estimatedTokens).coerceIn(50, limit)

            // Over 1600 estimated tokens (more than 6403 characters), the prompt is rebuilt
            // without retrieved context, from at most the first two and the last message. For
            // example, [sys, a, b, c, d] becomes [sys, a, d].
            if (estimatedTokens > 1600) {
                Log.w("LocalLLMService", "Prompt too large ($estimatedTokens estimated tokens), truncating...")
                if (trimmed.size > 3) {
                    val lastMessage = listOf(trimmed.last())
                    trimmed = trimmed.take(2) + lastMessage
                }
                val truncatedPrompt = service.buildPrompt(trimmed, null)
                val truncatedMaxTokens = (1848 - truncatedPrompt.length / 4).coerceIn(50, limit)
                // This path goes straight to generateFromPrompt, which clears no KV cache
                // afterwards and uses no ResponseCollector.
                return service.generateFromPrompt(truncatedPrompt, truncatedMaxTokens)
            }

            // Reachable only for 6001–6403 characters, since longer prompts took the branch above.
            if (prompt.length > 6000) {
                Log.e(
                    "LocalLLMService",
                    "\u26a0\ufe0f EMERGENCY TRIM: Prompt " + prompt.length + " chars > 6000 limit! Hard trimming..."
                )
                // Keeps the last 5997 characters behind a three-character prefix, exactly 6000 in
                // total. The cut removes the start of the prompt, including the system header.
                prompt = "..." + prompt.takeLast(5997)
            }
            service.logMemoryStats("AFTER_PROMPT_BUILD")

            val sb = StringBuilder()
            val tokenCount = Ref.IntRef()
            val collector = ResponseCollector(sb, tokenCount, maxTokens, estimatedTokens)

            try {
                llama.send(prompt).collect(collector)
            } catch (e: SyncException) {
                // collection stopped early by the collector
            }

            service.logMemoryStats("AFTER_TOKEN_GENERATION")
            val raw = sb.toString()
            // Only the text before the first end marker is kept as the reply.
            val response = service.cleanResponse(
                if (raw.contains("<|im_end|>")) raw.substringBefore("<|im_end|>") else raw
            )
            service.logMemoryStats("AFTER_COMPLETION")
            try {
                llama.clearKvCache()
            } catch (e: Exception) {
                Log.w("LocalLLMService", "Failed to clear KV cache: " + e.message)
            }

            return Result.success(response)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Error generating response", e)
            service.logMemoryStats("AFTER_ERROR")
            return Result.failure(e)
        }
    }

    /** A completion of [prompt] under the [systemPrompt] instruction, at most [maxTokens] tokens. */
    suspend fun generate(prompt: String, maxTokens: Int, systemPrompt: String): Result<String> =
        complete(prompt, maxTokens, systemPrompt)

    /** Streams tokens for the prompt and returns the cleaned response. */
    suspend fun generateFromPrompt(prompt: String, maxTokens: Int): Result<String> {
        // No ready check or KV-cache clearing happens here; callers are expected to have handled
        // both.
        val service = this
        return try {
            val response = StringBuilder()
            var tokenCount = 0
            try {
                llama.send(prompt).collect { token ->
                    response.append(token)
                    // Each emitted item counts as one token, regardless of its length.
                    tokenCount++
                    if (tokenCount >= maxTokens) {
                        // The token that reaches the cap is appended first, so exactly maxTokens
                        // tokens are kept.
                        throw SyncException()
                    }
                }
            } catch (e: SyncException) {
                // Generation was stopped early; keep what was collected
            }
            service.logMemoryStats("AFTER_TOKEN_GENERATION")
            val raw = response.toString()
            val cleaned = service.cleanResponse(
                if (raw.contains("<|im_end|>")) raw.substringBefore("<|im_end|>") else raw
            )
            service.logMemoryStats("AFTER_COMPLETION")
            Result.success(cleaned)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("LocalLLMService", "Error in generateWithPrompt", e)
            service.logMemoryStats("AFTER_ERROR")
            Result.failure(e)
        }
    }

    private suspend fun complete(prompt: String, maxTokens: Int): Result<String> =
        withContext(Dispatchers.Default) {
            // The blocking native completion runs on the Default dispatcher, with exceptions
            // wrapped in a Result.
            runCatching { llama.complete(prompt, maxTokens) }
        }

    /**
     * Turns a history into ChatML-style text. For [system S, user U] with context C, the output is
     * a system turn "S" followed by the blank line and C, then a user turn "U", then an open
     * assistant turn.
     */
    private fun buildPrompt(history: List<Message>, context: String? = null): String {
        // ChatML-style chat format, tuned for brief answers
        val sb = StringBuilder()
        
        // Add system message (use the first history message if it is a system message, otherwise default)
        val systemIndex = if (history.isNotEmpty() && history[0].role == "system") 0 else -1
        // A leading system message supplies the system text in place of the default brevity
        // prompt.
        val systemContent = if (systemIndex >= 0 && history.isNotEmpty()) {
            history[systemIndex].content
        } else {
            // Default: emphasize brevity
            "You are a helpful AI assistant running on a mobile device. Keep your responses brief and concise - typically 1-3 sentences unless more detail is specifically requested."
        }
        
        // Null, empty or whitespace-only context adds nothing.
        val finalSystemPrompt = if (context != null && context.isNotBlank()) {
            "$systemContent\n\nRelevant information from past conversations:\n$context"
        } else {
            systemContent
        }
        
        sb.append("<|im_start|>system\n")
        sb.append(finalSystemPrompt)
        sb.append("<|im_end|>\n")
        
        // Add conversation history (skip system message if already added)
        history.forEachIndexed { index, msg ->
            if (index != systemIndex) {
                // The mapping is the identity: any other role string is written into the marker
                // unchanged.
                val role = when(msg.role) {
                    "user" -> "user"
                    "assistant" -> "assistant"
                    "system" -> "system"
                    else -> msg.role
                }
                sb.append("<|im_start|>$role\n")
                sb.append(msg.content)
                sb.append("<|im_end|>\n")
            }
        }
        
        // Start assistant response
        sb.append("<|im_start|>assistant\n")
        
        return sb.toString()
    }

    private fun cleanResponse(response: String): String {
        // Remove all chat model format tokens
        var cleaned = response
            .replace("<|im_end|>", "")
            .replace("<|im_start|>", "")
            .replace("</|im_start|>", "")
            .replace("</|im_end|>", "")
            .replace("<|end|>", "")
            .replace("</|>", "")
            .replace("<|endoftext|>", "")
            .replace("<base>", "")
            .replace("<|assistant|>", "")
            .replace("<|user|>", "")
        
        // Clean up common model placeholders
        cleaned = cleaned
            .replace(Regex("\\[(?:Your |Recipient'?s? )?Name\\]", RegexOption.IGNORE_CASE), "")
            .replace(Regex("\n{3,}"), "\n\n")  // Replace 3+ newlines with 2
            .trim()
        
        // Return the cleaned response as-is (no automatic sentence truncation)
        return cleaned
    }

    /**
     * Keeps at most the first system message plus the last four non-system messages. For example,
     * [sys, u1, a1, u2, a2, u3] becomes [sys, a1, u2, a2, u3].
     */
    private fun trimHistory(history: List<Message>): List<Message> {
        // Keep only the last N conversation messages
        val maxHistorySize = 4 // Keep last 4 messages
        val systemMessage = history.firstOrNull { it.role == "system" }
        // Every system message is filtered out here, so any system message after the first is
        // dropped entirely.
        val conversationMessages = history.filter { it.role != "system" }
        
        val trimmedConversation = if (conversationMessages.size > maxHistorySize) {
            // Keep only the most recent messages, drop older ones
            conversationMessages.takeLast(maxHistorySize)
        } else {
            conversationMessages
        }
        
        // The system message, if any, is placed before the conversation
        return if (systemMessage != null) {
            // The system message is moved to the front even if it was not first, which lets
            // buildPrompt find it at index 0.
            listOf(systemMessage) + trimmedConversation
        } else {
            trimmedConversation
        }
    }
                      
}
