/*
 * When focus is gained, launches an AutoScrollCoroutine in the given scope. Kind 0 maps to scroll
 * kind 0 and any other kind to 1, and both wait 150 ms, then animate to the stored position.
 */
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangeHandler(
  private val scope: CoroutineScope,
  private val listState: ScrollState,
  private val enabled: MutableState<*>,
  private val kind: Int,
) : (FocusState) -> Unit {
  override fun invoke(focusState: FocusState) {
    if (!focusState.isFocused) return
    val scrollKind = if (kind == 0) 0 else 1
    scope.launch { AutoScrollCoroutine(listState, enabled, scrollKind).run() }
  }
}
