/*
 * Packs many small callbacks into one Function1, picking the behaviour by the integer branch and
 * reading captureA and captureB as that branch's captured values. Each branch casts the captures
 * and the input to the types it expects, so a branch paired with the wrong captures fails with
 * ClassCastException only when invoked. The callbacks cover regex match tracking, indexed list
 * mapping, text submission, context-menu actions, drawing, semantics, font loading and caching,
 * navigation options, lifecycle and accessibility listeners, and creation of disposables. Branch
 * 16 builds a nested branch-15 instance, and the secondary constructor always produces branch 8.
 */
package app.ui.dispatch

import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.accessibility.AccessibilityObserver
import app.accessibility.CardDeclinedException
import app.accessibility.ListenerRegistry
import app.actions.ActionKey
import app.animation.AnimationSpec
import app.animation.AnimationSpecs
import app.animation.DatabaseFacade
import app.animation.ErrorResult
import app.animation.SelectionTracker
import app.animation.Subscription
import app.animation.TransitionSegment
import app.cache.Cache
import app.common.SyncHolder
import app.components.AccountCache
import app.components.ComponentHolder
import app.components.Dimens
import app.components.Offsets
import app.components.ScrollMeasure
import app.components.Spacing
import app.core.ActionTimer
import app.coroutines.CoroutineBuilders
import app.coroutines.CoroutineStart
import app.dimens.Dimension
import app.draw.ContentScope
import app.drawing.ContentDrawScope
import app.drawing.FillStyle
import app.drawing.StrokeStyle
import app.errors.ErrorState
import app.fonts.FontLoader
import app.fonts.FontRequest
import app.fonts.FontResult
import app.fonts.NamedSource
import app.fonts.SystemSource
import app.fontstyle.FontStyles
import app.geometry.Size
import app.graphics.BrushFactory
import app.graphics.ColorAlphaKt
import app.graphics.CreateConversationContinuation
import app.graphics.Lerp
import app.graphics.Outline
import app.graphics.PainterHolder
import app.graphics.VoiceEmailStateDraftReady
import app.handler.CoroutineContext
import app.input.ActionCallback
import app.input.InputController
import app.input.VoiceProviderRef
import app.layout.FieldState
import app.layout.FieldValue
import app.layout.PaddingValues
import app.menu.ActionGroup
import app.menu.ActionOwner
import app.menu.DrawBehind
import app.modifier.ModifierScope
import app.motion.Scroller
import app.motion.SizeRegistry
import app.motion.SizeTransform
import app.motion.TransformHolder
import app.navigation.DestinationState
import app.navigation.IndexedDisposable
import app.packing.IntSize
import app.pending.ValueMapper
import app.placement.CanvasScope
import app.placement.ImageDrawer
import app.platform.AndroidClipboardSource
import app.platform.SizeProvider
import app.platform.TextHost
import app.platform.TextSession
import app.scopes.CoroutineScope
import app.selection.SelectionObserver
import app.semantics.Entry
import app.semantics.Keys
import app.semantics.Semantics
import app.semantics.SemanticsScope
import app.state.ReadOnlyState
import app.state.restore
import app.sync.SyncLock
import app.text.SelectionUtils
import app.ui.compose.ComposableDispatcher
import app.ui.compose.DisposeAction
import app.units.Dp
import app.units.LayoutDirection
import app.units.OffsetValue
import app.units.SizeValue
import app.util.AppHelpers
import app.voice.DisposableCallbacks
import com.google.common.util.concurrent.w_2
import io.livekit.android.dagger.a_2
import kotlin.jvm.internal.Ref
import ui.screens.SpamScreens
import ui.screens.lastMatching
import v4.AccountSession
import v4.NavController
import v4.NavGraph
import v4.NavigatorBuilder
import v4.PopUpToBuilder

/**
 * Holds the branch selector and its two captures; nothing else is stored, so all per-branch state
 * lives in what the caller passes as captureA and captureB.
 */
class DispatchFunction(
    val branch: Int,
    val captureA: Any?,
    val captureB: Any?
) : Function1<Any?, Any?> {

    /**
     * Always builds branch 8 with the host and session as captures; enabled, label, hint and
     * description are accepted but not kept, so they don't affect invoke.
     */
    constructor(
        enabled: Boolean,
        label: String?,
        hint: String?,
        description: String?,
        host: TextHost,
        session: TextSession
    ) : this(8, host, session)

    /**
     * Returns whatever the chosen branch produces: Unit for side effects, a mapped item, an
     * AnimationSpec, a FontResult or a disposable object. Several branches (7, 21, 24, 26, 27, 28
     * and the fallback) ignore the input entirely.
     */
    override fun invoke(input: Any?): Any? {
        return when (branch) {

            // Serves as a regex replacement callback: it keeps the start of the first match and
            // the exclusive end of the latest one, and returns an empty string so each match is
            // removed. Matches at 2..4 and then 9..11 leave start at 2 and end at 12.
            0 -> {
                val match = input as MatchResult
                val start = captureA as Ref.IntRef
                // The start ref must be set to -1 before matching begins, or the first match's
                // position is never recorded.
                if (start.element == -1) start.element = match.range.first
                (captureB as Ref.IntRef).element = match.range.last + 1
                ""
            }
            // Passes the position and the item at it to the dispatcher; an index outside the list
            // throws IndexOutOfBoundsException.
            1 -> {
                val index = (input as Number).toInt()
                val dispatcher = captureA as ComposableDispatcher
                val items = captureB as List<*>
                dispatcher.invoke(index, items[index])
            }
            // Submits the current text only when the provider has a value, that text is non-empty,
            // and an account with a non-null token exists.
            2 -> {
                val timer = input as ActionTimer
                val controller = captureA as InputController
                val timestamp = timer.timestamp
                val scheduler = captureB as a_2
                val provider = controller.voiceState as VoiceProviderRef
                var submitted = false
                if (provider.hasValue()) {
                    if (provider.current().annotated.text.length != 0) {
                        val account = provider.account
                        if (account != null && account.token() != null) {
                            controller.submit(provider.current(), timestamp, false, scheduler)
                            submitted = true
                        }
                    }
                }
                // The timer is cancelled only after a successful submit, so any blocked condition
                // leaves it running.
                if (submitted) {
                    timer.cancel()
                }
                Unit
            }
            // Builds four context actions on the same owner and provider, with callback indices 0
            // to 3 matching keys 1 to 4.
            3 -> {
                val group = input as ActionGroup
                val provider = captureA as VoiceProviderRef
                val enabledFlow = provider.enabledFlow
                val hasError = provider.state is ErrorState
                val collapsed = SelectionUtils.isCollapsed(provider.current().selection)
                val owner = captureB as ActionOwner

                // Keys 1 and 2 need a non-collapsed selection and no error state, and key 1 also
                // needs the enabled flag; with a 3..7 selection, the flag true and no error, both
                // are enabled.
                ActionGroup.addAction(group, ActionKey(1), !collapsed && enabledFlow.value as Boolean && !hasError, ActionCallback(owner, provider, 0))
                ActionGroup.addAction(group, ActionKey(2), !collapsed && !hasError, ActionCallback(owner, provider, 1))

                // The clipboard is only consulted while the enabled flag is true, so key 3 stays
                // disabled otherwise.
                val clipboard = if (enabledFlow.value as Boolean) provider.clipboard else null
                // A missing primary clip description gives null, which the == true comparison
                // treats as no text clip.
                val hasTextClip = clipboard != null &&
                    (clipboard as AndroidClipboardSource).manager.primaryClipDescription?.hasMimeType("text/*") == true
                ActionGroup.addAction(group, ActionKey(3), hasTextClip, ActionCallback(owner, provider, 2))
                // Key 4 is enabled while the cursor index differs from the text length; in a
                // 10-character text, a cursor index of 10 disables it.
                ActionGroup.addAction(
                    group,
                    ActionKey(4),
                    SelectionUtils.cursorIndex(provider.current().selection) != provider.current().annotated.text.length,
                    ActionCallback(owner, provider, 3)
                )

                Unit
            }
            // Branches 4 and 5 make the same draw call and differ only in which holder type
            // supplies the painter.
            4, 5 -> {
                val drawer = input as ImageDrawer
                val placeable = captureA as CanvasScope
                val layer = if (branch == 4) (captureB as PainterHolder).painter else (captureB as CreateConversationContinuation).painter
                ImageDrawer.drawImage(drawer, placeable, 0, 0, layer, 4)
                Unit
            }
            // Maps the item at the given position; captureB must be an ArrayList, unlike the List
            // accepted by branches 13, 17, 19 and 20.
            6 -> {
                val index = (input as Number).toInt()
                (captureA as ValueMapper).invoke((captureB as ArrayList<*>)[index])
            }
            // Wraps a new AccountCache built from the view and callback in a DisposeAction.
            7 -> {
                val cache = AccountCache(captureA as View, captureB as Function0<*>)
                DisposeAction(cache, 15)
            }
            // Marks the node with a role and attaches an action entry bound to the host and
            // session captured by the secondary constructor.
            8 -> {
                val scope = input as SemanticsScope
                Semantics.setRole(scope, 6)
                val action = SessionAction(captureA as TextHost, captureB as TextSession)
                scope.set(Keys.action, Entry(null, action))
                Unit
            }
            // Updates pivot and scale only when neither the maximum scroll value nor the height is
            // NaN and the height isn't zero, since the scale divides by height.
            9 -> {
                val scope = input as VoiceEmailStateDraftReady
                val maxValue = (captureA as ScrollMeasure).state.maxValue.value()
                val height = Size.height(scope.size)
                if (!maxValue.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = ((captureB as DatabaseFacade).value() as Number).toFloat()
                    scope.pivotX = Offsets.x(scope, fraction)
                    scope.pivotY = Offsets.y(scope, fraction)
                    // With a maximum of 100 and a height of 200, the second lerp argument is (100
                    // + 200) / 200 = 1.5.
                    scope.scale = Lerp.lerp(0.5f, (maxValue + height) / height)
                }
                Unit
            }
            // With a positive provided width, draws a rectangle behind the content, centred
            // vertically on zero; otherwise only the content is drawn.
            10 -> {
                val scope = input as ContentScope
                val size = ((captureA as SizeProvider).invoke() as Size).packed
                val width = Size.width(size)
                if (width > 0f) {
                    val edge = scope.toPx(Spacing.edge)
                    val drawContext = scope.drawContext
                    // The padding here already has one edge inset subtracted and may be negative.
                    val padding = scope.toPx((captureB as PaddingValues).calculate(scope.layoutDirection)) - edge

                    var left = 0f
                    // With width 100, padding 8 and edge 4, right is 100 + 8 + 8 = 116 and in
                    // left-to-right layout left is 8; in right-to-left with a 300-wide draw area,
                    // left is 300 - 116 = 184 and right is 300 - 8 = 292.
                    var right = width + padding + 2f * edge

                    when (scope.layoutDirection) {
                        LayoutDirection.Rtl -> {
                            left = Size.width(drawContext.size()) - right
                            // Negative padding is clamped to zero for the inner side in both
                            // directions.
                            right = Size.width(drawContext.size()) - (if (!(padding < 0f)) padding else 0f)
                        }
                        else -> {
                            left = if (padding < 0f) 0f else padding
                        }
                    }

                    val height = Size.height(size)
                    val top = -height / 2f
                    val bottom = height / 2f

                    val canvas = drawContext.canvas
                    // The saved count is restored in finally, so a throwing draw doesn't leave the
                    // canvas state changed for later drawing.
                    val saved = canvas.save()
                    canvas.getLayers().enable()
                    try {
                        (canvas.target as InputController).drawRect(left, top, right, bottom, 0)
                        scope.drawContent()
                    } finally {
                        restore(canvas, saved)
                    }
                } else {
                    scope.drawContent()
                }
                Unit
            }
            // Draws the first line at half the small dimension and a second line at the captured
            // width, each shifted inward by half the stroke; a 2px stroke moves both by 1px.
            11 -> {
                val scope = input as ContentDrawScope
                val stroke = scope.toPx(Dimens.strokeWidth)
                val color = captureA as ReadOnlyState
                val packed = (color.value as ColorAlphaKt).packedValue
                val halfStroke = stroke / 2f
                ContentDrawScope.drawLine(scope, packed, scope.toPx(Dimension.small / 2f) - halfStroke, 0L, StrokeStyle(stroke, 0f, 0, 0, 30), 108)
                val width = captureB as ReadOnlyState
                // The second line is drawn only when the width is greater than zero.
                if ((width.value as Dp).value.compareTo(0f) > 0) {
                    ContentDrawScope.drawLine(
                        scope,
                        (color.value as ColorAlphaKt).packedValue,
                        scope.toPx((width.value as Dp).value) - halfStroke,
                        0L,
                        FillStyle.default,
                        108
                    )
                }
                Unit
            }
            // Publishes a pair of the previous state fixed at creation and the current input into
            // the holder's state.
            12 -> {
                val current = input as FieldState
                val holder = captureA as CardDeclinedException
                val previous = captureB as FieldState
                holder.state.value = FieldValue(previous, current)
                Unit
            }
            // Acts only on ON_RESUME and ignores other events. Each state value is copied in
            // before its listener is added, so the observer holds current values before any change
            // callback fires.
            14 -> {
                val event = input as Lifecycle.Event
                if (event == Lifecycle.Event.ON_RESUME) {
                    val observer = captureA as AccessibilityObserver
                    val manager = captureB as AccessibilityManager
                    observer.enabledState.value = manager.isEnabled()
                    manager.addAccessibilityStateChangeListener(observer)
                    // Touch exploration is tracked only when the observer has a touch observer.
                    observer.touchObserver?.let {
                        it.state.value = manager.isTouchExplorationEnabled()
                        manager.addTouchExplorationStateChangeListener(it)
                    }
                    // The third listener is added only on SDK 33 and above, and only when the
                    // observer has a handle.
                    if (Build.VERSION.SDK_INT >= 33) {
                        observer.handle?.let {
                            it.state.value = AccessibilityObserver.readState(manager)
                            ListenerRegistry.register(manager, androidx.activity.r_2.f(it))
                        }
                    }
                }
                Unit
            }
            // Reads the color from the holder on each draw, so a changed color shows on the next
            // draw without rebuilding this function.
            15 -> {
                val scope = input as ContentDrawScope
                val outline = captureA as Outline
                val holder = captureB as ComponentHolder
                val color = (holder.colorProvider.invoke() as ColorAlphaKt).packedValue
                Lerp.drawBackground(scope, outline, color)
                Unit
            }
            // Builds the outline from the measured size and layout direction, then registers a
            // nested branch-15 function that fills it. The outline is fixed for each run of this
            // branch, and the result of drawWith is returned rather than Unit.
            16 -> {
                val scope = input as ModifierScope
                val outline = (captureA as BrushFactory).createOutline(scope.measure.size(), scope.measure.layoutDirection, scope)
                scope.drawWith(DrawBehind(DispatchFunction(15, outline, captureB as ComponentHolder), 1))
            }
            // Same indexed mapping as branch 6, but any List is accepted.
            13, 17, 19, 20 -> {
                val index = (input as Number).toInt()
                (captureA as ValueMapper).invoke((captureB as List<*>)[index])
            }
            // Clears enter and exit animations. Only a graph destination can add pop-up options.
            18 -> {
                val builder = input as NavigatorBuilder
                val controller = captureB as NavController

                builder.anim.enterAnim = 0
                builder.anim.exitAnim = 0
                val destination = captureA as AccountSession
                if (destination is NavGraph) {
                    // Pops up only when the current destination's parent is outside this graph's hierarchy.
                    val found = SpamScreens.convertToTree(destination).any { it == controller.currentDestination()?.parent }
                    if (!found) {
                        builder.popUpToId = lastMatching(controller.graph()).id
                        builder.popUpToInclusive = false
                        val popUpTo = PopUpToBuilder()
                        popUpTo.saveState = true
                        builder.popUpToInclusive = popUpTo.inclusive
                        builder.popUpToSaveState = popUpTo.saveState
                    }
                }
                Unit
            }
            // Removes the captured callback from the context's handler, so a pending post of it no
            // longer runs.
            21 -> {
                (captureA as CoroutineContext).handler.removeCallbacks(captureB as w_2)
                Unit
            }
            // Places the placeable at its own offset added to a zero origin, using the scroller's
            // current position as the z-index.
            22 -> {
                val drawer = input as ImageDrawer
                val placeable = captureA as CanvasScope
                val zIndex = (captureB as Scroller).position.value()
                val origin = IntSize.pack(0, 0)
                ImageDrawer.prepare(drawer, placeable)
                placeable.placeAt(OffsetValue.plus(origin, placeable.offset), zIndex, null)
                Unit
            }
            // Looks up the recorded sizes for the segment's initial and target states. A missing
            // entry counts as packed 0.
            23 -> {
                val segment = input as TransitionSegment
                val sizes = (captureA as SizeRegistry).sizes
                val initial = sizes.get(segment.initialState()) as ReadOnlyState?
                var targetSize = 0L
                val initialSize = if (initial != null) (initial.value as SizeValue).packed else 0L
                val target = sizes.get(segment.targetState()) as ReadOnlyState?
                if (target != null) {
                    targetSize = (target.value as SizeValue).packed
                }
                // A spec from the size transform wins; with no transform, or a null spec, the
                // default spring is returned.
                val transform = (captureB as TransformHolder).sizeTransform.value as SizeTransform?
                if (transform != null) {
                    val spec = transform.sizeAnimationSpec.invoke(SizeValue(initialSize), SizeValue(targetSize)) as AnimationSpec?
                    if (spec != null) {
                        return spec
                    }
                }
                AnimationSpecs.spring(0.0f, null, 7)
            }
            // Resolves a typeface from the request. A null or system source uses the default
            // family and a named source uses its name; any other source type leaves result null
            // and throws.
            24 -> {
                val loader = captureA as FontLoader
                val request = captureB as FontRequest
                val source = request.source
                val helpers = loader.platformHolder.platform as AppHelpers
                val style = request.style
                val weight = request.weight

                var typeface: Typeface? = null
                var result: Any? = null
                if (source == null || source is SystemSource) {
                    // Variant 20 uses loadTypeface; every other variant uses createTypeface.
                    typeface = when (helpers.variant) {
                        20 -> AppHelpers.loadTypeface(null, weight, style)
                        else -> AppHelpers.createTypeface(null, weight, style)
                    }
                    result = FontResult(typeface)
                } else if (source is NamedSource) {
                    when (helpers.variant) {
                        20 -> typeface = AppHelpers.loadTypeface(source.name, weight, style)
                        else -> {
                            // The weight picks a suffixed family name before falling back to the plain one.
                            var name = source.name
                            // Integer division buckets the weight: 500 gives 5 and appends
                            // -medium, 650 gives 6 and keeps the plain name, and 1100 or more
                            // matches no arm.
                            when (weight.value / 100) {
                                in 0..1 -> name += "-thin"
                                in 2..3 -> name += "-light"
                                4 -> {}
                                5 -> name += "-medium"
                                in 6..7 -> {}
                                in 8..10 -> name += "-black"
                            }
                            var chosen: Typeface? = null
                            // A suffixed candidate is kept only if it differs from both the
                            // default typeface for this weight and style and the unnamed typeface;
                            // matching either counts as the family not being found.
                            if (name.length != 0) {
                                val candidate = AppHelpers.createTypeface(name, weight, style)
                                if (candidate != Typeface.create(Typeface.DEFAULT, FontStyles.toStyle(weight, style)) &&
                                    candidate != AppHelpers.createTypeface(null, weight, style)
                                ) {
                                    chosen = candidate
                                }
                            }
                            // Without a usable suffixed candidate, the plain family name is used.
                            typeface = chosen ?: AppHelpers.createTypeface(source.name, weight, style)
                        }
                    }
                    result = FontResult(typeface)
                }
                // Reached with a null result only for a source that is neither null, system nor
                // named.
                result ?: throw IllegalStateException("Could not load font")
            }
            // Under the holder's lock, a loaded result is stored under its request and a failed
            // one evicts that request. Other code that takes the same lock sees the cache either
            // before or after the change, never partway through it.
            25 -> {
                val result = input as FontResult
                val holder = captureA as SyncHolder
                val lock = holder.lock as SyncLock
                val request = captureB as FontRequest

                synchronized(lock) {
                    if (result.loaded) (holder.cache as Cache).store(request, result) else (holder.cache as Cache).evict(request)
                }
                Unit
            }
            // Moves the controller's lifecycle observer only when the owner changed. It is removed
            // from the old owner before being added to the new one, so it never listens to two
            // lifecycles.
            26 -> {
                val controller = captureA as NavController
                val owner = captureB as LifecycleOwner
                val observer = controller.lifecycleObserver
                if (owner != controller.lifecycleOwner) {
                    controller.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                IndexedDisposable(0)
            }
            // Returns a disposable that captures the state and destination.
            27 -> {
                val state = captureA as ReadOnlyState
                val destination = captureB as DestinationState
                DisposableCallbacks(12, state, destination)
            }
            // Registers the subscription and marks the result active before returning a disposable
            // that captures both.
            28 -> {
                val result = captureA as ErrorResult
                val subscription = captureB as Subscription
                result.subscriptions.register(subscription)
                result.active.value = true
                DisposableCallbacks(13, result, subscription)
            }
            else -> {
                val scope = captureA as CoroutineScope
                val tracker = captureB as SelectionTracker
                CoroutineBuilders.launch(scope, null, CoroutineStart.UNDISPATCHED, SelectionObserver(tracker, null), 1)
                IndexedDisposable(1)
            }
        }
    }
}
