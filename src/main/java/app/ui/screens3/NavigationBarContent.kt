/*
 * Draws four items into the scope passed to invoke, in one of three orders chosen by kind, each
 * coloured by EmailUiKt.resolveChipColors. Three items run the caller's firstItem, secondItem and
 * thirdItem actions. The fourth receives true as its second argument and uses a remembered
 * SentComposables.Slot(8) action instead. Kind 0 places that item third, kind 1 places it first,
 * and any other kind places it second. Each kind takes icons and labels from a different holder:
 * ComposableLambdas, ComposableSingletons or NavBarLambdas. invoke always returns Unit.
 */
package app.ui.screens3

import androidx.compose.runtime.Composer
import app.emailui.EmailUiKt
import app.inbox.ComposableSingletons
import app.sent.NavBarLambdas
import app.sent.SentComposables
import d0.m1_2
import t0.v4_2

// ── NAVIGATION BAR CONTENT ───────────────────────────────────

class NavigationBarContent(
  val firstItem: () -> Unit,
  val secondItem: () -> Unit,
  val thirdItem: () -> Unit,
  val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
  /**
   * The arguments arrive untyped, and changed arrives as a Number that is converted to an Int mask
   * before any bit tests.
   */
  override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
    val rowScope = scope as m1_2
    val composer = composer as Composer
    var changed = (changed as Number).toInt()
    when (kind) {
      0 -> {
        // When the caller left the scope's change bits unset, they are filled from
        // composer.changed(rowScope), with 4 meaning changed and 2 meaning unchanged, so the skip
        // test below has a definite answer.
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(rowScope)) 4 else 2
        }
        // Worked example: with incoming changed 16 and an unchanged scope, the mask becomes 16 or
        // 2 = 18, and 18 and 19 = 18, so drawing is skipped while the composer is skipping. With a
        // changed scope, the mask is 20, and 20 and 19 = 16, so the items are drawn.
        if ((changed and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val firstColors = EmailUiKt.resolveChipColors(composer)
          // scopeFlags keeps only the scope's change bits (mask 0xe), so every item call gets the
          // same information about rowScope combined with a fixed constant. The true-flagged item
          // uses a different constant from the other three.
          val scopeFlags = changed and 0xe
          val itemFlags = scopeFlags or 0x180c30
          v4_2.b(rowScope, false, firstItem, ComposableLambdas.firstIcon, null, false, ComposableLambdas.firstLabel, false, firstColors, composer, itemFlags)
          val secondColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, secondItem, ComposableLambdas.secondIcon, null, false, ComposableLambdas.secondLabel, false, secondColors, composer, itemFlags)
          val selectedColors = EmailUiKt.resolveChipColors(composer)
          composer.startReplaceGroup(-2142482050)
          // The Slot(8) action has no keys, so it is created once at this position and then reused
          // from the slot table. Each kind uses its own group, so the three layouts never share
          // this remembered value.
          var onSelectedClick = composer.rememberedValue()
          if (onSelectedClick === Composer.Empty) {
            onSelectedClick = SentComposables.Slot(8)
            composer.updateRememberedValue(onSelectedClick)
          }
          val selectedClick = onSelectedClick as Function0<*>
          composer.endReplaceGroup()
          v4_2.b(rowScope, true, selectedClick, ComposableLambdas.selectedIcon, null, false, ComposableLambdas.selectedLabel, false, selectedColors, composer, scopeFlags or 0x180db0)
          val lastColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, thirdItem, ComposableLambdas.lastIcon, null, false, ComposableLambdas.lastLabel, false, lastColors, composer, itemFlags)
        }
      }
      1 -> {
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(rowScope)) 4 else 2
        }
        if ((changed and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val selectedColors = EmailUiKt.resolveChipColors(composer)
          composer.startReplaceGroup(1223300076)
          var onSelectedClick = composer.rememberedValue()
          if (onSelectedClick === Composer.Empty) {
            onSelectedClick = SentComposables.Slot(8)
            composer.updateRememberedValue(onSelectedClick)
          }
          val selectedClick = onSelectedClick as Function0<*>
          composer.endReplaceGroup()
          val scopeFlags = changed and 0xe
          // In kind 1 the true-flagged item is drawn before the caller's three items, which places
          // it first in the row.
          v4_2.b(rowScope, true, selectedClick, ComposableSingletons.selectedIcon, null, false, ComposableSingletons.selectedLabel, false, selectedColors, composer, scopeFlags or 0x180db0)
          val firstColors = EmailUiKt.resolveChipColors(composer)
          val itemFlags = scopeFlags or 0x180c30
          v4_2.b(rowScope, false, firstItem, ComposableSingletons.firstIcon, null, false, ComposableSingletons.firstLabel, false, firstColors, composer, itemFlags)
          val secondColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, secondItem, ComposableSingletons.secondIcon, null, false, ComposableSingletons.secondLabel, false, secondColors, composer, itemFlags)
          val lastColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, thirdItem, ComposableSingletons.lastIcon, null, false, ComposableSingletons.lastLabel, false, lastColors, composer, itemFlags)
        }
      }
      else -> {
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(rowScope)) 4 else 2
        }
        if ((changed and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val firstColors = EmailUiKt.resolveChipColors(composer)
          val scopeFlags = changed and 0xe
          val itemFlags = scopeFlags or 0x180c30
          v4_2.b(rowScope, false, firstItem, NavBarLambdas.firstIcon, null, false, NavBarLambdas.firstLabel, false, firstColors, composer, itemFlags)
          val selectedColors = EmailUiKt.resolveChipColors(composer)
          composer.startReplaceGroup(304307198)
          var onSelectedClick = composer.rememberedValue()
          if (onSelectedClick === Composer.Empty) {
            onSelectedClick = SentComposables.Slot(8)
            composer.updateRememberedValue(onSelectedClick)
          }
          val selectedClick = onSelectedClick as Function0<*>
          composer.endReplaceGroup()
          v4_2.b(rowScope, true, selectedClick, NavBarLambdas.selectedIcon, null, false, NavBarLambdas.selectedLabel, false, selectedColors, composer, scopeFlags or 0x180db0)
          val secondColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, secondItem, NavBarLambdas.secondIcon, null, false, NavBarLambdas.secondLabel, false, secondColors, composer, itemFlags)
          val lastColors = EmailUiKt.resolveChipColors(composer)
          v4_2.b(rowScope, false, thirdItem, NavBarLambdas.lastIcon, null, false, NavBarLambdas.lastLabel, false, lastColors, composer, itemFlags)
        }
      }
    }
    return Unit
  }
}
