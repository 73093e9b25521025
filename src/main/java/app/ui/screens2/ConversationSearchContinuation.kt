/*
 * Runs the bodies of three suspend lambdas that each take a collector, an incoming value and a
 * continuation: case 0 turns a query string into a SQL query over conversations and messages and
 * forwards every result, case 1 folds an array of 37 values into the settings state and emits
 * Unit, and case 2 applies a stored suspend block and emits what it returns. invoke makes a fresh
 * instance, stores collector and value, then starts invokeSuspend, which switches first on
 * caseIndex and then on label. label marks the resume point after each suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens2

import androidx.lifecycle.ViewModel
import app.vector.ConversationQueryCallable
import app.voice2.LanguageNames
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

// Three suspend lambdas share this class; caseIndex selects which body runs.
class ConversationSearchContinuation : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {

    /**
     * 0 runs the conversation search, 1 the settings merge, and any other value the block call;
     * each new instance made by invoke runs the same branch.
     */
    val caseIndex: Int

    /**
     * Holds a ConversationListViewModel, a SettingsViewModel or the Function2 block, matching
     * caseIndex; both methods cast it back, so a mismatched pair throws ClassCastException.
     */
    val arg: Any?

    var label: Int = 0

    /**
     * Set by invoke before invokeSuspend runs; the !! reads at label 0 depend on that order.
     */
    var collector: FlowCollector<Any?>? = null

    /**
     * The second invoke argument: a query String in case 0, an Array of 37 values in case 1, the
     * block's input in case 2.
     */
    var value: Any? = null

    constructor(completion: Continuation<Any?>?, arg: ViewModel?, caseIndex: Int) : super(3, completion) {
        this.caseIndex = caseIndex
        this.arg = arg
    }

    /**
     * Builds a case-2 instance, keeping the block in arg.
     */
    constructor(block: Function2<Any?, Continuation<Any?>, Any?>?, completion: Continuation<Any?>?) : super(3, completion) {
        caseIndex = 2
        arg = block
    }

    /**
     * Each call builds a fresh instance with the same arg and branch, so repeated or concurrent
     * calls share no label, collector or value; p1 is the downstream collector, p2 the incoming
     * value, p3 the caller's continuation.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val fc = p1 as FlowCollector<Any?>
                val cont = p3 as Continuation<Any?>?
                val cont2 = ConversationSearchContinuation(cont, arg as ConversationListViewModel, 0)
                cont2.collector = fc
                cont2.value = p2
                // A success Result lets the first getOrThrow pass, so the body starts at label 0
                // right away; the return is either the finished Unit or COROUTINE_SUSPENDED.
                return cont2.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val fc = p1 as FlowCollector<Any?>
                val values = p2 as Array<Any?>
                val cont = p3 as Continuation<Any?>?
                val cont2 = ConversationSearchContinuation(cont, arg as SettingsViewModel, 1)
                cont2.collector = fc
                cont2.value = values
                return cont2.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val fc = p1 as FlowCollector<Any?>
                val cont = p3 as Continuation<Any?>?
                val cont2 = ConversationSearchContinuation(arg as Function2<Any?, Continuation<Any?>, Any?>, cont)
                cont2.collector = fc
                cont2.value = p2
                return cont2.invokeSuspend(Result.success(Unit))
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val r = arg as ConversationListViewModel
                val repo = r.conversationRepository
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val fc = collector!!
                        val query = value as String
                        // isBlank sends an empty or spaces-only query to the full list, newest
                        // updatedAt first; any other text runs the ranked search.
                        val flow = if (query.isBlank()) {
                            val dao = repo.conversationDao
                            val roomQuery = y4.x_2.a(0, "SELECT * FROM conversations ORDER BY updatedAt DESC")
                            y4.d_2.a(dao.database, arrayOf("conversations"), ConversationQueryCallable(dao, roomQuery, 0))
                        } else {
                            val dao = repo.conversationDao
                            // LEFT JOIN keeps conversations with no messages, DISTINCT lists a
                            // conversation once however many messages match, and the first
                            // matching WHEN sets the rank: for query "plan", title "Plan" gets 0,
                            // "Planning trip" 1, "Weekly plan" 2, and "Notes" found only through a
                            // message 3, with ties ordered by updatedAt newest first.
                            val roomQuery = y4.x_2.a(
                                5,
                                "\n        SELECT DISTINCT c.* FROM conversations c\n        LEFT JOIN messages m ON c.id = m.conversationId\n        WHERE c.title LIKE '%' || ? || '%'\n           OR m.content LIKE '%' || ? || '%'\n        ORDER BY\n            CASE\n                WHEN LOWER(c.title) = LOWER(?) THEN 0\n                WHEN LOWER(c.title) LIKE LOWER(?) || '%' THEN 1\n                WHEN c.title LIKE '%' || ? || '%' THEN 2\n                ELSE 3\n            END,\n            c.updatedAt DESC\n    "
                            )
                            // The SQL holds five ? placeholders, and the same query text is passed
                            // with indices 1 through 5, one index per placeholder in reading
                            // order.
                            roomQuery.j(1, query)
                            roomQuery.j(2, query)
                            roomQuery.j(3, query)
                            roomQuery.j(4, query)
                            roomQuery.j(5, query)
                            // The search also reads messages, so both table names are passed here,
                            // where the list branch names only conversations.
                            y4.d_2.a(dao.database, arrayOf("conversations", "messages"), ConversationQueryCallable(dao, roomQuery, 1))
                        }
                        // Set before collecting, so a resume after suspension lands in branch 1
                        // instead of rebuilding the query.
                        label = 1
                        // Forwards each item of the chosen flow to fc; COROUTINE_SUSPENDED means
                        // collection is still waiting and this call returns until resumed.
                        val emitResult = flow.collect(fc, this)
                        if (emitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        // On resume a failure is rethrown here; on success collection has ended
                        // and the lambda returns Unit.
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                val r = arg as SettingsViewModel
                val stateFlow = r.settingsState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val fc = collector!!
                        // Positions 0 to 36 are read in a fixed order; a value of the wrong type
                        // at any of them throws ClassCastException before the state is touched.
                        val values = value as Array<*>
                        val isOpenAiCompatibleProvider: Boolean = values[0] as Boolean
                        val openaiStatusChecking: Boolean = values[1] as Boolean
                        val isGoogleProvider: Boolean = values[2] as Boolean
                        val geminiStatusChecking: Boolean = values[3] as Boolean
                        val azureStatusChecking: Boolean = values[4] as Boolean
                        val azureAvailableCount: Long = values[5] as Long
                        val azureStorageCount: Long = values[6] as Long
                        val localTotalStorage: String = values[7] as String
                        val isFreeTierModel: Boolean = values[8] as Boolean
                        val allowHeavyModels: Boolean = values[9] as Boolean
                        val isVertexAiAdvancedModel: Boolean = values[10] as Boolean
                        val isOpenAiCompatibleReady: Boolean = values[11] as Boolean
                        val isAzureFoundryReady: Boolean = values[12] as Boolean
                        val isAzureFoundryBusy: Boolean = values[13] as Boolean
                        val isAzureImageGenerationAvailable: Boolean = values[14] as Boolean
                        val isImageReady: Boolean = values[15] as Boolean
                        val imageProvider: String = values[16] as String
                        val showArtifact: Boolean = values[17] as Boolean
                        val showSources: Boolean = values[18] as Boolean
                        val ttsApiKey: String = values[19] as String
                        val t2iApiKey: String = values[20] as String
                        val geminiApiKey: String = values[21] as String
                        val fireworksApiKey: String = values[22] as String
                        val showBeta: Boolean = values[23] as Boolean
                        val ttsProvider: String = values[24] as String
                        val t2iProvider: String = values[25] as String
                        val ttsVoice: String = values[26] as String
                        val t2iModel: String = values[27] as String
                        val ttsEnabled: Boolean = values[28] as Boolean
                        val t2iEnabled: Boolean = values[29] as Boolean
                        val t2iPrompt: String = values[30] as String
                        val t2iImageSize: String = values[31] as String
                        val t2iCfgScale: Boolean = values[32] as Boolean
                        val t2iSteps: Boolean = values[33] as Boolean
                        val t2iGuidance: Boolean = values[34] as Boolean
                        val isFallbackEnabled: Boolean = values[35] as Boolean
                        val isFireworksModel: Boolean = values[36] as Boolean

                        // Rebuilds the state from the value just read and writes it only if the
                        // flow still holds prev; when another writer got in first, compareAndSet
                        // returns false and the copy is redone from the newer state, so fields
                        // this loop does not set are not lost.
                        do {
                            val prev = stateFlow.value
                            // Values that are no longer supported are mapped to their current form; unknown ones stay as they are.
                            val resolvedImageProvider: String =
                                if (LanguageNames.supported.containsKey(imageProvider)) {
                                    imageProvider
                                } else {
                                    LanguageNames.aliases[imageProvider]?.let { LanguageNames.canonical[it] } ?: imageProvider
                                }
                            // Fields not named here, such as selectedT2iModel, carry over from
                            // prev; selectedT2iModelName is recomputed from the selectedT2iModel
                            // currently in the flow.
                            val next = prev.copy(
                                isOpenAiCompatibleProvider = isOpenAiCompatibleProvider,
                                openaiStatusChecking = openaiStatusChecking,
                                isGoogleProvider = isGoogleProvider,
                                geminiStatusChecking = geminiStatusChecking,
                                azureStatusChecking = azureStatusChecking,
                                azureAvailableCount = azureAvailableCount,
                                azureStorageCount = azureStorageCount,
                                localTotalStorage = localTotalStorage,
                                isFreeTierModel = isFreeTierModel,
                                allowHeavyModels = allowHeavyModels,
                                isVertexAiAdvancedModel = isVertexAiAdvancedModel,
                                isOpenAiCompatibleReady = isOpenAiCompatibleReady,
                                isAzureFoundryReady = isAzureFoundryReady,
                                isAzureFoundryBusy = isAzureFoundryBusy,
                                isAzureImageGenerationAvailable = isAzureImageGenerationAvailable,
                                isImageReady = isImageReady,
                                imageProvider = resolvedImageProvider,
                                showArtifact = showArtifact,
                                isFireworksModel = isFireworksModel,
                                showSources = showSources,
                                ttsApiKey = ttsApiKey,
                                t2iApiKey = t2iApiKey,
                                geminiApiKey = geminiApiKey,
                                fireworksApiKey = fireworksApiKey,
                                showBeta = showBeta,
                                ttsProvider = ttsProvider,
                                t2iProvider = t2iProvider,
                                ttsVoice = ttsVoice,
                                t2iCfgScale = t2iCfgScale,
                                t2iSteps = t2iSteps,
                                t2iGuidance = t2iGuidance,
                                isFallbackEnabled = isFallbackEnabled,
                                t2iModel = t2iModel,
                                selectedT2iModelName = r.t2iModels.displayName(stateFlow.value.selectedT2iModel),
                                ttsEnabled = ttsEnabled,
                                t2iEnabled = t2iEnabled,
                                t2iPrompt = t2iPrompt,
                                t2iImageSize = t2iImageSize,
                            )
                        } while (!stateFlow.compareAndSet(prev, next))

                        // Unit goes downstream once the state is written; the merged values
                        // themselves are not emitted.
                        label = 1
                        val emitResult = fc.emit(Unit, this)
                        if (emitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val fc = collector!!
                        val v = value
                        val block = arg as Function2<Any?, Continuation<Any?>, Any?>
                        // Kept through the block call because branch 1 reads it again on resume.
                        collector = fc
                        label = 1
                        // The block gets value and this continuation; a direct result moves
                        // straight to the emit, while COROUTINE_SUSPENDED returns now and the
                        // result later arrives in branch 1.
                        val blockResult = block.invoke(v, this)
                        if (blockResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        // Cleared before emitting, as no later branch reads it.
                        collector = null
                        label = 2
                        val emitResult = fc.emit(blockResult, this)
                        if (emitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        val fc = collector!!
                        // The block's result comes in through result; a failure is thrown here
                        // instead of being emitted.
                        val blockResult = result.getOrThrow()
                        collector = null
                        label = 2
                        val emitResult = fc.emit(blockResult, this)
                        if (emitResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        // Reached after emit suspended; only a failure remains to be rethrown.
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
