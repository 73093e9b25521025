/*
 * Moves text between a host's semantics nodes and Android view translation. requestTranslations
 * builds one ViewTranslationRequest per virtual id from that node's text. The apply methods take
 * the translated text from each response, matched to a node by the same id, and pass it to that
 * node's setTextSubstitution callback. The UI variant checks the API level and the thread before
 * applying.
 */
package view.translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import app.semantics.AccountSettings
import app.semantics.ActionKeys
import app.semantics.SemanticsAction
import app.voice2.RecorderFactory
import callbacks.ValueCallback2
import text.PlanConfirmation
import java.util.function.Consumer

/**
 * Helpers for Android 12+ (API 31) ViewTranslation display translation.
 */
object ViewTranslationHelper {

    /**
     * An id with no matching node, or a node with no text, is skipped, so the consumer may get
     * fewer requests than ids.
     */
    fun requestTranslations(
        view: TranslationHost,
        virtualIds: LongArray,
        types: IntArray,
        request: Consumer<ViewTranslationRequest>
    ) {
        for (id in virtualIds) {
            val node = view.semanticsNodes().get(id.toInt())?.node ?: continue
            RecorderFactory.ensureTranslationApi()
            val builder = RecorderFactory.newRequestBuilder(view.hostView.autofillId, node.id)
            // The text property holds a list of pieces, which are joined with newlines into one
            // string, so ["Hi", "there"] becomes "Hi\nthere".
            val text = (node.config.props.get(AccountSettings.text) as List<*>?)?.joinToString("\n") ?: continue
            RecorderFactory.setTextValue(
                builder,
                TranslationRequestValue.forText(PlanConfirmation(6, text, null))
            )
            request.accept(builder.build())
        }
    }

    @JvmStatic
    fun applyTranslationResponses(view: TranslationHost, responses: LongSparseArray<ViewTranslationResponse>) {
        for (i in 0 until responses.size()) {
            val id = responses.keyAt(i)
            // A missing response, or one without a text value, leaves that node unchanged.
            val response = responses[id] ?: continue
            val translatedText =
                RecorderFactory.getTextValue(response)?.text ?: continue
            // A node with no setTextSubstitution action or callback is skipped through the
            // null-safe calls.
            view.semanticsNodes().get(id.toInt())?.node?.also { node ->
                val action = node.config.props.get(ActionKeys.setTextSubstitution) as SemanticsAction<*>?
                val callback = action?.action as ValueCallback2?
                callback?.invoke(
                    PlanConfirmation(6, translatedText.toString(), null)
                )
            }
        }
    }

    fun applyTranslationResponsesOnUi(view: TranslationHost, responses: LongSparseArray<ViewTranslationResponse>) {
        // Below API 31 (S) the method returns without doing anything; otherwise it applies now on
        // the main thread or posts to the host view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(view, responses)
        } else {
            view.hostView.post { applyTranslationResponses(view, responses) }
        }
    }
}
