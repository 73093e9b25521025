package app.voice

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.LifecycleOwner
import app.chat.IndexedItemLambda
import app.chat.MessageListItemContent
import app.compose.ComposableSlot
import app.datastore.RuleCategory
import app.datastore.RuleConfig
import app.datastore.RuleListPlaceholders
import app.di.StartupCoroutine
import app.lambdas.BrowserWebChromeClient
import app.lambdas.BrowserWebViewClient
import app.lambdas.MultiLambda1
import app.lambdas.WebViewBridge
import app.lists.ItemKeyLambda
import app.pending.ValueMapper
import app.ui.dispatch.DispatchFunction
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several UI callbacks sharing one class; [kind] selects which callback runs.
class UiLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Stores selectionMode in secondCapture and selectedIds in thirdCapture, the reverse of the
     * parameter order, and fixes kind to 8. The fallback branch reads them back from those same
     * slots.
     */
    constructor(messages: List<*>, selectedIds: MutableState<*>, selectionMode: MutableState<*>) :
        this(messages, selectionMode, selectedIds, 8)

    /**
     * Stores the region state last, in thirdCapture, and fixes kind to 7. Branch 7 reads each
     * state from the slot this constructor filled, not from its parameter position.
     */
    constructor(regionState: MutableState<*>, imapHostState: MutableState<*>, smtpHostState: MutableState<*>) :
        this(imapHostState, smtpHostState, regionState, 7)

    /**
     * The argument o is cast to whatever the selected branch expects: a Context, String,
     * LazyListScope or DrawScope. Passing the wrong type for the kind throws ClassCastException.
     * Any kind outside 0..7 takes the else branch.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val owner = firstCapture as LifecycleOwner
            val context = secondCapture as Context
            val launcher = thirdCapture as MutableState<*>
            // The observer built from the context and launcher is registered with the owner's
            // lifecycle. The returned DisposableCallbacks keeps both the owner and that observer,
            // so whatever holds the result can reach the same pair later.
            val observer = NavigateActionFactory(0, context, launcher)
            owner.lifecycle.addObserver(observer)
            DisposableCallbacks(0, owner, observer)
        }
        1 -> {
            // Expects the URL to load in firstCapture, a callback that receives the new WebView in
            // secondCapture, and the BrowserViewModel for the WebViewClient in thirdCapture.
            val url = firstCapture as String
            val client = secondCapture as (Any?) -> Any?
            val viewModel = thirdCapture as BrowserViewModel
            val context = o as Context
            val webView = WebView(context)
            // -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the WebView
            // fills its container.
            webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            val settings = webView.getSettings()
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setDatabaseEnabled(true)
            settings.setAllowFileAccess(false)
            settings.setAllowContentAccess(false)
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
            settings.setDisplayZoomControls(false)
            settings.setLoadWithOverviewMode(true)
            settings.setUseWideViewPort(true)
            settings.setMixedContentMode(1)
            // Replaces the default WebView user agent with a fixed mobile-browser string. Pages
            // then see that string instead of the device's own.
            settings.setUserAgentString("Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36")
            // Exposes a WebViewBridge object to page JavaScript under the global name RAIBridge.
            // It is registered before loadUrl, so the first page already sees it.
            webView.addJavascriptInterface(
                WebViewBridge(MultiLambda1(0), MultiLambda1(1)),
                "RAIBridge"
            )
            webView.setWebViewClient(BrowserWebViewClient(viewModel))
            webView.setWebChromeClient(BrowserWebChromeClient())
            // The settings, bridge and clients are all installed before this call, so the first
            // navigation already uses them. Setting them after loadUrl would leave the initial
            // load without them.
            webView.loadUrl(url)
            // Hands the WebView to the caller's callback after loading has started, then returns
            // the same view as the branch result.
            client.invoke(webView)
            webView
        }
        2 -> {
            val emailsProvider = firstCapture as State<*>
            val onEmailClick = secondCapture as (Any?) -> Any?
            val viewModel = thirdCapture as ConversationListViewModel
            // The email list is read from the State when this list-building lambda runs. The item
            // count, keys and content all come from that one snapshot.
            val emails = emailsProvider.value as List<*>
            val emailKey = MultiLambda1(24)
            (o as LazyListScope).items(
                emails.size,
                ItemKeyLambda(11, emailKey, emails),
                IndexedItemLambda(
                    emails,
                    2
                ),
                composableLambdaInstance(-632812321, true, MessageListItemContent(
                    emails,
                    onEmailClick,
                    viewModel,
                    1
                )) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        3 -> {
            val scope = firstCapture as CoroutineScope
            val activity = secondCapture as MainActivity
            val networkService = thirdCapture as v4.a0_2
            // Starts StartupCoroutine on the captured scope with o as its String argument. The
            // branch returns Unit right away without waiting for the coroutine.
            scope.launch(
                block = StartupCoroutine(activity, o as String, networkService, null)
            )
            Unit
        }
        4 -> {
            val owner = firstCapture as LifecycleOwner
            val subscriptionViewModel = secondCapture as SubscriptionViewModel
            val inboxViewModel = thirdCapture as InboxViewModel
            // Same pattern as kind 0, but the observer is built from the subscription and inbox
            // view models. The result is a DisposableCallbacks created with a different kind
            // value.
            val observer = NavigateActionFactory(1, subscriptionViewModel, inboxViewModel)
            owner.lifecycle.addObserver(observer)
            DisposableCallbacks(9, owner, observer)
        }
        5 -> {
            // The value from firstCapture is read once per draw and treated as an angle in
            // degrees. For example, 0 gives sun = 1, elevation = 0 and horizonProximity = 1, while
            // 180 gives sun = -1, so sunSide = -1 and the scene is mirrored.
            val boost = (firstCapture as () -> Any?).invoke() as Number
            val painter = secondCapture as Painter
            val skyAlphaProvider = thirdCapture as () -> Any?
            val scope = o as DrawScope
            val angle = boost.toFloat()
            val radians = Math.toRadians(angle.toDouble())
            val sun = Math.cos(radians).toFloat()
            val elevation = Math.sin(radians).toFloat()
            val horizonProximity = Math.abs(sun)
            val sunSide = if (sun < 0f) -1f else 1f

            // Mirror the scene horizontally around the center when the sun is on the other side.
            val frameCenter = scope.center
            val drawContext = scope.drawContext
            val previousSize = drawContext.size
            drawContext.canvas.save()
            try {
                drawContext.transform.scale(sunSide, 1.0f, frameCenter)
                val discRadius = with(scope) { 7.toDp() }.value
                // Altitude is elevation divided by horizonProximity, with the divisor floored at
                // 0.22 and the result clamped to ±2.6. At 90 degrees, horizonProximity is about 0,
                // so 1 / 0.22 ≈ 4.55 is clamped to 2.6. At 0 degrees, altitude is 0 and the shadow
                // copies do not shift.
                val altitude = (if (sun < 0f) -1f else 1f) *
                    (elevation / Math.max(horizonProximity, 0.22f)).coerceIn(-2.6f, 2.6f)
                // Tinted copies of the painter, shifted step by step, form a cast shadow.
                for (index in 6 downTo 1) {
                    // Index 6 gives normalized 1, the largest shift and scale 0.35. Index 1 gives
                    // normalized ≈ 0.167 and scale 0.85. Each copy is drawn with alpha times
                    // scale, so farther copies are fainter. With horizonProximity 1, alpha is 1.0.
                    val normalized = index / 6f
                    val shiftPx = discRadius * altitude * normalized
                    val scale = 0.95f - (normalized * 0.6f)
                    val alpha = 0.35f + (horizonProximity * 0.65f)
                    // Each translate is undone in the finally block below. This keeps every shift
                    // relative to the mirrored base transform even if drawing throws, instead of
                    // letting the shifts accumulate.
                    scope.drawContext.transform.translate(shiftPx, 0f)
                    try {
                        with(painter) {
                            scope.draw(
                                scope.size,
                                alpha * scale,
                                BlendModeColorFilter(Color(0xFF6A1F30), BlendMode.SrcIn)
                            )
                        }
                    } finally {
                        scope.drawContext.transform.translate(-shiftPx, -0f)
                    }
                }
                // The untinted painter is drawn last at full alpha, so it sits above all six
                // shadow copies.
                with(painter) { scope.draw(scope.size, 1.0f, null) }
                val shade = 1f - horizonProximity
                // SrcAtop limits the dark overlay to pixels that are already drawn. Its alpha is
                // 0.45 × (1 − horizonProximity), so it reaches 0 when the sun angle is 0 or 180.
                scope.drawRect(Color(0xFF0A0612).copy(alpha = 0.45f * shade), blendMode = BlendMode.SrcAtop)
                val fogWidth = scope.size.width
                // With sky alpha 0.5 and elevation 0, the center is 0.5 × width. The gradient runs
                // between center − 0.16 × width and center + 0.16 × width, and its peak white
                // alpha is horizonProximity × 0.55.
                val fogCenterY = (((skyAlphaProvider.invoke() as Number).toFloat() - 0.5f) * 0.1f +
                    (0.5f - elevation * 0.75f)) * fogWidth
                val fogHeight = scope.size.width * 0.16f
                scope.drawRect(
                    Brush.horizontalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = horizonProximity * 0.55f),
                            Color.Transparent
                        ),
                        fogCenterY - fogHeight,
                        fogCenterY + fogHeight
                    ),
                    blendMode = BlendMode.SrcAtop
                )
                val edgeAlpha = shade * 0.55f
                // Tinted bands at both outer edges fade to transparent by 8% inward and start
                // again at 92%. Their alpha is 0.55 × shade.
                scope.drawRect(
                    Brush.horizontalGradient(
                        0.0f to Color(0xFFFFD9CC).copy(alpha = edgeAlpha),
                        0.08f to Color.Transparent,
                        0.92f to Color.Transparent,
                        1.0f to Color(0xFFFFD9CC).copy(alpha = edgeAlpha)
                    ),
                    blendMode = BlendMode.SrcAtop
                )
            } finally {
                // Restoring the canvas removes the mirroring scale. The ground shadow drawn after
                // this block is therefore never flipped.
                drawContext.canvas.restore()
                drawContext.size = previousSize
            }
            // The oval's width grows with horizonProximity: 0.26 × width at 0, up to 0.68 × width
            // at 1. It stays horizontally centered at 93% of the height, with 7% of the height as
            // its own height.
            val seaWidth = (horizonProximity * 0.42f + 0.26f) * scope.size.width
            val seaHeight = scope.size.height * 0.07f
            val shadowColors = listOf(Color.Black.copy(alpha = 0.28f), Color.Transparent)
            val centerYPx = scope.size.height * 0.93f
            val halfWidth = seaWidth / 2.0f
            scope.drawOval(
                Brush.radialGradient(shadowColors, Offset(scope.size.width / 2.0f, centerYPx), halfWidth),
                Offset(scope.size.width / 2.0f - halfWidth, scope.size.height * 0.93f - seaHeight / 2.0f),
                Size(seaWidth, seaHeight)
            )
            Unit
        }
        6 -> {
            val selectedCategory = firstCapture as State<*>
            val allRules = secondCapture as State<*>
            val viewModel = thirdCapture as RulesViewModel
            val scope = o as LazyListScope
            // A null selected category means no filter, and the full list is used as is. Otherwise
            // only rules whose category equals the selection are kept, in their original order.
            val rules1: List<*> = if (selectedCategory.value == null) {
                allRules.value as List<*>
            } else {
                val result = ArrayList<Any?>()
                for (element in allRules.value as List<*>) {
                    if ((element as RuleConfig).category == selectedCategory.value as RuleCategory?) {
                        result.add(element)
                    }
                }
                result
            }
            // An empty result, whether from no rules or no matches, adds a single placeholder item
            // in place of any rule rows.
            if (rules1.isEmpty()) {
                scope.item(content = RuleListPlaceholders.empty)
            } else {
                // One row per filtered rule. Keys come from DispatchFunction, content types from
                // IndexedItemLambda, and ComposableSlot renders each row with the RulesViewModel.
                scope.items(
                    rules1.size,
                    DispatchFunction(13, ValueMapper(6), rules1),
                    IndexedItemLambda(
                        rules1,
                        8
                    ),
                    composableLambdaInstance(-632812321, true, ComposableSlot(2, rules1, viewModel))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            Unit
        }
        7 -> {
            val regionState = thirdCapture as MutableState<String>
            val imapHostState = firstCapture as MutableState<String>
            val smtpHostState = secondCapture as MutableState<String>
            val region = o as String
            regionState.value = region
            // The selected region is stored first. Both server host names are then rebuilt from
            // it, so all three states change together on each call.
            imapHostState.value = "imap.mail.$region.awsapps.com"
            smtpHostState.value = "smtp.mail.$region.awsapps.com"
            Unit
        }
        else -> {
            val messages = firstCapture as List<*>
            val selectedIds = thirdCapture as MutableState<*>
            val selectionMode = secondCapture as MutableState<*>
            (o as LazyListScope).items(
                messages.size,
                null,
                IndexedItemLambda(
                    messages,
                    12
                ),
                composableLambdaInstance(-632812321, true, MessageListItemContent(
                    messages,
                    selectedIds,
                    selectionMode
                )) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
    }
}
