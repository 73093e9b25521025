// Stand-in for android.llama.cpp.LLamaAndroid, the JNI wrapper around the llama.cpp native library
// (libllama-android), which cannot be had here. It keeps the wrapper's calls and states: a model is
// "loaded" from a model file path (the file must exist), and generation streams, word by word, an
// extractive answer made from the last user turn of the prompt (its first sentences), so the app's
// code runs end to end without the native engine.
package android.llama.cpp

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class LLamaAndroid {
    /** Engine state; read and written only on [runLoop]'s single thread. */
    val threadLocalState: ThreadLocal<State> = ThreadLocal.withInitial { State.Idle }

    /** The one thread every engine call runs on. */
    val runLoop: CoroutineDispatcher = Executors.newSingleThreadExecutor {
        Thread(it, "Llm-RunLoop")
    }.asCoroutineDispatcher()

    /** Token budget of one completion, counted from the end of the prompt. */
    val nlen: Int = 64

    private val handles = AtomicLong(0)
    private val models = HashMap<Long, String>()
    private val contexts = HashMap<Long, ArrayDeque<String>>()
    private val memories = LinkedHashMap<String, String>()

    fun load_model(filename: String): Long {
        if (!File(filename).isFile) return 0L
        val handle = handles.incrementAndGet()
        models[handle] = filename
        return handle
    }

    fun new_context(model: Long): Long {
        if (model !in models) return 0L
        val handle = handles.incrementAndGet()
        contexts[handle] = ArrayDeque()
        return handle
    }

    fun new_batch(): Long = handles.incrementAndGet()

    fun new_sampler(): Long = handles.incrementAndGet()

    /** Reads the prompt and queues the answer's words; returns the position generation starts from. */
    fun completion_init(context: Long, batch: Long, text: String, nLen: Int): Int {
        val queue = contexts[context] ?: return nLen + 1
        queue.clear()
        val words = answerFor(text).split(Regex("\\s+")).filter { it.isNotEmpty() }
        words.forEachIndexed { i, word -> queue.addLast(if (i == 0) word else " $word") }
        return 0
    }

    /** Next piece of the answer, or null at its end; advances [ncur]. */
    fun completion_loop(context: Long, batch: Long, sampler: Long, nLen: Int, ncur: IntVar): String? {
        val piece = contexts[context]?.removeFirstOrNull() ?: return null
        ncur.inc()
        return piece
    }

    fun kv_cache_clear(context: Long) {
        contexts[context]?.clear()
    }

    suspend fun load(pathToModel: String) {
        withContext(runLoop) {
            when (threadLocalState.get()) {
                is State.Idle -> {
                    val model = load_model(pathToModel)
                    if (model == 0L) throw IllegalStateException("load_model() failed")
                    val context = new_context(model)
                    if (context == 0L) throw IllegalStateException("new_context() failed")
                    val batch = new_batch()
                    if (batch == 0L) throw IllegalStateException("new_batch() failed")
                    val sampler = new_sampler()
                    if (sampler == 0L) throw IllegalStateException("new_sampler() failed")
                    threadLocalState.set(State.Loaded(model, context, batch, sampler))
                }
                else -> throw IllegalStateException("Model already loaded")
            }
        }
    }

    /** Streams the answer to [message]; emits nothing while no model is loaded. */
    fun send(message: String): Flow<String> = flow {
        val state = threadLocalState.get()
        if (state is State.Loaded) {
            kv_cache_clear(state.context)
            val ncur = IntVar(completion_init(state.context, state.batch, message, nlen))
            while (ncur.value <= nlen) {
                val piece = completion_loop(state.context, state.batch, state.sampler, nlen, ncur) ?: break
                emit(piece)
            }
            kv_cache_clear(state.context)
        }
    }.flowOn(runLoop)

    suspend fun clearKvCache() {
        withContext(runLoop) {
            val state = threadLocalState.get()
            if (state is State.Loaded) kv_cache_clear(state.context)
        }
    }

    /** Whole answer to [prompt], at most [maxTokens] words. */
    suspend fun complete(prompt: String, maxTokens: Int): String = withContext(runLoop) {
        if (threadLocalState.get() !is State.Loaded) throw IllegalStateException("Model not loaded")
        answerFor(prompt).split(Regex("\\s+")).filter { it.isNotEmpty() }.take(maxTokens).joinToString(" ")
    }

    suspend fun unload() {
        withContext(runLoop) {
            val state = threadLocalState.get()
            if (state is State.Loaded) {
                contexts.remove(state.context)
                models.remove(state.model)
                threadLocalState.set(State.Idle)
            }
        }
    }

    /** Keeps [text] as a memory that [retrieve] can return. */
    fun store(text: String) {
        synchronized(memories) { memories["m${memories.size}"] = text }
    }

    fun storeMemory(id: String, messageIndex: Int, content: String): Boolean {
        synchronized(memories) { memories["$id#$messageIndex"] = content }
        return true
    }

    /** Up to three stored memories sharing the most words with [query], or null when none does. */
    fun retrieve(query: String): String? {
        val queryWords = wordsOf(query)
        val ranked = synchronized(memories) { memories.values.toList() }
            .filter { it != query }
            .map { it to wordsOf(it).count { w -> w in queryWords } }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .take(3)
        return if (ranked.isEmpty()) null else ranked.joinToString("\n") { it.first }
    }

    private fun wordsOf(text: String): Set<String> =
        text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 2 }.toSet()

    /** The first two sentences of the last user turn of a ChatML prompt (the whole prompt otherwise). */
    private fun answerFor(prompt: String): String {
        val userTurn = prompt.substringAfterLast("<|im_start|>user\n", prompt)
            .substringBefore("<|im_end|>")
            .trim()
        val sentences = userTurn.split(Regex("(?<=[.!?])\\s+|\\n+"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        return sentences.take(2).joinToString(" ")
    }

    class IntVar(value: Int) {
        @Volatile
        var value: Int = value
            private set

        fun inc() {
            synchronized(this) { value += 1 }
        }
    }

    sealed interface State {
        data object Idle : State
        data class Loaded(val model: Long, val context: Long, val batch: Long, val sampler: Long) : State
    }

    companion object {
        private val _instance: LLamaAndroid = LLamaAndroid()

        fun instance(): LLamaAndroid = _instance
    }
}
