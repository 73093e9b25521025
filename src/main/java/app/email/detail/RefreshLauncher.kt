/*
 * Installs tap detection on a pointer input scope. For each press it builds a new DebouncedRefresh
 * and runs it with that press's gesture scope.
 */
package app.email.detail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import app.email.l1_2

class RefreshLauncher(
    private val kind: Int,
    private val scope2: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val lastClickTime: MutableState<Long>,
    private val context: l1_2,
    private val index: Int,
) {

    suspend fun PointerInputScope.launchRefresh() {
        // Each press gets a new object, while the shared loading and lastClickTime states carry
        // over between presses.
        detectTapGestures(onPress = {
            DebouncedRefresh(kind, scope2, loading, lastClickTime, context, index).run(this)
        })
    }
}
