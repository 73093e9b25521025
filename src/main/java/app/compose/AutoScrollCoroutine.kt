/*
 * Drives a ScrollState from a coroutine in a mode picked by kind: 0 or 1 waits 150 ms, then
 * animates to the number held in enabled; 2 moves up and any other kind moves down, 11 pixels
 * about every 16 ms, while enabled holds true. enabled must hold a Number or a Boolean to match
 * the mode.
 */
package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class AutoScrollCoroutine(
  private val listState: ScrollState,
  private val enabled: MutableState<*>,
  private val kind: Int,
) {
  suspend fun run() {
    when (kind) {
      0, 1 -> {
        delay(150L)
        listState.animateScrollTo((enabled.value as Number).toFloat().toInt())
      }
      2 ->
        while (enabled.value as Boolean) {
          if (listState.value <= 0) return
          var target = listState.value - 11
          // Clamping shortens the last step: at value 5 the target -6 becomes 0, so scrollBy(-5)
          // lands exactly at the top.
          if (target < 0) target = 0
          listState.scrollBy((target - listState.value).toFloat())
          delay(16L)
        }
      else ->
        while (enabled.value as Boolean) {
          if (listState.value >= listState.maxValue) return
          var target = listState.value + 11
          val max = listState.maxValue
          if (target > max) target = max
          listState.scrollBy((target - listState.value).toFloat())
          delay(16L)
        }
    }
  }
}
