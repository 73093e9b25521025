/*
 * Renders compose-screen content picked by kind. Kind 0 reads senderCount as a Boolean and shows
 * either a row with the compose_finish_rai text or a b6_2 row with a generating or completing
 * label. Any other kind reads senderCount as a List, states how many newsletter senders were found
 * and may add a long-press unsubscribe hint. Both kinds cast composerArg to x0.p_2 and changedArg
 * to Number first.
 */
package app.compose

import app.ui.RaiComponents
import com.ixrovio.raiemail.R
import d0.m1_2
import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.d1_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import x0.d2_2

class ComposeContentLambda3(
  private val senderCount: d2_2,
  private val senders: d2_2,
  private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
  override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
    when (kind) {
      0 -> {
        scope as m1_2
        val composer = composerArg as x0.p_2
        val changed = (changedArg as Number).toInt()
        // When changed masked with 0x11 is exactly 16 and composer.E() is true, only composer.R()
        // runs and nothing is emitted; changed 0x10 takes this path, while 0x11 or 0x00 does not.
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.R()
        } else {
          val busy = senderCount.value as Boolean
          val modifier = j1.n.a
          // The finish row appears only when busy is false and dc.d_2.s(senders) is false; if
          // either is true, the b6_2 branch runs.
          if (!busy && !dc.d_2.s(senders)) {
            composer.X(1428683686)
            z2_2.b(x9.c0_2.p(), null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
            d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 4f), composer)
            RaiComponents.raiText(
              a.a_2.U(R.string.compose_finish_rai, composer),
              null, null, 0L, null, 0, 0, null, composer, 0, 254,
            )
            composer.q(false)
          } else {
            composer.X(1428115425)
            val color = ma.a_2.N(composer)
            b6_2.a(androidx.compose.foundation.layout.c_2.l(modifier, 18f), color, 2f, 0L, 0, composer, 390, 24)
            d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
            val groupKey: Int
            val label: Int
            // Within that branch, dc.d_2.s(senders) picks the generating label, so a busy state
            // with it false shows completing; each label carries its own group key.
            if (dc.d_2.s(senders)) {
              groupKey = 1708649843
              label = R.string.compose_generating
            } else {
              groupKey = 1708651411
              label = R.string.compose_completing
            }
            c8_2.b(
              androidx.activity.b_2.r(composer, groupKey, label, composer, false),
              null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              composer, 0, 0, 131070,
            )
            composer.q(false)
          }
        }
      }
      else -> {
        val composer = composerArg as x0.p_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && composer.E()) {
          composer.R()
        } else {
          val typography = h8_2.a
          val colorScheme = d1_2.a
          // The count is the list size, so three senders give the text 3 newsletter senders found.
          c8_2.b(
            ((senderCount.value as List<*>).size.toString() + " newsletter senders found"),
            androidx.compose.foundation.layout.a_2.p(j1.n.a, 0.0f, 0.0f, 0.0f, 8f, 7),
            (composer.k(colorScheme) as b1_2).s,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            (composer.k(typography) as g8_2).l,
            composer, 48, 0, 65528,
          )
          // The hint is shown only when q0.d_2.g(senders) returns false.
          if (!q0.d_2.g(senders)) {
            val hint = a.a_2.U(R.string.unsubscribe_long_press, composer)
            val hintStyle = (composer.k(typography) as g8_2).o
            c8_2.b(
              hint,
              null,
              (composer.k(colorScheme) as b1_2).A,
              0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
              hintStyle,
              composer, 0, 0, 65530,
            )
          }
        }
      }
    }
  }
}
