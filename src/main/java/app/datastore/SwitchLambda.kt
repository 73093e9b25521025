/*
 * Packs many unrelated zero-argument actions into one Function0 class. The integer kind is fixed
 * at construction and picks which branch of invoke runs. Each branch casts receiver and argument
 * to the types it needs, so a kind paired with the wrong objects fails with ClassCastException
 * only when invoked. The class keeps no mutable state of its own, and every effect lands on the
 * receiver, the argument or objects reached through them. PreferencesStoreDelegate builds kind 0
 * to resolve its backing file, and the secondary constructor builds kind 25; side-effect branches
 * return Unit, kinds 12, 18 and 21 return true, and the rest return a computed value.
 */
package app.datastore

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.accessibility.AccessibilityManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Shared function object: [kind] selects which body [invoke] runs on [receiver] and [argument].
 */
public class SwitchLambda(
    public val kind: Int,
    public val receiver: Any?,
    public val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind at 25, so invoke calls d on the given store with the given entry; the Boolean is
     * not kept.
     */
    public constructor(store: v4.m_2, entry: v4.k_2, flag: Boolean) : this(25, store, entry)

    /**
     * Runs the body chosen by [kind]; kind 0 returns the `File` of the preferences datastore.
     */
    override fun invoke(): Any? {
        // Any kind outside 0 to 28, negative ones included, falls to the else branch.
        when (this.kind) {
            0 -> {
                val context = this.receiver as Context
                val name = (this.argument as PreferencesStoreDelegate).name
                val fileName = "$name.preferences_pb"
                val filesDir = context.applicationContext.filesDir
                val path = "datastore/$fileName"
                // For a delegate name of "settings" the result is
                // filesDir/datastore/settings.preferences_pb; filesDir is taken from
                // applicationContext even when the receiver already is one.
                return java.io.File(filesDir, path)
            }
            1 -> {
                // Reads the current value held by the receiver and passes it, with the owner and
                // the value at owner.c.f, to c2.z_2 and then g0.q_2, returning the object g0.q_2
                // builds.
                val selection = (this.receiver as x0.b0_2).value as g0.p_2
                val owner = this.argument as g0.z_2
                val source = owner.c.f.value as pa.d_2
                val handler = c2.z_2(source, selection)
                return g0.q_2(owner, selection, handler)
            }
            2 -> {
                // A non-null receiver is returned as it is; only a null one falls back to the
                // coordinator, which yields a value only when X0().r is true and null otherwise.
                val bounds = this.receiver as p1.d_2?
                if (bounds == null) {
                    val coordinator = this.argument as i2.d1_2
                    return if (coordinator.X0().r) k5.s_2.d(0L, j5.x_2.i0(coordinator.h)) else null
                }
                return bounds
            }
            3 -> {
                // Walks nodes from nodes.e along the j links, but only when bit 8 is set in the i
                // flags of nodes.f; each node whose h has bit 8 is then searched for i2.q1_2
                // entries.
                val nodes = (this.receiver as i2.f0_2).B
                val configRef = this.argument as Ref.ObjectRef<Any?>
                if (((nodes.f as j1.p_2).i and 8) != 0) {
                    var node: j1.p_2? = nodes.e as i2.r1_2
                    while (node != null) {
                        if ((node.h and 8) != 0) {
                            var current: j1.p_2? = node
                            // The stack is created only once some node has two or more matching
                            // children, starting with room for 16 entries.
                            var stack: z0.d_2? = null
                            while (current != null) {
                                if (current is i2.q1_2) {
                                    // When L() is true, a fresh p2.j_2 with h set replaces the
                                    // shared element, and x0() sets g on whatever element is
                                    // current; k0 then receives that element, so later nodes see
                                    // the latest replacement.
                                    if (current.L()) {
                                        val config = p2.j_2()
                                        configRef.element = config
                                        config.h = true
                                    }
                                    if (current.x0()) {
                                        (configRef.element as p2.j_2).g = true
                                    }
                                    current.k0(configRef.element as p2.j_2)
                                } else if ((current.h and 8) != 0 && current is i2.n) {
                                    // Counts the children of an i2.n whose h has bit 8. The first
                                    // match becomes current, and once a second appears, the first
                                    // and every later match are pushed and current is cleared.
                                    // Example: matches A, B and C leave current null and the stack
                                    // holding A, B, C.
                                    var child: j1.p_2? = current.t_2
                                    var count = 0
                                    while (child != null) {
                                        if ((child.h and 8) != 0) {
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = z0.d_2(arrayOfNulls<j1.p_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.c(current)
                                                    current = null
                                                }
                                                stack.c(child)
                                            }
                                        }
                                        child = child.k
                                    }
                                    // A single matching child is visited directly without using the stack
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Reached after a q1_2 is handled or after a node had zero or
                                // several matches; the next node comes from i2.f_2.f with the
                                // stack, and the inner loop ends when that gives null.
                                current = i2.f_2.f(stack)
                            }
                        }
                        node = node.j
                    }
                }
                return Unit
            }
            4 -> {
                val measureDelegate = this.receiver as i2.n0_2
                val lookahead = measureDelegate.a().s
                // Prefers the scope from the lookahead's n; without a lookahead it uses the
                // placementScope of the owner found through i2.i0_2.a.
                val scope: g2.r0 = lookahead?.n
                    ?: (i2.i0_2.a(measureDelegate.a) as j2.t).placementScope
                val placeDelegate = this.argument as i2.l0_2
                val layerBlock = placeDelegate.J
                // Both branches run the same steps in the same order, calling g2.r0.a before q0,
                // and differ only in passing the layer block or null as the third argument.
                if (layerBlock == null) {
                    val placeable = measureDelegate.a()
                    val position = placeDelegate.N
                    val zIndex = placeDelegate.P
                    g2.r0.a(scope, placeable)
                    // The position is combined with placeable.j through d3.h_2.c before placing.
                    placeable.q0(d3.h_2.c(position, placeable.j), zIndex, null)
                } else {
                    val placeable = measureDelegate.a()
                    val position = placeDelegate.N
                    val zIndex = placeDelegate.P
                    g2.r0.a(scope, placeable)
                    placeable.q0(d3.h_2.c(position, placeable.j), zIndex, layerBlock)
                }
                return Unit
            }
            5 -> {
                // The callback is read fresh on each call, and nothing runs when it is null.
                val callback = (this.receiver as i2.n1_2).f.d()
                if (callback != null) {
                    val owner = this.argument as i2.q0_2
                    callback.invoke(i2.p0(owner))
                }
                return Unit
            }
            6 -> {
                val descriptor = this.receiver as SerialDescriptor
                val json = this.argument as hb.b_2
                // Maps each alias to the index of the element that declared it, keeping
                // declaration order.
                val map = LinkedHashMap<String, Int>()
                ib.k_2.f(json, descriptor)
                // For each element index, only a sole hb.o_2 annotation counts; zero or several of
                // them leave the element without aliases.
                val count = descriptor.e()
                for (index in 0 until count) {
                    val annotations = descriptor.h(index)
                    val matches = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is hb.o_2) {
                            matches.add(annotation)
                        }
                    }
                    val jsonNames = (if (matches.size == 1) matches[0] else null) as hb.o_2?
                    if (jsonNames != null) {
                        val names = jsonNames.names()
                        if (names != null) {
                            for (alias in names) {
                                // An alias already in the map stops the build with db.c_2 naming
                                // both properties, whether it came from another element or was
                                // repeated within the same one. Example: if indexes 0 and 2 both
                                // list "id", index 2 throws.
                                if (map.containsKey(alias)) {
                                    val message = a2.a_2.t("The suggested name '", alias, "' for property ")
                                        .append(descriptor.f(index)).append(" is already one of the names for property ")
                                        .append(descriptor.f(map.getValue(alias))).append(" in ")
                                        .append(descriptor).toString()
                                    throw db.c_2(message)
                                }
                                map[alias] = index
                            }
                        }
                    }
                }
                // An empty result is swapped for emptyMap, so callers never receive the empty
                // LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            7 -> return j2.t.f(this.receiver as j2.t, this.argument as KeyEvent)
            8 -> {
                val view = this.receiver as j2.t
                val handler = view.`getAndroidViewsHandler$ui_release`()
                val holder = this.argument as g3.p_2
                // Removes the holder from the layout and then from both lookup maps. The layout
                // node removed from holderToLayoutNode is used as the key removed from
                // layoutNodeToHolder, so the two maps stay in step.
                handler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                val layoutNode = view.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                (layoutNodeToHolder as MutableMap<Any?, Any?>).remove(layoutNode)
                // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                holder.importantForAccessibility = 0
                return Unit
            }
            9 -> {
                val delegate = this.argument as j2.e0_2
                val observation = this.receiver as j2.j2_2
                val horizontal = observation.j
                val vertical = observation.k
                val oldX = observation.h
                val oldY = observation.i
                // Delta is the current value from the a function minus the last stored one, and 0
                // when either is missing. Example: current 120 and stored 100 give 20; on the
                // first call the stored value is null, so no update work happens.
                val deltaX = if (horizontal != null && oldX != null)
                    ((horizontal.a as Function0<*>).invoke() as Number).toFloat() - oldX else 0.0f
                val deltaY = if (vertical != null && oldY != null)
                    ((vertical.a as Function0<*>).invoke() as Number).toFloat() - oldY else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    // Accessibility work runs only when something moved; virtualId comes from
                    // observation.f through delegate.A.
                    val virtualId = delegate.A(observation.f)
                    // Bounds of the node found at n_2 are refreshed from delegate.g before
                    // invalidating, and an IllegalStateException there does not stop the later
                    // steps.
                    val focused = delegate.p().f(delegate.n_2) as j2.l2_2?
                    if (focused != null) {
                        try {
                            val nodeInfo = delegate.o
                            if (nodeInfo != null) {
                                val rect = delegate.g(focused)
                                nodeInfo.a.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    delegate.d.invalidate()
                    // The scrolled node's values are recorded in q and r under virtualId only for
                    // the axes that exist, and v runs only when its semantics node has a layout
                    // node.
                    val scrolled = delegate.p().f(virtualId) as j2.l2_2?
                    if (scrolled != null) {
                        val semanticsNode = scrolled.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    delegate.q.h(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.r.h(virtualId, vertical)
                                }
                                delegate.v(layoutNode)
                            }
                        }
                    }
                }
                // Stored values are refreshed on every call, even when nothing moved, so the next
                // call measures change from this reading.
                if (horizontal != null) {
                    observation.h = (horizontal.a as Function0<*>).invoke() as Float?
                }
                if (vertical != null) {
                    observation.i = (vertical.a as Function0<*>).invoke() as Float?
                }
                return Unit
            }
            10 -> {
                val newValue = this.receiver as x2.z_2
                val selection = newValue.b
                val state = this.argument as x0.t0_2
                // Writes the state only when r2.j0_2.a reports differing selections or c changed,
                // so an equal value is never written.
                if (!r2.j0_2.a(selection, (state.value as x2.z_2).b) || newValue.c != (state.value as x2.z_2).c) {
                    state.value = newValue
                }
                return Unit
            }
            11 -> {
                val annotated = this.receiver as k0.v1_2?
                var text: r2.f_2?
                if (annotated != null) {
                    val transforms = annotated.d
                    // With no transforms, the cached text c is reused. Otherwise a builder seeded
                    // with a runs each transform in order through one scope, and its result
                    // replaces the cache.
                    if (transforms.isEmpty()) {
                        text = annotated.c
                    } else {
                        val builder = r2.c_2()
                        builder.c(annotated.a)
                        val scope = k0.c1_2(builder)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms[index] as Function1<Any?, Any?>).invoke(scope)
                        }
                        text = builder.g()
                    }
                    annotated.c = text
                    if (text != null) {
                        return text
                    }
                }
                // A null receiver or a null resulting text falls back to the argument, which may
                // itself be null.
                text = this.argument as r2.f_2?
                return text
            }
            12 -> {
                val onImeAction = (this.receiver as k0.x0_2).u
                val imeAction = (this.argument as x2.m_2).e
                // The action code e is wrapped in x2.l_2 before reaching u, and true is returned
                // whatever the callback does.
                onImeAction.invoke(x2.l_2(imeAction))
                return true
            }
            13 -> {
                (this.receiver as n1.b_2).u.invoke(this.argument as n1.c_2)
                return Unit
            }
            14 -> {
                val manager = this.receiver as o0.h0_2
                val magnifierSize = ((this.argument as x0.t0_2).value as d3.j_2).a
                val dragPosition = manager.g()
                // Each failed check falls out of the run block to the constant at its end, which
                // then becomes the result.
                val center: Long = run center@{
                    if (dragPosition != null) {
                        val position = dragPosition.a
                        val state = manager.d
                        val text: r2.f_2? = if (state != null) state.a.a else null
                        if (text != null && text.f.length != 0) {
                            val handle = manager.p.value as k0.l0_2?
                            val mapped = if (handle == null) -1 else o0.j0_2.`$SwitchMap$k0$l0_2`[handle.ordinal]
                            if (mapped != -1) {
                                val offsetBits: Long
                                // Cases 1 and 2 read the high 32 bits of range and case 3 the low
                                // 32 bits. Example: range 0x0000000500000009 gives 5 for cases 1
                                // and 2 and 9 for case 3.
                                if (mapped != 1 && mapped != 2) {
                                    if (mapped != 3) {
                                        throw androidx.datastore.preferences.protobuf.e1_2()
                                    }
                                    val range = manager.j().b
                                    offsetBits = range and 0xffffffffL
                                } else {
                                    val range = manager.j().b
                                    offsetBits = range shr 32
                                }
                                val offset = offsetBits.toInt()
                                val fieldState = manager.d
                                if (fieldState != null) {
                                    val layoutResult = fieldState.d()
                                    if (layoutResult != null) {
                                        val textState = manager.d
                                        if (textState != null) {
                                            val annotatedText = textState.a.a
                                            if (annotatedText != null) {
                                                // The offset is mapped through manager.b.d and then
                                                // passed, with 0 and the text length, to dc.d_2.y.
                                                val transformed = dc.d_2.z(manager.b.d(offset), 0, annotatedText.f.length)
                                                val dragX = p1.c_2.d(layoutResult.d(position))
                                                val layout = layoutResult.a
                                                val line = layout.f(transformed)
                                                val paragraph = layout.b
                                                val lineStart = layout.g(line)
                                                val lineEnd = layout.h(line)
                                                // Line start and end are ordered with min and max,
                                                // so their order in the layout does not matter.
                                                val clampedX = dc.d_2.y(dragX, Math.min(lineStart, lineEnd), Math.max(lineStart, lineEnd))
                                                // A zero magnifier size always accepts. Otherwise
                                                // the drag X may stray from the line-bound X by at
                                                // most half the high 32 bits of the size. Example:
                                                // width 200, with drag 350 against bound 300,
                                                // differs by 50, which is within 100, so the point
                                                // is returned.
                                                if (d3.j_2.a(magnifierSize, 0L) ||
                                                    !(Math.abs(dragX - clampedX) > (magnifierSize shr 32).toInt() / 2)
                                                ) {
                                                    val lineTop = paragraph.d(line)
                                                    // Y lies halfway between lineTop and
                                                    // paragraph.b(line). Example: 40 and 80 give 60.
                                                    return@center j5.x_2.l(clampedX, (paragraph.b(line) - lineTop) / 2 + lineTop)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    9205357640488583168L
                }
                return p1.c_2(center)
            }
            // Stores the result of N0 in the shared ref, so the caller reads it there after
            // invoking.
            15 -> {
                (this.receiver as Ref.ObjectRef<Any?>).element = (this.argument as o1.s_2).N0()
                return Unit
            }
            16 -> {
                val tracker = (this.receiver as p5.c_2).a
                val listener = this.argument as p5.b_2
                // Removal and the emptiness check run together under lock tracker.c. d() runs only
                // when this call removed the last listener, so an unknown or already removed
                // listener triggers nothing.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
            // Passes 0 and the char sequence to b on the receiver and returns its result.
            17 -> return (this.receiver as sa.g_2).b(0, this.argument as CharSequence)
            18 -> {
                val sheetState = this.receiver as t0.u6_2
                // Calls ua.d0_2.v with a t0.t3_2 only when the check accepts PartiallyExpanded;
                // true is returned either way.
                if (sheetState.b.d.invoke(t0.v6_2.PartiallyExpanded) as Boolean) {
                    ua.d0_2.v(this.argument as za.e_2, null, null, t0.t3_2(sheetState, null, 5), 3)
                }
                return true
            }
            19 -> {
                val drawerState = this.receiver as t0.y1_2
                val density = this.argument as d3.b_2
                drawerState.b.value = density
                return Unit
            }
            20 -> {
                val minOffset = (this.argument as x0.w0_2).d()
                // Divides the distance above minOffset by the span from minOffset up to 0, then
                // passes the quotient with 0 and 1 to dc.d_2.y. Example: with minOffset -300, a
                // current value of -150 gives 0.5, -300 gives 0 and 0 gives 1.
                return dc.d_2.y(((this.receiver as t0.y1_2).a.f() - minOffset) / (0.0f - minOffset), 0.0f, 1.0f)
            }
            21 -> {
                val drawerState = this.receiver as t0.y1_2
                // Same pattern as kind 18, checking Closed and launching with an m7.h0_2; true is
                // returned either way.
                if (drawerState.a.d.invoke(t0.z1_2.Closed) as Boolean) {
                    ua.d0_2.v(this.argument as za.e_2, null, null, m7.h0_2(drawerState, null, 12), 3)
                }
                return true
            }
            22 -> {
                val position = this.receiver as t0.z6_2
                val scope = this.argument as t0.l2_2
                // Nothing happens when the position already equals scope.a. Otherwise N is called
                // on scope.b, and p is called on the recompose scope's composition when both
                // exist.
                if (position != scope.a) {
                    x9.r_2.N(scope.b, t0.x6_2(position, 1))
                    val recomposeScope = scope.c
                    if (recomposeScope != null) {
                        val composition = recomposeScope.b
                        if (composition != null) {
                            composition.p(recomposeScope, null)
                        }
                    }
                }
                return Unit
            }
            23 -> {
                val listener = this.receiver as u0.y_2
                val manager = this.argument as AccessibilityManager
                // Both listeners leave the manager; the one in h is removed only on API 33 and
                // above, through u0.v_2.b.
                manager.removeAccessibilityStateChangeListener(listener)
                val touchListener = listener.g
                if (touchListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchListener)
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    val servicesListener = listener.h
                    if (servicesListener != null) {
                        u0.v_2.b(manager, androidx.activity.r_2.f(servicesListener))
                    }
                }
                return Unit
            }
            24 -> {
                val state = this.receiver as u0.m_2
                val anchors = state.n
                val target = this.argument
                val offset = state.d().d(target)
                // A NaN offset for the target leaves the anchors untouched. Otherwise j gets the
                // offset, k gets 0 and h(null) is called, while g(target) runs in both cases.
                if (!offset.isNaN()) {
                    val owner = anchors.a
                    owner.j.f(offset)
                    owner.k.f(0.0f)
                    state.h(null)
                }
                state.g(target)
                return Unit
            }
            // Kinds 25 to 27 only forward the argument to one method of the receiver; kind 26 also
            // passes false.
            25 -> {
                (this.receiver as v4.m_2).d(this.argument as v4.k_2)
                return Unit
            }
            26 -> {
                (this.receiver as w4.m_2).e(this.argument as v4.k_2, false)
                return Unit
            }
            27 -> {
                (this.receiver as wa.i_2).n(this.argument)
                return Unit
            }
            28 -> {
                val set = this.receiver as u.c0_2
                val composition = this.argument as x0.t
                val elements = set.b
                val metadata = set.a
                // lastIndex is the metadata size minus 2, so arrays of size 0 or 1 are not scanned
                // at all.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // Skip groups whose slots are all empty or deleted
                        if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // Groups before lastIndex scan 8 slots and the group at lastIndex
                            // scans 7. Below lastIndex the difference is negative, its inverse is
                            // non-negative and the shift gives 0; at lastIndex the inverse of 0 is
                            // -1, whose sign bit gives 1.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte below 128 marks a filled slot, whose element at index
                                // times 8 plus slot goes to composition.w; the shift by 8 brings
                                // the next slot's byte down.
                                if ((0xffL and word) < 128L) {
                                    composition.w(elements[(index shl 3) + slot])
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                return Unit
            }
            else -> {
                (this.receiver as Ref.ObjectRef<Any?>).element = i2.f_2.i(this.argument as y.c0_2, g2.q0_2.a)
                return Unit
            }
        }
    }
}
