/*
 * Routes one shared callback type to one of about two dozen UI actions, chosen by the integer
 * selector given at construction. The two captured values, first and second, are cast to whatever
 * that branch expects, and the single invoke argument supplies the runtime input, such as a URL,
 * WebView, match result or list scope. A selector that does not fit the captured types fails with
 * a ClassCastException at invoke time. Most branches work by side effect and return Unit, while a
 * few return a result that the caller uses.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.WindowManager
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.chat.ChatUiState
import app.chat.IconSetB
import app.chat.IndexedItemLambda
import app.chat.MessageListItemContent
import app.compose.ComposableSlot
import app.data.dao.SenderSuggestion
import app.drafting.PendingEmailManager
import app.lambdas.ComposeLambdaDispatcher
import app.lambdas.KeyLambda
import app.mail.InlineImage
import app.pending.EmailAction
import app.pending.PendingAction
import app.pending.ValueMapper
import app.rules.RuleCardContent
import app.rules.RuleCategory
import app.settings.ui.SettingsSuspendLambda
import app.settings.ui.ThemeDefaults
import app.settings.ui.ThemeOverrides
import app.ui.FeedbackHolder
import app.ui.formatContactSuggestion
import app.ui.tour.TourState
import app.voice.CardContentLambda
import app.voice.DisposableCallbacks
import app.voice2.AudioRecorder
import auth.lock.AppLockRepository
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

// Shared callback: [selector] picks which UI callback runs, with [first] and [second] as its captured values.
class ActionDispatcher(
    val selector: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Selectors outside 0 to 24, negative ones included, fall through to the else branch. Only
     * branches 3, 5, 7 and 15 return something other than Unit.
     */
    override fun invoke(value: Any?): Any? {
        // The count assumed for a key that is missing from the map in branch 13.
        val defaultCount = 0
        when (selector) {
            // Branch 0 opens a non-null URL in an external viewer and then marks auth as done.
            // With a null URL, only markAuthenticated runs.
            0 -> {
                val context = first as Context
                val viewModel = second as AuthViewModel
                (value as String?)?.let { url: String ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // The flag is set because the start may come from a plain Context and not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    viewModel.markAuthenticated()
                } ?: viewModel.markAuthenticated()
            }
            // Branch 1 publishes a newly created WebView to Compose state and hands the browser
            // service only a weak reference to it.
            1 -> {
                val viewModel = first as BrowserViewModel
                val state = second as MutableState<WebView?>
                val view = value as WebView
                state.value = view
                // A WeakReference does not keep the view from being garbage collected, so the
                // service must cope with get() returning null.
                viewModel.browserService.webViewRef = WeakReference(view)
            }
            // Branch 2 loads content into a WebView. When kind is "svg", the markup is wrapped in
            // a white, full-height page that centres it; for any other kind, the HTML is loaded
            // unchanged.
            2 -> {
                val kind = first as String
                val html = second as String
                val webView = value as WebView
                webView.loadDataWithBaseURL(
                    null,
                    if (kind == "svg") {
                        "<!doctype html><meta name=viewport content='width=device-width,initial-scale=1'><body style='margin:0;display:grid;place-items:center;min-height:100vh;background:#fff'>${html}</body>"
                    } else {
                        html
                    },
                    "text/html",
                    "utf-8",
                    null,
                )
            }
            // Branch 3 adds the keep-screen-on window flag only when the flag state is true and
            // the context really is an Activity. Otherwise the safe cast yields null and nothing
            // is added.
            3 -> {
                val context = first as Context
                val flag = second as MutableState<Boolean>
                value as DisposableEffectScope
                val activity = context as? Activity
                if (flag.value && activity != null) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return GmailApiRepository(activity, 3)
            }
            // Branch 4 emits the chat list in a fixed order: one entry per message, then a
            // "streaming" entry if streamingText is non-null, then a "loading" entry if isLoading
            // is true. All of these are read from the same chatState value at call time.
            4 -> {
                val chatState = first as MutableState<ChatUiState>
                val viewModel = second as ChatViewModel
                val lazyScope = value as e0.i_2
                val messages = chatState.value.messages
                val messageKey = KeyLambda(5)
                val size = messages.size
                val key = a0.b_2(6, messageKey, messages)
                val keyType = IndexedItemLambda(messages, 0)
                val itemContent = MessageListItemContent(messages, viewModel, chatState, 0)
                lazyScope.l0(size, key, keyType, f1.a_2(-632812321, itemContent, true))
                val streamingMessage = chatState.value.streamingText
                if (streamingMessage != null) {
                    val content = ComposeLambdaDispatcher(streamingMessage, viewModel, chatState, 1)
                    e0.i_2.k0(lazyScope, "streaming", f1.a_2(1379688027, content, true), 2)
                }
                if (chatState.value.isLoading) {
                    e0.i_2.k0(lazyScope, "loading", IconSetB.loadingItem, 2)
                }
            }
            // Branch 5 returns a DisposableCallbacks object built from the recorder and its state,
            // and this object is the effect's result.
            5 -> {
                val recorder = first as AudioRecorder
                val state = second as MutableState<*>
                value as DisposableEffectScope
                return DisposableCallbacks(1, recorder, state)
            }
            // Branch 6 runs the holder's feedback step first and only then forwards the Boolean to
            // the callback.
            6 -> {
                val holder = first as FeedbackHolder
                val callback = second as Function1<Any?, Any?>
                val flag = value as Boolean
                (holder.feedback as y1.b_2).a()
                callback(flag)
            }
            // Branch 7 is a regex replacement step. It turns an inline base64 image into a cid
            // reference and collects the decoded bytes in out.
            7 -> {
                val counter = first as Ref.IntRef
                val out = second as ArrayList<InlineImage>
                val match = value as MatchResult
                // Group 2 is used as the content type and group 3 as the base64 payload.
                val contentType = match.groupValues[2]
                val encoded = match.groupValues[3]
                return try {
                    val bytes = Base64.decode(encoded, 0)
                    // The counter is read and then incremented, so ids run 0, 1, 2 and so on
                    // across matches. For example, a counter of 0 gives "inline-image-0@raiemail"
                    // and leaves the counter at 1.
                    val id = "inline-image-${counter.element++}@raiemail"
                    out.add(InlineImage(id, contentType, bytes))
                    "src=\"cid:$id\""
                } catch (e: Exception) {
                    // Returning the whole match unchanged leaves an undecodable image exactly as
                    // it was in the text.
                    match.value
                }
            }
            // Branch 8 adds a picked file as an attachment. A null Uri, a null cursor or an empty
            // cursor adds nothing, and use closes the cursor in every case.
            8 -> {
                val context = first as Context
                val viewModel = second as ComposeViewModel
                (value as Uri?)?.let { uri ->
                    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                            val sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE)
                            // A missing column gives a negative index, so the fallbacks apply. For
                            // example, a provider without SIZE yields size 0L, and one without
                            // DISPLAY_NAME yields "attachment".
                            val name = if (nameIndex >= 0) cursor.getString(nameIndex) else "attachment"
                            val size = if (sizeIndex >= 0) cursor.getLong(sizeIndex) else 0L
                            val type = context.contentResolver.getType(uri) ?: "application/octet-stream"
                            viewModel.addAttachment(uri, name, type, size)
                        }
                    }
                }
            }
            // Branch 9 builds the address from the string captured when this dispatcher was
            // created, so later edits to the field are not seen. After setting it, the branch
            // calls searchContacts with an empty query.
            9 -> {
                val viewModel = first as EmailDetailViewModel
                val address = second as String
                val suggestion = value as SenderSuggestion
                viewModel.setToAddress(formatContactSuggestion(address, suggestion))
                viewModel.searchContacts("")
            }
            // Branch 10 resumes the WebView and its timers before anything else, whether or not
            // there is HTML to show.
            10 -> {
                val html = first as String?
                val htmlState = second as MutableState<String>
                val view = value as WebView
                view.onResume()
                view.resumeTimers()
                if (html != null) {
                    // The WebView is reloaded only when the HTML changed. If the new HTML equals
                    // the stored non-empty value, only the broken-image check script runs. If both
                    // are empty, the page is still loaded, and a null html loads nothing.
                    if (html == htmlState.value && htmlState.value.isNotEmpty()) {
                        view.evaluateJavascript("if(typeof checkAndHideBrokenImages === 'function') { checkAndHideBrokenImages(); }", null)
                    } else {
                        htmlState.value = html
                        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                    }
                }
            }
            // Branch 11 applies draft text to a reply.
            11 -> {
                val viewModel = first as EmailDetailViewModel
                val replyState = second as MutableState<*>
                val draftBody = value as String
                // A fresh reply is prepared only when no reply exists yet, and this happens before
                // the body is set so that the draft lands on that reply.
                if (replyState.value == null) viewModel.prepareReplyFresh()
                viewModel.setDraftBody(draftBody)
            }
            // Branch 12 works like branch 9, but it reads the current value of the address State
            // at invoke time instead of a captured string.
            12 -> {
                val viewModel = first as EmailDetailViewModel
                val toAddressState = second as State<String>
                val suggestion = value as SenderSuggestion
                viewModel.setToAddress(formatContactSuggestion(toAddressState.value, suggestion))
                viewModel.searchContacts("")
            }
            // Branch 13 keeps the largest count seen per key.
            13 -> {
                val counts = first as h1.w_2<String, Int>
                val key = second as String
                val count = value as Int
                val intValue = count
                // A missing key counts as 0, so zero or negative counts are never stored. For
                // example, with "a" mapped to 3, a value of 5 replaces it, while a value of 2
                // leaves it as it is.
                if (intValue > (counts.get(key) ?: defaultCount)) {
                    counts.put(key, count)
                }
            }
            // Branch 14 opens a non-null URL externally. With a null URL, only the fallback runs.
            14 -> {
                val mainActivity = first as MainActivity
                val fallback = second as Function0<Unit>
                (value as String?)?.let { url: String ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mainActivity.startActivity(intent)
                } ?: fallback.invoke()
            }
            // Branch 15 returns a DisposableCallbacks object built from the inbox view model and
            // the captured state, and this object is the effect's result.
            15 -> {
                val viewModel = first as InboxViewModel
                val listState = second as e0.a0_2
                value as DisposableEffectScope
                return DisposableCallbacks(8, viewModel, listState)
            }
            // Branch 16 sets alpha and scale on the given object from the two providers, which are
            // read at each call.
            16 -> {
                val alphaProvider = first as Function0<Float>
                val scaleProvider = second as Function0<Float>
                val layer = value as q1.p0
                layer.h(alphaProvider.invoke())
                layer.d(layer.w.a() * 9.0f)
                // The scale grows by 3% per unit of provider value. For example, 0 gives 1.0 and 1
                // gives 1.03.
                val scale = 1.0f + (scaleProvider.invoke() * 0.03f)
                layer.k(scale)
                layer.l(scale)
                // The bit is OR-ed in and u is set only when u is not already 1, so repeated calls
                // leave f unchanged.
                if (layer.u != 1) {
                    layer.f = layer.f or 0x8000
                    layer.u = 1
                }
            }
            // Branch 17 stores the computed placement in the tour state under key, replacing any
            // earlier entry for that key.
            17 -> {
                val tourState = first as TourState
                val key = second as String
                val coords = value as g2.r_2
                val placement = g2.y0_2.f(coords).B(coords, true)
                tourState.state[key] = placement
            }
            // Branch 18 emits one leading item, then one item for each EmailAction entry, in
            // declaration order.
            18 -> {
                val action = first as EmailAction
                val onSelect = second as Function1<Any?, Any?>
                val lazyScope = value as e0.i_2
                val content = CardContentLambda(10, action, onSelect)
                e0.i_2.k0(lazyScope, null, f1.a_2(-1711788637, content, true), 3)
                val items = EmailAction.entries.toTypedArray()
                val size = items.size
                val keyType = n1.i_2(items, 5)
                val itemContent = MessageListItemContent(items, action, onSelect, 3)
                lazyScope.l0(size, null, keyType, f1.a_2(-1043393750, itemContent, true))
            }
            // Branch 19 removes duplicate pending actions by id before emitting them.
            19 -> {
                val pending = first as List<PendingAction>
                val viewModel = second as PendingActionsViewModel
                val lazyScope = value as e0.i_2
                val seen = HashSet<Any?>()
                val unique = ArrayList<PendingAction>()
                // The first action with a given id is kept and the original order is preserved.
                // For example, ids a, b, a become a, b.
                for (action in pending) {
                    if (seen.add(action.id)) unique.add(action)
                }
                val actionKey = ValueMapper(0)
                val size = unique.size
                val key = m0.m_2(6, actionKey, unique)
                val key2 = g2.v0_2(7, unique)
                val content = ComposableSlot(1, unique, viewModel)
                lazyScope.l0(size, key, key2, f1.a_2(-632812321, content, true))
            }
            // Branch 20 emits exactly five items in a fixed order. Each uses RuleCardContent with
            // an index from 0 to 4.
            20 -> {
                val category = first as RuleCategory
                val onSelect = second as Function1<Any?, Any?>
                val lazyScope = value as e0.i_2
                val headerContent = RuleCardContent(category, onSelect, 0)
                e0.i_2.k0(lazyScope, null, f1.a_2(-1658416498, headerContent, true), 3)
                val suggestionsContent = RuleCardContent(category, onSelect, 1)
                e0.i_2.k0(lazyScope, null, f1.a_2(-1472035963, suggestionsContent, true), 3)
                val defaultsContent = RuleCardContent(category, onSelect, 2)
                e0.i_2.k0(lazyScope, null, f1.a_2(1009138630, defaultsContent, true), 3)
                val customContent = RuleCardContent(category, onSelect, 3)
                e0.i_2.k0(lazyScope, null, f1.a_2(-804654073, customContent, true), 3)
                val footerContent = RuleCardContent(category, onSelect, 4)
                e0.i_2.k0(lazyScope, null, f1.a_2(1676520520, footerContent, true), 3)
            }
            // Branch 21 launches the settings update with the new value only while enabledState is
            // true. Otherwise the toggle is ignored.
            21 -> {
                val viewModel = first as SettingsViewModel
                val enabledState = second as MutableState<Boolean>
                val enabled = value as Boolean
                if (enabledState.value) {
                    ua.d0_2.v(viewModel.viewModelScope, null, null, SettingsSuspendLambda(5, null, viewModel, enabled), 3)
                }
                return Unit
            }
            // Branch 22 always launches the app-lock update in the captured scope, passing the new
            // Boolean.
            22 -> {
                val scope = first as ua.b0_2
                val appLockRepository = second as AppLockRepository
                val enabled = value as Boolean
                ua.d0_2.v(scope, null, null, SettingsSuspendLambda(18, null, appLockRepository, enabled), 3)
                return Unit
            }
            // Branch 23 emits a header, then one item per spam entry from the state's current
            // list, then a footer.
            23 -> {
                val spamItemsState = first as State<List<Any?>>
                val viewModel = second as SpamListViewModel
                val lazyScope = value as e0.i_2
                e0.i_2.k0(lazyScope, null, ThemeDefaults.listHeader, 3)
                val spamItems = spamItemsState.value
                lazyScope.l0(spamItems.size, m0.m_2(19, ValueMapper(18), spamItems), IndexedItemLambda(spamItems, 10), f1.a_2(-632812321, ComposableSlot(3, spamItems, viewModel), true))
                e0.i_2.k0(lazyScope, null, ThemeDefaults.listFooter, 3)
            }
            // Branch 24 emits the same header, items and footer layout as branch 23, but for the
            // manage screen's view model and with the override header and footer.
            24 -> {
                val spamItemsState = first as State<List<Any?>>
                val viewModel = second as SpamManageViewModel
                val lazyScope = value as e0.i_2
                e0.i_2.k0(lazyScope, null, ThemeOverrides.listHeader, 3)
                val spamItems = spamItemsState.value
                lazyScope.l0(spamItems.size, m0.m_2(20, ValueMapper(19), spamItems), IndexedItemLambda(spamItems, 11), f1.a_2(-632812321, ComposableSlot(4, spamItems, viewModel), true))
                e0.i_2.k0(lazyScope, null, ThemeOverrides.listFooter, 3)
            }
            else -> {
                // The else branch runs when a send job ends and drops that job from the manager's
                // set.
                val manager = first as PendingEmailManager
                val job = second as ua.w1_2
                val throwable = value as Throwable
                // The removal is done while holding the sendJobs monitor.
                synchronized(manager.sendJobs) {
                    manager.sendJobs.remove(job)
                }
            }
        }
        return Unit
    }
}
