/*
 * Runs one suspend operation chosen by the integer kind, after casting captured to the type that
 * branch expects. The branches collect flows into collectors, clear data, release a model, or
 * check server health. run returns whatever its branch yields. That is Unit for most kinds, the
 * health result for the default branch, and the raw call or collect result for several others. A
 * captured object of the wrong type for its kind throws ClassCastException at the cast, and state
 * is read only by kind 12.
 */
package app.voice

import android.util.Log
import android.view.View
import androidx.work.CoroutineWorker
import app.voice2.AudioRecorder
import app.data.AuthManager
import app.data.DataRepository
import app.data.DataStores
import app.data.EmailAccountRepository
import app.data.PreferenceStore
import app.mail.SettingsRepository
import app.prefs.PreferenceKeys
import app.reveal.RevealCondition
import app.reveal.RevealController
import app.reveal.RevealPhase
import app.sent.SentCombiner
import app.service.LocalLLMService
import app.service.ServerHealthChecker
import app.state.StateHolder
import app.tasks.ContextTask
import app.tasks.ScopedTask
import app.tools.ToolHelper
import app.vector.TransactionBlock
import app.vector.VectorEmailDatabase
import com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/** Runs the coroutine task selected by [kind] against the [captured] object. */
class TaskCoroutine(
    private val kind: Int,
    @JvmField var state: Int,
    @JvmField var captured: Any?,
) {
    /**
     * Needed because kinds 3, 13, 19, 24, 26 and 27 cast to generic or function types that the
     * runtime cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val vm = captured as VoiceEmailViewModel
            // Suspends while the transcript flow is collected; each emitted value goes to a
            // TaskCollector built from the view model and 0.
            vm.speechRecognizer.transcript.collect(TaskCollector(vm, 0))
        }
        1 -> {
            val session = captured as c2.j0_2
            session.u.invoke(session)
        }
        2 -> {
            val recorder = captured as AudioRecorder
            recorder.monitorSilence()
            // Returning Unit explicitly keeps run's result independent of what monitorSilence
            // returns.
            Unit
        }
        3 -> {
            val helper = captured as ToolHelper
            // The ContextTask body runs inside withContext, and run returns whatever that body
            // returns.
            withContext(ua.l0_2.c, ContextTask(helper, null, 4) as suspend CoroutineScope.() -> Any?)
        }
        4 -> {
            val vm = captured as HtmlComposeViewModel
            vm.emailAccountRepository.primaryAccount.collect(TaskCollector(vm, 2))
        }
        5 -> {
            val worker = captured as CoroutineWorker
            val future = worker.k
            try {
                // doWork's result is passed to h on the worker's k.
                future.h(worker.doWork())
            } catch (e: Throwable) {
                // Any Throwable, cancellation included, is handed to i instead of propagating, so
                // this branch never throws.
                future.i(e)
            }
            Unit
        }
        6 -> {
            val provider = captured as m0.h_2
            ua.d0_2.h(ScopedTask(provider, null, 10))
            Unit
        }
        7 -> {
            val view = captured as View
            // Haptic feedback only fires while the reveal is in progress
            if (RevealController.currentPhase() == RevealPhase.Revealing) {
                // The phase is read once, before the 868 ms wait, and is not read again before the
                // feedback call.
                delay(868L)
                view.performHapticFeedback(6)
            }
            Unit
        }
        // Returns clearAllUserData's own result rather than Unit.
        8 -> (captured as VectorEmailDatabase).clearAllUserData()
        9 -> {
            val auth = captured as AuthManager
            auth.validateSession()
            Unit
        }
        10 -> {
            val repo = captured as DataRepository
            xa.y_2.f(repo.store.updates)
        }
        11 -> {
            val account = captured as EmailAccountRepository
            try {
                val dao = account.accountDao
                y4.d_2.d(dao.database, TransactionBlock(dao, 2))
            } catch (e: Exception) {
                // The failure is logged and dropped, and run still returns Unit.
                Log.e("EmailAccountRepository", "Failed to fix SSL settings", e)
            }
            Unit
        }
        12 -> {
            val holder = captured as g4.b_2
            // Writes the state field under PreferenceKeys.intKey.
            holder.c(PreferenceKeys.intKey, state)
            Unit
        }
        13 -> {
            val vm = captured as SentViewModel
            val loading = vm.isLoading
            // isLoading is set before observation starts, and this branch resets it only in the
            // Exception handler below.
            loading.value = true
            try {
                val first = vm.emailRepository.observeSentEmails()
                val second = vm.accountRepository.observeAccounts()
                // Each time either source emits, SentCombiner merges the latest sent emails with
                // the latest accounts before collection.
                combine(first, second, SentCombiner(3, null) as suspend (Any?, Any?) -> Any?)
                    .collect(TaskCollector(vm, 6))
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation end the coroutine instead of being logged as a load
                // failure that clears isLoading.
                throw e
            } catch (e: Exception) {
                Log.e("SentViewModel", "Failed to load sent emails", e)
                loading.value = false
            }
            Unit
        }
        14 -> {
            val list = captured as ArrayList<*>
            ua.d0_2.u(list)
            Unit
        }
        15 -> {
            val guard = captured as StateHolder
            xa.y_2.g(guard.flow, RevealCondition(2, null, 2))
        }
        16 -> {
            val prefs = captured as PreferenceStore
            rc.d_2.y(DataStores.dataStore(prefs.context), ScopedTask(prefs, null, 15))
            Unit
        }
        17 -> {
            val prefs = captured as SettingsRepository
            xa.y_2.f(prefs.settings)
        }
        18 -> {
            val vm = captured as NorviNoViewModel
            val loading = vm.isLoading
            try {
                loading.value = true
                // Requests at most 30 domains and replaces the whole topDomains value with the
                // result.
                vm.topDomains.value = vm.domainRepository.getTopDomains(30)
            } catch (e: Exception) {
                Log.e("NorviNoViewModel", "Failed to fetch top domains", e)
                // If the exception has no message, the text shown ends with "null".
                vm.errorMessage.value = "Failed to fetch domains: ${e.message}"
            } finally {
                // Unlike kind 13, isLoading is cleared on both success and failure.
                loading.value = false
            }
            Unit
        }
        19 -> {
            // The wait comes first, so block receives a System.nanoTime reading taken after the 16
            // ms delay.
            delay(16L)
            val block = captured as kotlin.jvm.functions.Function1<Long, kotlin.Any?>
            block.invoke(System.nanoTime())
        }
        20 -> {
            val vm = captured as y.v_2
            // New instances are created on every run and handed to the collector together with vm.
            val first = kotlin.jvm.internal.y_2()
            val second = kotlin.jvm.internal.y_2()
            val third = kotlin.jvm.internal.y_2()
            vm.s.a().collect(k0.r_2(first, second, third, vm, 1))
        }
        21 -> {
            val holder = captured as y.b0_2
            j5.x_2.e0(holder, null)
            Unit
        }
        22 -> {
            val holder = captured as y.t0_2
            holder.D?.g()
            // Waits for a frame while x is set, then for the next signal on D
            while (true) {
                if (holder.x != null) {
                    x0.d_2.I(coroutineContext).c(h1.n(3, y.k_2.i))
                    holder.x?.d()
                }
                holder.D?.g()
            }
        }
        23 -> {
            val holder = captured as y5.l_2
            val snapshots = x0.d_2.W(m0.p_2(holder, 25))
            val latest = xa.y_2.k(snapshots, f7.q_2(y.a_2(holder, null, 4), null))
            latest.collect(y5.h_2(holder))
        }
        24 -> {
            val helper = captured as ua.r_2
            helper.v()
        }
        25 -> {
            val vm = captured as LocalLLMService
            // Does nothing when no model is loaded, so a second call after cleanup returns Unit at
            // once.
            if (vm.isModelLoaded) {
                try {
                    val llama = vm.llama
                    withContext(llama.c, f.h_2(llama, null, 1) as suspend CoroutineScope.() -> Any?)
                    // The flag is cleared only after the release call finishes. The catch below
                    // clears it as well, so a failed release still counts as unloaded.
                    vm.isModelLoaded = false
                    // Both calls are requests to the JVM, and the 100 ms delay follows them before
                    // the completion log.
                    System.gc()
                    System.runFinalization()
                    delay(100L)
                    Log.d("LocalLLMService", "Model cleanup complete")
                } catch (e: Exception) {
                    Log.e("LocalLLMService", "Error freeing model", e)
                    vm.isModelLoaded = false
                }
            }
            Unit
        }
        26 -> {
            val block = captured as suspend () -> Any?
            block()
            Unit
        }
        27 -> {
            val list = captured as List<*>
            // Same call as kind 14, but any List is accepted, not just ArrayList.
            ua.d0_2.u(list)
            Unit
        }
        else -> {
            val relay = captured as ServerHealthChecker
            try {
                val start = System.currentTimeMillis()
                val response = relay.relayApi.health()
                val end = System.currentTimeMillis()
                // Healthy only when the response has a "status" entry equal to "ok". For example,
                // "OK" or a missing key gives false.
                val isHealthy = response.containsKey("status") && response["status"] == "ok"
                relay.isServerHealthy.value = isHealthy
                // lastCheckTime is taken after the response and also in the failure path, so it
                // records the last attempt, not the last success.
                relay.lastCheckTime.value = System.currentTimeMillis()
                if (!isHealthy) Log.w("ServerHealthChecker", "Server health check failed: unexpected response")
                isHealthy
            } catch (e: Exception) {
                // Any Exception, such as a network failure, marks the server unhealthy, and this
                // branch returns false.
                Log.w("ServerHealthChecker", "Server health check failed: ${e.message}")
                relay.isServerHealthy.value = false
                relay.lastCheckTime.value = System.currentTimeMillis()
                false
            }
        }
    }
}
