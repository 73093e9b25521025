/*
 * Caches test tag modifiers per tag in a composition-local map.
 */
package app.ui.tour

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.testTag

val tagCache = staticCompositionLocalOf<MutableMap<String, Modifier>> { mutableMapOf() }

/**
 * Extension function to apply test tags with caching.
 */
fun Modifier.withTestTag(tag: String): Modifier = composed {
    // getOrPut builds the testTag modifier only the first time that map sees a tag.
    tagCache.current.getOrPut(tag) { Modifier.testTag(tag) }
}
