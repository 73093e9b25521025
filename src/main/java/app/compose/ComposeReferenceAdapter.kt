/*
 * Adapts one receiver to a single-argument function whose behaviour kind selects. Kinds 0 to 9
 * write the argument into a ComposeViewModel state, passing to, cc and bcc strings through
 * AddressListNormalizer first. Kinds 10 to 13 move focus between an embedded Android view and the
 * surrounding focus system, and kind 14 turns a key event into text or an editing command. Any
 * other kind hands a Throwable to a d1_2 receiver, and branches that return nothing yield Unit.
 */
package app.compose

import android.net.Uri
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import app.ai.EnhancementMode
import app.ai.ToneMode
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import k0.i1_2
import k0.j1_2
import ua.d1_2

class ComposeReferenceAdapter(
  private val receiver: Any,
  private val kind: Int,
) : (Any?) -> Any {
  override fun invoke(arg: Any?): Any {
    when (kind) {
      0 -> (receiver as ComposeViewModel).bodyField.value = arg as String
      1 -> (receiver as ComposeViewModel).enhancementMode.value = arg as EnhancementMode
      2 -> (receiver as ComposeViewModel).toneMode.value = arg as ToneMode
      3 -> (receiver as ComposeViewModel).isAiEnabled.value = arg as Boolean
      4 -> (receiver as ComposeViewModel).hasImage.value = arg as Boolean
      5 -> (receiver as ComposeViewModel).imageDescription.value = arg as Uri?
      6 -> (receiver as ComposeViewModel).toField.value = AddressListNormalizer.normalizeRecipients(arg as String)
      7 -> (receiver as ComposeViewModel).ccField.value = AddressListNormalizer.normalizeRecipients(arg as String)
      8 -> (receiver as ComposeViewModel).bccField.value = AddressListNormalizer.normalizeRecipients(arg as String)
      9 -> (receiver as ComposeViewModel).subjectField.value = arg as String
      10 -> {
        val direction = (arg as o1.b_2).a
        val node = receiver as g3.n
        val view = g3.j_2.c(node)
        // Focus is requested only when neither the view nor a child has it, and o1.e_2.D's result
        // picks o1.o_2.b or o1.o_2.c; an already focused view yields o1.o_2.b.
        return if (!view.isFocused && !view.hasFocus()) {
          val focusOwner = (i2.f_2.w(node) as j2.t).focusOwner
          val hostView = i2.f_2.w(node) as View
          if (o1.e_2.D(view, o1.e_2.I(direction), g3.j_2.b(focusOwner, hostView, view))) o1.o_2.b else o1.o_2.c
        } else {
          o1.o_2.b
        }
      }
      11 -> {
        val direction = (arg as o1.b_2).a
        val node = receiver as g3.n
        val view = g3.j_2.c(node)
        // With no focus inside the view, the host is left alone and o1.o_2.b is returned at once.
        if (!view.hasFocus()) {
          return o1.o_2.b
        }
        val focusOwner = (i2.f_2.w(node) as j2.t).focusOwner
        val hostView = i2.f_2.w(node) as View
        // A view that is not a ViewGroup has no children to search, so focus goes straight back to
        // the host; check throws IllegalStateException if the host refuses it.
        if (view !is ViewGroup) {
          check(hostView.requestFocus()) { "host view did not take focus" }
          return o1.o_2.b
        }
        val focusedRect = g3.j_2.b(focusOwner, hostView, view)
        // When the direction has no Android equivalent, 130 (View.FOCUS_DOWN) is used.
        val androidDirection = o1.e_2.I(direction) ?: 130
        val finder = FocusFinder.getInstance()
        val focusedChild = node.s
        val next = if (focusedChild != null) {
          finder.findNextFocus(hostView as ViewGroup, focusedChild, androidDirection)
        } else {
          finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, androidDirection)
        }
        // Only a candidate accepted by g3.j_2.a against view takes focus and yields o1.o_2.c;
        // otherwise focus returns to the host and the result is o1.o_2.b.
        return if (next != null && g3.j_2.a(view, next)) {
          next.requestFocus(androidDirection, focusedRect)
          o1.o_2.c
        } else {
          check(hostView.requestFocus()) { "host view did not take focus" }
          o1.o_2.b
        }
      }
      12 -> {
        val listener = arg as Function0<*>
        val listeners = (receiver as j2.t).J0
        // The membership test keeps each listener registered once.
        if (!listeners.i(listener)) {
          listeners.c(listener)
        }
      }
      13 -> {
        val direction = (arg as o1.b_2).a
        val composeView = receiver as j2.t
        // Directions 7 and 8 return false before any lookup; every other direction must map
        // through o1.e_2.I, or an IllegalStateException is thrown.
        if (direction == 7 || direction == 8) {
          return false
        }
        val androidDirection = o1.e_2.I(direction) ?: throw IllegalStateException("Invalid focus direction")
        val focusRect = composeView.w()?.let { q1.n0_2.A(it) }
        val finder = FocusFinder.getInstance()
        val next = if (focusRect == null) {
          finder.findNextFocus(composeView, composeView.findFocus(), androidDirection)
        } else {
          finder.findNextFocusFromRect(composeView, focusRect, androidDirection)
        }
        return if (next != null) o1.e_2.D(next, androidDirection, focusRect) else false
      }
      14 -> {
        val event = (arg as a2.c_2).a
        val input = receiver as j1_2
        val preparedSelectionState = input.f
        val editable = input.d
        var consumed = true
        var commitText: x2.a_2? = null
        // Only key-down events (action 0) with a non-control unicodeChar produce text; a key with
        // no character, whose unicodeChar is 0, falls through to command handling.
        if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
          val deadKeyCombiner = input.i
          val unicodeChar = event.unicodeChar
          var codePoint: Int?
          if ((Int.MIN_VALUE and unicodeChar) != 0) {
            deadKeyCombiner.a = unicodeChar and 0x7fffffff
            codePoint = null
          } else {
            val pendingDeadChar = deadKeyCombiner.a
            if (pendingDeadChar != null) {
              deadKeyCombiner.a = null
              val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
              // getDeadChar returns 0 when the accent and key do not combine; the plain key is
              // then committed and the stored accent is dropped.
              codePoint = if (deadChar == 0) null else deadChar
              if (codePoint == null) {
                codePoint = unicodeChar
              }
            } else {
              codePoint = unicodeChar
            }
          }
          if (codePoint != null) {
            commitText = x2.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
          }
        }
        if (commitText != null) {
          // Text is committed only to an editable field; a read-only field reports the event as
          // not consumed.
          if (editable) {
            input.a(q0.f_2.p(commitText))
            preparedSelectionState.a = null
          } else {
            consumed = false
          }
        } else if (a2.d_2.Q(event) == 2) {
          val command = input.j.a(event)
          if (command != 0) {
            // Commands 18 to 25 and 44 to 48 change text and need an editable field, while 1 to 17
            // and 26 to 43 run anywhere; any other code throws.
            val isEdit = when (command) {
              in 1..17, in 26..43 -> false
              in 18..25, in 44..48 -> true
              else -> throw NullPointerException()
            }
            if (!isEdit || editable) {
              val consumedRef = kotlin.jvm.internal.Ref.BooleanRef()
              consumedRef.element = true
              val commandAction = i1_2(command, input, consumedRef)
              val value = input.c
              val context = o0.d0_2(value, input.g, input.a.d(), preparedSelectionState)
              commandAction.invoke(context)
              // onValueChange fires only when the selection or text differs from the value before
              // the command ran.
              if (!r2.j0_2.a(context.f, value.b) || context.g != value.a) {
                val onValueChange = input.k
                val selection = context.f
                onValueChange.invoke(x2.z_2.a(value, context.g, selection, 4))
              }
              val undoManager = input.h
              if (undoManager != null) {
                undoManager.e = true
              }
              // The command may clear consumedRef, so its final value decides the result.
              consumed = consumedRef.element
            } else {
              consumed = false
            }
          } else {
            consumed = false
          }
        } else {
          consumed = false
        }
        return consumed
      }
      else -> (receiver as d1_2).b(arg as Throwable)
    }
    return Unit
  }
}
