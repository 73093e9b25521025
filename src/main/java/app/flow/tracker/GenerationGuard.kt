package app.flow.tracker

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Garde de génération : n'exécute un bloc que si la génération attendue
 * correspond à la génération actuelle et que le garde n'est pas fermé.
 */
@Singleton
class GenerationGuard @Inject constructor() {
    private val lock: Any = Any()

    private val generationState = MutableStateFlow(0L)
    val generationFlow = generationState.asStateFlow()

    /**
     * The current generation; a caller keeps the value it read and checks it again later.
     */
    @get:JvmName("generationValue")
    val generation: Long get() = generationState.value

    /**
     * Not thread-safe on its own; every read and write of this list happens inside
     * synchronized(lock).
     */
    private val activeJobs = ArrayList<Job>()
    private var _isClosed = false

    /**
     * Nombre de blocs en cours d'exécution via [runCounted].
     */
    val activeCount: MutableStateFlow<Int> = MutableStateFlow(0)

    private val mutex = Mutex()

    val onSessionStarted = CopyOnWriteArrayList<() -> Unit>()
    val onSessionEnded = CopyOnWriteArrayList<() -> Unit>()

    /**
     * Obtient la génération actuelle.
     */
    fun getGeneration(): Long = generationState.value

    fun currentGeneration(): Long = generationState.value

    fun captureGeneration(): Long = generationState.value

    fun currentUserId(): Long = generationState.value

    /**
     * Ends the current session: the generation moves on, so every value captured before no longer
     * passes a check, the jobs running a guarded block are cancelled, and the observers of the end
     * of the old session and the start of the new one run in that order.
     */
    fun logOut() {
        val jobs = synchronized(lock) {
            generationState.update { it + 1 }
            activeJobs.toList()
        }
        jobs.forEach { it.cancel() }
        onSessionEnded.forEach { it() }
        onSessionStarted.forEach { it() }
    }

    /**
     * Vérifie si la génération attendue correspond à la génération actuelle
     * ET que le garde n'est pas fermé.
     */
    fun isCurrentGeneration(expectedGen: Long): Boolean {
        synchronized(lock) {
            return !_isClosed && expectedGen == generationState.value
        }
    }

    /**
     * Exécute le bloc si et seulement si:
     * 1. le garde n'est pas fermé
     * 2. expectedGen correspond à la génération actuelle
     * 
     * Thread-safe via synchronized block.
     * Enregistre le Job courant pendant l'exécution du bloc.
     * 
     * @param expectedGen Génération capturée
     * @param block Le bloc suspend à exécuter
     * @return null si générations mismatchent OU garde fermé, sinon résultat du bloc
     */
    suspend fun <T> runIfCurrent(
        expectedGen: Long,
        block: suspend () -> T
    ): T? {
        // Capturer le Job du coroutine appelant
        val currentJob = currentCoroutineContext().job
        
        // Atomicité: vérif close + génération + enregistrement job dans même bloc
        synchronized(lock) {
            // The check and the job registration share one lock, so no other section holding lock
            // can see a passed check without the job already listed.
            if (_isClosed || expectedGen != generationState.value) {
                return null
            }
            
            // Enregistrer le job
            activeJobs.add(currentJob)
        }

        // The block runs outside the lock, so the generation may change while it runs, and its
        // result is still returned.
        return try {
            block()
        } finally {
            // Retirer le job après completion
            synchronized(lock) {
                // remove drops a single entry, so nested calls from the same coroutine each take
                // back only their own registration.
                activeJobs.remove(currentJob)
            }
        }
    }

    /**
     * Exécute le bloc en gérant l'incrémentation du compteur [activeCount].
     * 
     * @param expectedGen Génération capturée
     * @param block Le bloc à exécuter
     * @return null si générations mismatchent OU garde fermé
     */
    suspend fun <T> runCounted(
        expectedGen: Long,
        block: suspend () -> T
    ): T? {
        synchronized(lock) {
            if (_isClosed || expectedGen != generationState.value) return null
            // Incremented inside the lock, so the count never rises for a call that fails the
            // check.
            activeCount.update { it + 1 }
        }
        
        return try {
            block()
        } finally {
            // Runs on normal return, exception or cancellation, so each increment is matched by
            // exactly one decrement.
            activeCount.update { it - 1 }
        }
    }

    suspend fun <T> runIfCurrentGeneration(expectedGen: Long, block: suspend () -> T): T? = runIfCurrent(expectedGen, block)

    suspend fun <T> commitIfCurrent(expectedGen: Long, block: suspend () -> T): T? = runIfCurrent(expectedGen, block)

    suspend fun <T> withUser(expectedGen: Long, block: suspend () -> T): T? = runIfCurrent(expectedGen, block)
}

/**
 * Launches [block] in [scope] as work of session [generation]: it runs only while that generation
 * is current, and logging out cancels it.
 */
fun launchForSession(
    scope: CoroutineScope,
    userSession: GenerationGuard,
    generation: Long,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context) {
    val sessionScope = this
    userSession.runIfCurrent(generation) { sessionScope.block() }
}
