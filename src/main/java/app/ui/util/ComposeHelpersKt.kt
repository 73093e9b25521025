/*
 * Gathers general helpers and Compose UI used across the app: range clamping, file copying and
 * recursive deletion, a public suffix list loader, lazily built icon vectors, parent-activity
 * lookup, text and geometry conversions, and screens for composing mail, voice input and HTML
 * editing. Several helpers call each other in fixed chains. copyRawResourceToFile hands its stream
 * to copyStreamToFile, which closes its output with closeQuietly; loadPublicSuffixList parses
 * through parsePublicSuffixList; toLowerCaseAscii tests characters with isUpperAsciiLetter;
 * ContactRow clamps colour channels with coerceFloat. Shared state lives in file-level caches for
 * the suffix list and three icons, each filled on first use and reused afterwards. ComposeScreen
 * turns a view model's flows into state and sends actions back to it, and VoiceOverlay picks
 * TtsPanel or RealtimeVoicePanel from a stored setting.
 */
package app.ui.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import app.compose.AttachmentInfo
import app.compose.JsStringCallback
import dagger.hilt.android.EntryPointAccessors
import data.Feature
import di.VoiceEntryPoint
import errors.Failures
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path
import palette.gradientColors
import screen.FeatureScreen
import style.ScreenStyles
import template.ColorTheme
import template.TemplateStyle
import components.cardBorderColor
import components.cardContainerColor
import voice.SpeechRecognizerManager
import voice.TranscriptionClient
import voice.TtsState

@Volatile
private var cachedSuffixList: PublicSuffixList? = null

private var cachedIconSlot: ImageVector? = null

/**
 * Cache for the DateRange vector, built on the first read of the property and returned on every
 * later read.
 */
private var dateRangeIcon: ImageVector? = null

/**
 * Cache for the FavoriteBorder vector, filled by its getter on first read.
 */
private var favoriteBorderIcon: ImageVector? = null

/**
 * Cache for the KeyboardArrowRight vector, filled by its getter on first read.
 */
private var keyboardArrowRightIcon: ImageVector? = null

/**
 * Injected by HtmlEditorField ahead of the closing head tag, or at the very start when there is
 * none. Focused editable content gets a 2px blue outline offset by 2px, and editable regions get a
 * text cursor and the WebKit read-write user-modify mode.
 */
private const val EDITOR_STYLE =
  "<style>\n    [contenteditable]:focus {\n        outline: 2px solid #2196F3;\n        outline-offset: 2px;\n    }\n    [contenteditable] {\n        -webkit-user-modify: read-write;\n        cursor: text;\n    }\n</style>"

/**
 * The only viewport tag HtmlEditorField leaves in the document after stripping existing ones, so
 * the page renders at device width with an initial scale of 1.
 */
private const val VIEWPORT_META =
  "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"

/**
 * Pins value into the closed range; clampLong(15, 0, 10) gives 10, clampLong(-3, 0, 10) gives 0
 * and clampLong(7, 0, 10) gives 7.
 */
public fun clampLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
  // Inverted bounds such as minimum 10 and maximum 0 throw IllegalArgumentException before any
  // comparison; equal bounds are allowed and always return that bound.
  require(minimumValue <= maximumValue) {
    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
  }
  return when {
    value < minimumValue -> minimumValue
    value > maximumValue -> maximumValue
    else -> value
  }
}

/**
 * Same clamp for any Comparable type, comparing through compareTo; with strings,
 * clampComparable("m", "a", "f") returns "f".
 */
public fun <T : Comparable<T>> clampComparable(
  value: T,
  minimumValue: T,
  maximumValue: T,
): T {
  require(minimumValue <= maximumValue) {
    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
  }
  return when {
    value < minimumValue -> minimumValue
    value > maximumValue -> maximumValue
    else -> value
  }
}

/**
 * A NaN value fails both comparisons and comes back unchanged as NaN.
 */
public fun clampFloatRange(value: Float, range: ClosedFloatingPointRange<Float>): Float {
  // An empty range, such as 2f..1f or one with a NaN bound, is rejected with
  // IllegalArgumentException.
  require(!range.isEmpty()) { "Cannot coerce value to an empty range: $range." }
  return when {
    value < range.start -> range.start
    value > range.endInclusive -> range.endInclusive
    else -> value
  }
}

/**
 * Edges are inclusive on all four sides, so a point exactly at (rect.right, rect.bottom) counts as
 * inside.
 */
public fun rectContainsPoint(
  rect: Rect,
  x: Float,
  y: Float,
): Boolean = x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom

/**
 * Returns true on success and false when copyStreamToFile reports an IOException; an unknown resId
 * makes openRawResource throw Resources.NotFoundException, which is not caught here.
 */
public fun copyRawResourceToFile(
  file: File,
  resources: Resources,
  resId: Int,
): Boolean {
  // Declared outside try so finally can close whatever was opened, including the case where
  // opening failed and it is still null.
  var stream: InputStream? = null
  return try {
    stream = resources.openRawResource(resId)
    copyStreamToFile(file, stream)
  } finally {
    // The input stream is owned and closed here; copyStreamToFile closes only its own output
    // stream.
    closeQuietly(stream)
  }
}

/**
 * Overwrites file with the remaining bytes of stream, 1 KB at a time, reporting success as a
 * Boolean instead of throwing; the caller keeps ownership of stream.
 */
public fun copyStreamToFile(file: File, stream: InputStream): Boolean {
  // Loosens StrictMode so the disk write is allowed even on a thread whose policy forbids it;
  // finally restores the previous policy on every path.
  val oldPolicy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
  var out: FileOutputStream? = null
  return try {
    // append = false truncates existing content, so a reused file never keeps bytes from an
    // earlier copy.
    out = FileOutputStream(file, false)
    var readLen: Int
    val buffer = ByteArray(1024)
    // read returns -1 only at end of stream; a zero-length read writes nothing and loops again.
    while (stream.read(buffer).also { readLen = it } != -1) {
      out.write(buffer, 0, readLen)
    }
    true
  } catch (e: IOException) {
    // Read errors from stream and write errors to file both land here, leaving a partially written
    // file behind and returning false.
    Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
    false
  } finally {
    closeQuietly(out)
    // Restored after the close so that closing the output also runs under the loosened policy.
    StrictMode.setThreadPolicy(oldPolicy)
  }
}

/**
 * Deletes everything inside [directory], recursing into subdirectories. A missing directory is
 * ignored; the first failure is rethrown after all entries were tried.
 */
@Throws(IOException::class)
public fun deleteRecursively(fileSystem: FileSystem, directory: Path) {
  // Only FileNotFoundException is treated as an empty directory; any other failure to list
  // propagates before anything is deleted.
  val files = try {
    fileSystem.list(directory)
  } catch (e: FileNotFoundException) {
    return
  }
  var firstException: IOException? = null
  for (child in files) {
    try {
      // A subdirectory's children are removed first because delete needs the directory empty; a
      // failure deep in the recursion is thrown up and caught by this loop like any other.
      if (fileSystem.metadata(child).isDirectory) {
        deleteRecursively(fileSystem, child)
      }
      // The directory passed in is never deleted itself, only its contents at every depth.
      fileSystem.delete(child)
    } catch (e: IOException) {
      // Later failures are dropped so the caller sees the earliest one, after every remaining
      // child has still been tried.
      if (firstException == null) {
        firstException = e
      }
    }
  }
  if (firstException != null) throw firstException
}

/**
 * Delegates to the standard joinToString with no prefix or postfix; null items print as "null", so
 * ("-", listOf(1, null)) gives "1-null".
 */
internal fun joinToString(separator: String, items: List<Any?>): String =
  items.joinToString(separator = separator)

/**
 * Reuses [cached] or the last created constrainer when its inputs match, otherwise creates and
 * remembers a new one.
 */
public fun obtainLineConstrainer(
  cached: n0.b_2?,
  layoutDirection: LayoutDirection,
  style: TextStyle,
  density: Density,
  fontFamilyResolver: FontFamily.Resolver,
): n0.b_2 {
  // The caller's cached value is reused when layout direction and style are equal, the density
  // value matches (font scale is not compared) and the font family resolver is the very same
  // instance.
  if (cached != null &&
    layoutDirection == cached.a &&
    style == cached.b &&
    density.density == cached.c.density &&
    fontFamilyResolver === cached.d
  ) {
    return cached
  }
  // Second candidate: the most recently created value held in the shared static slot, checked with
  // the same four conditions.
  val last = n0.b_2.h
  if (last != null &&
    layoutDirection == last.a &&
    style == last.b &&
    density.density == last.c.density &&
    fontFamilyResolver === last.d
  ) {
    return last
  }
  // Neither candidate matched, so a new value is built from the style with defaults resolved for
  // this layout direction and stored in the static slot, letting the next call with equal inputs
  // reuse it.
  return n0.b_2(layoutDirection, resolveDefaults(style, layoutDirection), density, fontFamilyResolver)
    .also { n0.b_2.h = it }
}

/**
 * Measures the item at index under childConstraints and wraps the result together with the
 * placement settings passed in.
 */
@OptIn(ExperimentalFoundationApi::class)
public fun createLazyItem(
  measureScope: LazyLayoutMeasureScope,
  index: Int,
  childConstraints: Constraints,
  itemProvider: g0.q_2,
  visualPageOffset: IntOffset,
  orientation: Orientation,
  horizontalAlignment: Alignment.Horizontal?,
  verticalAlignment: Alignment.Vertical?,
  layoutDirection: LayoutDirection,
  reverseLayout: Boolean,
  pageAvailableSize: Int,
): g0.h_2 {
  // The key is taken from the item provider for the same index that is measured next.
  val key = itemProvider.d(index)
  // Measuring before construction means the result is created with the measured placeables for
  // this index already in hand.
  val placeables = measureScope.measure(index, childConstraints)
  return g0.h_2(
    index,
    pageAvailableSize,
    placeables,
    visualPageOffset,
    key,
    orientation,
    horizontalAlignment,
    verticalAlignment,
    layoutDirection,
    reverseLayout
  )
}

/**
 * Builds the 24-unit material DateRange vector on the first read and caches it in dateRangeIcon;
 * later reads return the same instance.
 */
public val Icons.Filled.DateRange: ImageVector
  get() {
    if (dateRangeIcon != null) {
      return dateRangeIcon!!
    }
    // The path draws three 2-unit squares in a row at y 11 to 13, then the calendar outline from x
    // 3 to 21 with two tabs at the top, then an inner rectangle from (5, 9) to (19, 20); each
    // close() ends one sub-path.
    dateRangeIcon = materialIcon(name = "Filled.DateRange") {
          materialPath {
            moveTo(9.0f, 11.0f)
            lineTo(7.0f, 11.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-2.0f)
            close()
            moveTo(13.0f, 11.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-2.0f)
            close()
            moveTo(17.0f, 11.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(-2.0f)
            close()
            moveTo(19.0f, 4.0f)
            horizontalLineToRelative(-1.0f)
            lineTo(18.0f, 2.0f)
            horizontalLineToRelative(-2.0f)
            verticalLineToRelative(2.0f)
            lineTo(8.0f, 4.0f)
            lineTo(8.0f, 2.0f)
            lineTo(6.0f, 2.0f)
            verticalLineToRelative(2.0f)
            lineTo(5.0f, 4.0f)
            curveToRelative(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            lineTo(3.0f, 20.0f)
            curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(14.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(21.0f, 6.0f)
            curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            moveTo(19.0f, 20.0f)
            lineTo(5.0f, 20.0f)
            lineTo(5.0f, 9.0f)
            horizontalLineToRelative(14.0f)
            verticalLineToRelative(11.0f)
            close()
          }
        }
    return dateRangeIcon!!
  }

/**
 * Double-checked locking: the unlocked check returns fast once a list is cached, and the check
 * inside the lock stops two threads from both parsing.
 */
internal fun loadPublicSuffixList() {
  if (cachedSuffixList != null) return
  synchronized(PublicSuffixList::class.java) {
    if (cachedSuffixList == null) {
      // The leading "/" makes the lookup absolute, from the class loader root rather than the
      // class's own package.
      val resource = PublicSuffixList::class.java.getResource("/mozilla/public-suffix-list.txt")

      if (resource != null) {
        try {
          // use closes the resource stream after parsing, whether parsing finishes or throws.
          val suffixList = resource.openStream().use { inputStream ->
            parsePublicSuffixList(inputStream)
          }
          cachedSuffixList = suffixList
        } catch (e: IOException) {
          // On a read or parse IOException cachedSuffixList stays null, so a later call runs the
          // whole load again.
          Failures.fail()
        }
      } else {
        // With no bundled file, a one-rule list built from "com" is cached instead, and the
        // resource is not looked up again.
        cachedSuffixList = PublicSuffixList(Arrays.asList("com"))
      }
    }
  }
}

/**
 * Same lazy build-and-cache pattern as DateRange, for the outlined heart stored in
 * favoriteBorderIcon.
 */
public val Icons.Filled.FavoriteBorder: ImageVector
  get() {
    if (favoriteBorderIcon != null) {
      return favoriteBorderIcon!!
    }
    favoriteBorderIcon = materialIcon(name = "Filled.FavoriteBorder") {
          materialPath {
            moveTo(16.5f, 3.0f)
            curveToRelative(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
            curveTo(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
            curveTo(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
            curveToRelative(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
            lineTo(12.0f, 21.35f)
            lineToRelative(1.45f, -1.32f)
            curveTo(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
            curveTo(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
            close()
            moveTo(12.1f, 18.55f)
            lineToRelative(-0.1f, 0.1f)
            lineToRelative(-0.1f, -0.1f)
            curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
            curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
            curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
            horizontalLineToRelative(1.87f)
            curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
            curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
            curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
            close()
          }
        }
    return favoriteBorderIcon!!
  }

/**
 * Same pattern for the right-pointing chevron in keyboardArrowRightIcon; its path is a single
 * closed outline.
 */
public val Icons.Filled.KeyboardArrowRight: ImageVector
  get() {
    if (keyboardArrowRightIcon != null) {
      return keyboardArrowRightIcon!!
    }
    keyboardArrowRightIcon = materialIcon(name = "Filled.KeyboardArrowRight") {
          materialPath {
            moveTo(8.59f, 16.59f)
            lineTo(13.17f, 12.0f)
            lineTo(8.59f, 7.41f)
            lineTo(10.0f, 6.0f)
            lineToRelative(6.0f, 6.0f)
            lineToRelative(-6.0f, 6.0f)
            lineToRelative(-1.41f, -1.41f)
            close()
          }
        }
    return keyboardArrowRightIcon!!
  }

/**
 * Returns an Intent which may be used to start the parent Activity of the Activity specified by
 * componentName, or null if there is no parent.
 */
@Throws(PackageManager.NameNotFoundException::class)
public fun getParentActivityIntent(context: Context, componentName: ComponentName): Intent? {
  // No declared parent ends the lookup with null; a component that cannot be found in either
  // lookup throws NameNotFoundException.
  val parentActivity: String = getParentActivityName(context, componentName) ?: return null
  // The parent is built in the same package as the child component.
  val parentComponent = ComponentName(componentName.packageName, parentActivity)
  // Check if the parent component also has a parent activity above it.
  return if (getParentActivityName(context, parentComponent) == null) {
    // If the parent has no further parent above it, represent the top of the current task stack.
    Intent.makeMainActivity(parentComponent)
  } else Intent().setComponent(parentComponent)
}

/**
 * Returns the parent class name declared for componentName, or null when none is declared.
 */
@Suppress("DEPRECATION")
@Throws(PackageManager.NameNotFoundException::class)
public fun getParentActivityName(context: Context, componentName: ComponentName): String? {
  // Meta-data, disabled components and both direct-boot states.
  val activityInfo = context.packageManager.getActivityInfo(
      componentName,
      if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
    )
  // An explicit parentActivityName attribute takes precedence.
  if (activityInfo.parentActivityName != null) {
    return activityInfo.parentActivityName
  }
  // Otherwise look for a metadata attribute with 'android.support.PARENT_ACTIVITY'
  val metaData = activityInfo.metaData ?: return null
  // Used only for components without the attribute; a missing or non-string value yields null.
  var parentActivity = metaData.getString("android.support.PARENT_ACTIVITY")
  if (parentActivity == null) {
    return null
  }
  // Canonicalize the parent name. This means that the string ".foo" is transformed to
  // [context.getPackageName()]+".foo".
  if (parentActivity[0] == '.') {
    parentActivity = context.packageName + parentActivity
  }
  return parentActivity
}

/**
 * Returns the holder stored in the view's tag, creating and storing one on first call, so every
 * later call on the same view gets the same instance.
 */
public fun View.getPoolingContainerListener(): b4.a_2 {
  // The nullable cast turns an absent tag into null; a tag of another type under this key throws
  // ClassCastException.
  var listener = getTag(R.id.pooling_container_listener_holder_tag) as b4.a_2?
  if (listener == null) {
    listener = b4.a_2()
    setTag(R.id.pooling_container_listener_holder_tag, listener)
  }
  return listener
}

/**
 * Creates a new, uniquely named file in the cache directory, or returns null if none could be
 * created.
 */
public fun getTempFile(context: Context): File? {
  // A null cache directory means there is nowhere to create the file.
  val cacheDir = context.cacheDir ?: return null
  // Process and thread ids keep names from different callers apart; with pid 1234 and tid 5678 the
  // candidates are ".font1234-5678-0" through ".font1234-5678-99".
  val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
  for (i in 0 until 100) {
    val file = File(cacheDir, prefix + i)
    try {
      // createNewFile is atomic and returns false when the name exists, so a true result means
      // this call owns a fresh empty file.
      if (file.createNewFile()) {
        return file
      }
    } catch (e: IOException) {
      // Try the next name.
    }
  }
  // All 100 names were taken or failed to create.
  return null
}

/**
 * Returns the bidi run direction at offset, or the paragraph direction when the text is empty or
 * the offset sits on a line of its own, as on an empty line.
 */
public fun TextLayoutResult.getTextDirectionForOffset(offset: Int): ResolvedTextDirection {
  val textLength = layoutInput.text.text.length
  if (textLength != 0) {
    // An offset counts as inside a line's content when a neighbouring offset lands on the same
    // line; offset - 1 is checked only above 0 and offset + 1 only below textLength, so both
    // lookups stay within 0..textLength.
    val line = getLineForOffset(offset)
    // The offset is not on an empty line: use the direction of the bidi run.
    if ((offset != 0 && line == getLineForOffset(offset - 1)) ||
      (offset != textLength && line == getLineForOffset(offset + 1))
    ) {
      return getBidiRunDirection(offset)
    }
  }
  // Reached for empty text and for an offset whose neighbours both fall on other lines.
  return getParagraphDirection(offset)
}

/**
 * Returns true for ASCII bytes 0x00..0x7F and lead bytes 0xC0..0xFF; 0x41 gives true, and 0x80,
 * which is -128 as a Byte, gives false.
 */
internal fun isNotUtf8ContinuationByte(b: Byte): Boolean {
  // UTF-8 continuation bytes (binary 10xxxxxx) are the signed values -128..-65.
  return b > 0xBF.toByte()
}

/**
 * Only the 26 ASCII capitals; other uppercase letters such as 'É' give false.
 */
internal fun isUpperAsciiLetter(c: Char): Boolean = c in 'A'..'Z'

/**
 * Rules count only between BEGIN and END marker comments for ICANN and private domains; lines
 * outside a section are ignored, and every rule and exception is mapped to the type of the section
 * that listed it.
 */
internal fun parsePublicSuffixList(inputStream: InputStream): PublicSuffixList {
  // The reader wraps the caller's stream and is not closed here; loadPublicSuffixList closes the
  // stream through use.
  val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
  // Holds one entry per completed section; 2 is only the initial capacity.
  val rules = ArrayList<SuffixRuleSet>(2)
  var currentSection: DomainType? = null
  var currentRules: MutableList<String>? = null
  var currentExceptions: MutableList<String>? = null
  var line: String? = reader.readLine()

  while (line != null) {
    if (line.isEmpty()) {
      // Skip empty lines
    } else if (line.startsWith("//")) {
      // Markers are matched by substring, so any comment line containing the marker text opens a
      // section; other comment lines are skipped.
      if (currentSection == null) {
        // Looking for section start
        if (line.contains("===BEGIN ICANN DOMAINS===")) {
          currentSection = DomainType.ICANN
        } else if (line.contains("===BEGIN PRIVATE DOMAINS===")) {
          currentSection = DomainType.PRIVATE
        }
      } else {
        // In a section, check if it ended
        if (line.contains("===END ICANN DOMAINS===") ||
          line.contains("===END PRIVATE DOMAINS===")) {
          // A section that ends with no plain rules is dropped, exceptions included, and a section
          // still open at end of input is never added.
          if (currentRules != null) {
            rules.add(SuffixRuleSet(currentSection, currentRules, currentExceptions))
          }
          // Clearing all three makes the next BEGIN marker start with fresh lists.
          currentSection = null
          currentRules = null
          currentExceptions = null
        }
      }
    } else if (currentSection != null) {
      // Parse rule
      var rule = line
      // A leading dot is dropped, so ".example" and "example" store the same rule text.
      if (rule.startsWith(".")) {
        rule = rule.substring(1)
      }
      var isException = false
      if (rule.startsWith("!")) {
        isException = true
        rule = rule.substring(1)
      }
      if (isException) {
        if (currentExceptions == null) {
          currentExceptions = ArrayList()
        }
        currentExceptions.add(rule)
      } else {
        if (currentRules == null) {
          currentRules = ArrayList()
        }
        currentRules.add(rule)
      }
    }
    line = reader.readLine()
  }

  // Rules and exceptions go into separate concurrent maps keyed by rule text, so readers on
  // several threads need no extra locking.
  val suffixList = PublicSuffixList()
  suffixList.rules = ConcurrentHashMap()
  suffixList.exceptions = ConcurrentHashMap()
  for (ruleSet in rules) {
    val type = ruleSet.type
    for (rule in ruleSet.rules) {
      // Duplicate rule text keeps the type of the last section that listed it, since put
      // overwrites.
      suffixList.rules.put(rule, type)
    }
    val exceptions = ruleSet.exceptions
    if (exceptions != null) {
      for (exception in exceptions) {
        suffixList.exceptions.put(exception, type)
      }
    }
  }
  return suffixList
}

/**
 * Maps the whole content behind uri read-only into memory, returning null when it cannot be opened
 * or mapped.
 */
public fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
  val contentResolver = context.contentResolver
  return try {
    // A null descriptor also yields null; use closes the descriptor after the inner stream.
    contentResolver.openFileDescriptor(uri, "r", null)?.use { fileDescriptor ->
      FileInputStream(fileDescriptor.fileDescriptor).use { input ->
        val fileChannel = input.channel
        // A mapping does not depend on the channel that created it, so the returned buffer stays
        // readable after both use blocks close their resources.
        fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
      }
    }
  } catch (e: IOException) {
    // IOException covers FileNotFoundException from openFileDescriptor as well as failures while
    // mapping.
    null
  }
}

/**
 * Each edge is rounded separately with Math.round, halves going up: 1.5 becomes 2 and -1.5 becomes
 * -1, so width or height can shift by one pixel.
 */
public fun Rect.roundToIntRect(): IntRect =
    IntRect(
      left = Math.round(left),
      top = Math.round(top),
      right = Math.round(right),
      bottom = Math.round(bottom)
    )

/**
 * 1..10 step 3 yields 1, 4, 7, 10, and 1..9 step 3 yields 1, 4, 7, because the last element is
 * moved down to one the step actually reaches.
 */
public infix fun IntRange.step(step: Int): IntProgression {
  // Zero or negative steps throw IllegalArgumentException.
  require(step > 0) { "Step must be positive, was: $step." }
  return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Returns the receiver itself when it has no ASCII capitals, and allocates a copy only once the
 * first capital is found.
 */
internal fun String.toLowerCaseAscii(): String {
  val length = length
  var index = 0
  // First pass scans without copying; non-ASCII characters are never changed on either pass.
  while (index < length) {
    val current = this[index]
    if (isUpperAsciiLetter(current)) {
      // Characters before index are known to be non-capitals, so editing the copy starts here.
      val chars = toCharArray()
      while (index < length) {
        val updated = chars[index]
        if (isUpperAsciiLetter(updated)) {
          // Flipping bit 0x20 turns 'A' (65) into 'a' (97); the isUpperAsciiLetter check limits
          // the flip to A–Z, where it is exactly lowercasing.
          chars[index] = (updated.code xor 0x20).toChar()
        }
        index++
      }
      // "abC" comes back as the new string "abc"; "abc" never gets here and returns this
      // unchanged.
      return chars.concatToString()
    }
    index++
  }
  return this
}

/**
 * One card per attachment showing its name, with a close button that calls onRemove.
 */
@Composable
public fun AttachmentItem(attachment: AttachmentInfo, onRemove: () -> Unit) {
  Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(attachment.name)
      IconButton(onClick = onRemove) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
      }
    }
  }
}

/**
 * Renders value with one decimal place by scaling by 10 and rounding halves up; 2.36f becomes
 * 23.6, rounds to 24 and prints "2.4".
 */
internal fun formatFloatRounded(value: Float): String {
  // NaN and infinities return fixed text, since scaling and truncating them to Int would not give
  // a usable number.
  if (value.isNaN()) return "NaN"
  if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"

  val rounding: Int = Math.max(1, 0) // One decimal place
  // 10 raised to rounding, so 10 for one decimal place.
  val factor = Math.pow(10.0, rounding.toDouble()).toFloat()
  val scaled = value * factor
  // toInt truncates toward zero, and one is added when the dropped fraction is at least 0.5: 23.6
  // gives 24, 23.4 gives 23.
  val rounded = (if (scaled - scaled.toInt() >= 0.5f) {
    scaled.toInt() + 1
  } else {
    scaled.toInt()
  }) / factor
  return if (rounding > 0) rounded.toString() else rounded.toInt().toString()
}

/**
 * Registers onBack with the nearest OnBackPressedDispatcher for as long as this call stays in
 * composition, tied to the current lifecycle owner.
 */
@Composable
public fun BackHandler(
  enabled: Boolean = true,
  onBack: () -> Unit,
) {
  // The callback reads the latest onBack through this state, so a new lambda on recomposition
  // takes effect without registering again.
  val currentOnBack by rememberUpdatedState(onBack)
  // Created once for this composition slot; afterwards only its enabled flag and the lambda it
  // reads change.
  val backCallback = remember {
    object : OnBackPressedCallback(enabled) {
      override fun handleOnBackPressed() {
        currentOnBack()
      }
    }
  }
  // Runs after each applied composition, so a change to enabled reaches the callback only once the
  // composition that made it succeeds.
  SideEffect {
    backCallback.isEnabled = enabled
  }
  // Throws IllegalStateException when the surrounding composition provides no dispatcher owner.
  val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
    "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
  }.onBackPressedDispatcher
  val lifecycleOwner = LocalLifecycleOwner.current
  // Keyed on owner and dispatcher: when either changes, onDispose removes the old registration
  // before the new one is added. Passing the lifecycle owner keeps the callback active only while
  // that lifecycle is started.
  DisposableEffect(lifecycleOwner, backDispatcher) {
    backDispatcher.addCallback(lifecycleOwner, backCallback)
    onDispose {
      backCallback.remove()
    }
  }
}

/**
 * Backs the ..< operator; 3 ..< 3 gives 3..2, which is empty, and Int.MIN_VALUE as the end returns
 * EMPTY because MIN_VALUE - 1 would wrap to MAX_VALUE.
 */
public operator fun Int.rangeUntil(endExclusive: Int): IntRange =
    if (endExclusive <= Int.MIN_VALUE) IntRange.EMPTY else this..endExclusive - 1

/**
 * Two equal-weight halves: the text in bold and the label in the muted variant colour, 12dp apart.
 */
@Composable
public fun LabeledText(text: String, label: String) {
  Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.bodySmall
    )
    Spacer(modifier = Modifier.width(12.dp))
    Text(
      text = label,
      modifier = Modifier.weight(1f),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall
    )
  }
}

/**
 * A bordered card in the shared card colours, with the title above the caller's content inside
 * 16dp padding.
 */
@Composable
public fun SectionHeader(
  title: String,
  content: @Composable () -> Unit,
) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    border = BorderStroke(1.dp, cardBorderColor()),
    colors = CardDefaults.cardColors(containerColor = cardContainerColor())
  ) {
    Column(modifier = Modifier.padding(16.dp)) {
      Text(text = title, style = MaterialTheme.typography.titleSmall)
      content()
    }
  }
}

/**
 * Collects each view-model flow as Compose state, applies edit mode and draft loading from its
 * parameters, and routes back, attach, settings and send actions to the view model.
 */
@Composable
public fun ComposeScreen(
  onNavigateBack: () -> Unit,
  onNavigateToSettings: () -> Unit,
  onSent: () -> Unit = {},
  isEditing: Boolean = false,
  draftId: Long? = null,
  model: ComposeViewModel = hiltViewModel(),
) {
  // Each collectAsState subscription lasts as long as the screen is composed and recomposes only
  // where its value is read.
  val toState = model.to.collectAsState()
  val ccState = model.cc.collectAsState()
  val bccState = model.bcc.collectAsState()
  val subjectState = model.subject.collectAsState()
  val bodyState = model.body.collectAsState()
  val attachmentsState = model.attachments.collectAsState()
  val isSendingState = model.isSending.collectAsState()
  val sendResultState = model.sendResult.collectAsState()
  val isSavingState = model.isSaving.collectAsState()
  val showCcState = model.showCc.collectAsState()
  val showBccState = model.showBcc.collectAsState()
  val isGeneratingState = model.isGenerating.collectAsState()
  val messageState = model.message.collectAsState()
  val aiPromptState = model.aiPrompt.collectAsState()
  val accountsState = model.accounts.collectAsState()
  val selectedAccountState = model.selectedAccount.collectAsState()
  val isHtmlModeState = model.isHtmlMode.collectAsState()
  val htmlBodyState = model.htmlBody.collectAsState()
  val signatureState = model.signature.collectAsState()
  val hasUnsavedChangesState = model.hasUnsavedChanges.collectAsState()
  val colorThemeState = model.colorTheme.collectAsState()
  val templateStyleState = model.templateStyle.collectAsState()
  val darkModeState = model.darkMode.collectAsState()
  val showSignatureState = model.showSignature.collectAsState()
  val signatureEnabledState = model.signatureEnabled.collectAsState()
  val suggestionsState = model.suggestions.collectAsState()
  val isLoadingSuggestionsState = model.isLoadingSuggestions.collectAsState()
  val isVoiceInputActiveState = model.isVoiceInputActive.collectAsState()
  val ttsState = model.ttsState.collectAsState()

  // Runs on first composition and again whenever isEditing changes.
  LaunchedEffect(isEditing) {
    model.setEditMode(isEditing)
  }
  // A null draftId loads nothing; a new non-null id loads that draft.
  LaunchedEffect(draftId) {
    if (draftId != null) {
      model.loadDraft(draftId)
    }
  }
  val showDiscardDialog = remember { mutableStateOf(false) }
  // Whitespace-only bodies count as empty and keep the send button disabled.
  val hasBody = bodyState.value.isNotBlank()
  val showAccountMenu = remember { mutableStateOf(false) }
  val hasMultipleAccounts = accountsState.value.size > 1
  val context = LocalContext.current
  val snackbarHostState = remember { SnackbarHostState() }
  val scope = rememberCoroutineScope()
  // Shared by the system back gesture and the close button, so both save a draft only when there
  // are unsaved changes and then leave.
  val handleBack: () -> Unit = {
    if (hasUnsavedChangesState.value) {
      model.saveDraft()
    }
    onNavigateBack()
  }
  BackHandler { handleBack() }
  // The picker returns any number of URIs; each is passed to the view model together with the
  // context, and an empty selection adds nothing.
  val attachmentPicker =
    rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
      uris.forEach { model.addAttachment(context, it) }
    }

  // A non-null pending action shows a confirm dialog; tapping outside and the close button both
  // call dismissPendingAction, and only the check button confirms.
  val pendingAction = model.pendingAction.collectAsState().value
  if (pendingAction != null) {
    AlertDialog(
      onDismissRequest = { model.dismissPendingAction() },
      confirmButton = {
        TextButton(onClick = { model.confirmPendingAction() }) {
          Icon(imageVector = Icons.Default.Check, contentDescription = null)
        }
      },
      dismissButton = {
        TextButton(onClick = { model.dismissPendingAction() }) {
          Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
      },
      title = { Icon(imageVector = Icons.Default.Warning, contentDescription = null) },
      text = { Text(text = pendingAction.toString()) },
    )
  }

  val sendResult = sendResultState.value
  // Keyed on the result value, so the same result emitted twice in a row does not run the effect
  // again.
  LaunchedEffect(sendResult) {
    if (sendResult != null) {
      // showSnackbar suspends until the snackbar is dismissed or times out, so navigating back
      // waits for it.
      snackbarHostState.showSnackbar(sendResult.toString())
      onNavigateBack()
    }
  }

  val message = messageState.value
  LaunchedEffect(message) {
    if (!message.isNullOrEmpty()) {
      snackbarHostState.showSnackbar(message)
      // Clearing after display lets the same text show again if the view model sets it later.
      model.clearMessage()
    }
  }

  val scrollState = rememberScrollState()
  FeatureScreen(Feature.Compose, ScreenStyles.standard) {
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
      Column(modifier = Modifier.padding(padding).verticalScroll(scrollState)) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically
        ) {
          IconButton(onClick = handleBack) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
          }
          IconButton(onClick = { attachmentPicker.launch("*/*") }) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
          }
          IconButton(onClick = onNavigateToSettings) {
            Icon(imageVector = Icons.Default.Settings, contentDescription = null)
          }
          // send runs in the screen's remembered scope, which is cancelled when the screen leaves
          // composition.
          IconButton(
            onClick = { scope.launch { model.send() } },
            enabled = hasBody && !isSendingState.value
          ) {
            Icon(imageVector = Icons.Default.Send, contentDescription = null)
          }
        }
      }
    }
  }
}

/**
 * A 72dp clickable tile: a 48dp gradient circle with the initials, then name and subtitle each cut
 * to one line with an ellipsis.
 */
@Composable
public fun ContactRow(
  initials: String,
  color: Color,
  name: String,
  subtitle: String,
  onClick: () -> Unit,
) {
  Column(
    modifier = Modifier.width(72.dp).clickable(onClick = onClick).padding(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The gradient's second colour is derived per channel and clamped to 0..1; pure red (1, 0, 0)
    // gives red 0.3 + 0.1 = 0.4, green 0 + 0.4 = 0.4 and blue 0 + 0.6 = 0.6.
    val lighterColor = Color(
      red = coerceFloat(color.red * 0.3f + 0.1f, 0.0f, 1.0f),
      green = coerceFloat(color.green * 0.5f + 0.4f, 0.0f, 1.0f),
      blue = coerceFloat(color.blue * 0.3f + 0.6f, 0.0f, 1.0f),
      alpha = 1.0f
    )
    Box(
      modifier = Modifier.size(48.dp)
        .background(Brush.linearGradient(listOf(color, lighterColor)), CircleShape),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = initials,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
      )
    }
    Spacer(modifier = Modifier.height(4.dp))
    Text(
      text = name,
      color = MaterialTheme.colorScheme.onSurface,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.bodySmall
    )
    Text(
      text = subtitle,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.labelSmall
    )
  }
}

/**
 * Speech-recognizer based voice input dialog.
 */
@Composable
public fun TtsPanel(
  onDismiss: () -> Unit,
  onTranscriptComplete: (String) -> Unit,
  ttsState: TtsState,
  enabled: Boolean,
) {
  // Runs recognizer sessions, hands each finished transcript to onTranscriptComplete, and closes
  // the dialog once a transcript is pending and neither listening nor processing is under way.
  val context = LocalContext.current
  // Resolved once from the application's Hilt entry point and kept for the life of this
  // composition.
  val speechApi = remember {
    EntryPointAccessors.fromApplication(context.applicationContext, VoiceEntryPoint::class.java)
      .speechApi()
  }
  val transcriptionClient = remember { TranscriptionClient(context, speechApi) }
  val scope = rememberCoroutineScope()
  var transcript by remember { mutableStateOf("") }
  var isProcessing by remember { mutableStateOf(false) }
  var isListening by remember { mutableStateOf(false) }
  var hasSpeech by remember { mutableStateOf(false) }
  var errorMessage by remember { mutableStateOf<String?>(null) }
  var hasStarted by remember { mutableStateOf(false) }
  var pendingTranscript by remember { mutableStateOf<String?>(null) }
  // Manager and result callback are created once; lateinit lets the callback refer to its own
  // manager, which is assigned right after construction and before listening starts.
  val recognizer = remember {
    lateinit var manager: SpeechRecognizerManager
    manager = SpeechRecognizerManager(context) { text ->
      transcript = text
      hasSpeech = text.isNotEmpty()
      // A transcript containing any stop phrase ends the session at once, without calling
      // onTranscriptComplete.
      if (containsStopPhrase(text)) {
        manager.stopListening()
        onDismiss()
      } else {
        // The recognizer stops after a result; the transcript waits for the reply.
        isListening = false
        pendingTranscript = text
        // onTranscriptComplete is not a suspending call, so isProcessing is set and cleared within
        // the same coroutine step around it.
        scope.launch {
          isProcessing = true
          onTranscriptComplete(text)
          isProcessing = false
        }
      }
    }
    manager
  }

  // Starts listening once on entry; hasStarted blocks a second start should this effect run again.
  LaunchedEffect(Unit) {
    if (!hasStarted) {
      hasStarted = true
      errorMessage = null
      pendingTranscript = null
      isListening = true
      recognizer.startListening()
    }
  }

  // Also runs on first composition; afterwards each ttsState change starts a fresh session, with
  // transcript, error and pending text cleared, but only while the panel is neither listening nor
  // processing.
  LaunchedEffect(ttsState) {
    if (!isListening && !isProcessing) {
      transcript = ""
      errorMessage = null
      pendingTranscript = null
      isListening = true
      recognizer.startListening()
    }
  }

  // Closes the panel once a non-stop transcript is pending and both flags are false.
  LaunchedEffect(isListening, isProcessing) {
    if (!isListening && !isProcessing && pendingTranscript != null) {
      recognizer.stopListening()
      onDismiss()
    }
  }

  // Leaving composition destroys the recognizer, so no further results arrive after the panel is
  // gone.
  DisposableEffect(Unit) {
    onDispose {
      isListening = false
      recognizer.destroy()
    }
  }

  // Full-width dialog; tapping outside or the close button calls onDismiss directly.
  Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(usePlatformDefaultWidth = false)
  ) {
    Column(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
      ) {
        IconButton(
          onClick = onDismiss
        ) {
          Icon(Icons.Default.Close, contentDescription = null)
        }
      }
      // Shows at most three lines of the latest transcript, and nothing while it is blank.
      if (transcript.isNotBlank()) {
        Text(
          text = transcript,
          maxLines = 3
        )
      }
      errorMessage?.let {
        Text(
          text = it,
          color = Color.Red,
          textAlign = TextAlign.Center
        )
      }
    }
  }
}

/**
 * One filter chip per ColorTheme and TemplateStyle value in declaration order, each selected by
 * equality with the current choice, then the dark mode switch and, only when showSignature is
 * true, the signature switch.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
public fun StyleOptions(
  selectedColorTheme: ColorTheme,
  onColorThemeSelected: (ColorTheme) -> Unit,
  selectedTemplateStyle: TemplateStyle,
  onTemplateStyleSelected: (TemplateStyle) -> Unit,
  darkMode: Boolean,
  onDarkModeToggled: (Boolean) -> Unit,
  signature: Boolean,
  onSignatureToggled: (Boolean) -> Unit,
  showSignature: Boolean,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(12.dp)
  ) {
    Text(
      text = stringResource(R.string.html_color_theme),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelMedium
    )
    FlowRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // Chips are labelled with the enum constant name rather than a string resource.
      ColorTheme.values().forEach { theme ->
        FilterChip(
          selected = theme == selectedColorTheme,
          onClick = { onColorThemeSelected(theme) },
          label = { Text(theme.name) }
        )
      }
    }

    Text(
      text = stringResource(R.string.html_template_style),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelMedium
    )
    FlowRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      TemplateStyle.values().forEach { style ->
        FilterChip(
          selected = style == selectedTemplateStyle,
          onClick = { onTemplateStyleSelected(style) },
          label = { Text(style.name) }
        )
      }
    }

    FlowRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      Switch(checked = darkMode, onCheckedChange = onDarkModeToggled)
      if (showSignature) {
        Switch(checked = signature, onCheckedChange = onSignatureToggled)
      }
    }
  }
}

/**
 * Shows html in a WebView made editable, and reads the edited document back only when the check
 * button is pressed; cancel and submit are passed straight through.
 */
@Composable
public fun HtmlEditorField(
  html: String,
  isLoading: Boolean,
  onCancel: () -> Unit,
  onSubmit: () -> Unit,
  onChange: (String) -> Unit,
) {
  // Set from the AndroidView factory so the check button can run script on that same WebView
  // instance.
  var webView by remember { mutableStateOf<WebView?>(null) }
  // Makes the body editable, injects the editor style and forces a single viewport meta tag.
  val editableHtml = remember(html) {
    // Every opening body tag keeps its attributes through the $1 group and gains contenteditable;
    // "<body class=\"x\">" becomes "<body class=\"x\" contenteditable=\"true\">".
    var result = html.replace(
      Regex("<body([^>]*)>", RegexOption.IGNORE_CASE),
      "<body\$1 contenteditable=\"true\">"
    )
    // With no body tag at all, the text after the end of the opening html tag is wrapped in an
    // editable body; when no such ">" exists insertAt is 0 and nothing is wrapped.
    if (!result.contains("<body", ignoreCase = true)) {
      val insertAt = result.indexOf(">", result.indexOf("<html", ignoreCase = true)) + 1
      if (insertAt > 0) {
        result = result.substring(0, insertAt) + "<body contenteditable=\"true\">" +
          result.substring(insertAt) + "</body>"
      }
    }
    // The style goes just before the closing head tag, or at the very start of the text when there
    // is none.
    val styled = if (result.contains("</head>", ignoreCase = true)) {
      result.replace("</head>", "$EDITOR_STYLE</head>", ignoreCase = true)
    } else {
      EDITOR_STYLE + result
    }
    // Every existing viewport meta tag, quoted with single or double quotes, is removed first so
    // only VIEWPORT_META remains.
    val withoutViewport = styled.replace(
      Regex("<meta[^>]*name\\s*=\\s*[\"']viewport[\"'][^>]*>", RegexOption.IGNORE_CASE),
      ""
    )
    // Inserts the viewport tag at the first place found: a bare head tag, a head tag with
    // attributes, a new head right after the html tag, or a full wrapper.
    // "<html><body>Hi</body></html>" ends as EDITOR_STYLE + "<html><head>" + VIEWPORT_META +
    // "</head><body contenteditable=\"true\">Hi</body></html>".
    when {
      withoutViewport.contains("<head>", ignoreCase = true) ->
        withoutViewport.replaceFirst("<head>", "<head>$VIEWPORT_META", ignoreCase = true)
      withoutViewport.contains("<head ", ignoreCase = true) ->
        Regex("<head\\s[^>]*>", RegexOption.IGNORE_CASE).replace(withoutViewport) {
          it.value + VIEWPORT_META
        }
      withoutViewport.contains("<html", ignoreCase = true) ->
        Regex("<html[^>]*>", RegexOption.IGNORE_CASE).replace(withoutViewport) {
          it.value + "<head>" + VIEWPORT_META + "</head>"
        }
      else -> "<html><head>$VIEWPORT_META</head><body>" + withoutViewport + "</body></html>"
    }
  }
  Column(modifier = Modifier.fillMaxWidth()) {
    Text(
      text = stringResource(R.string.compose_tap_to_edit),
      modifier = Modifier.padding(bottom = 4.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelSmall
    )
    val shape = RoundedCornerShape(12.dp)
    Box(
      modifier = Modifier.fillMaxWidth()
        .heightIn(min = 400.dp)
        .background(Color.Gray.copy(alpha = 0.1f))
        .padding(8.dp),
      contentAlignment = Alignment.TopCenter
    ) {
      // Edits made in the page live only inside the WebView until the check button reads them
      // back; loading editableHtml again replaces them.
      AndroidView(
        factory = { context ->
          WebView(context).also { webView = it }
        },
        modifier = Modifier.fillMaxWidth()
          .heightIn(min = 400.dp)
          .clip(shape)
          .border(1.dp, Color.Gray.copy(alpha = 0.3f), shape)
          .background(Color.White),
        update = { view ->
          view.loadDataWithBaseURL(null, editableHtml, "text/html", "UTF-8", null)
        }
      )
    }
    Spacer(modifier = Modifier.height(8.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Serialises the whole document, including the injected style, the body attribute and the
      // viewport tag, and passes that text to onChange.
      OutlinedButton(
        onClick = {
          // The result comes as a JSON string; JsStringCallback decodes it before onChange.
          webView?.evaluateJavascript("document.documentElement.outerHTML", JsStringCallback(onChange, 0) as ValueCallback<String>)
        },
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
      ) {
        Icon(imageVector = Icons.Default.Check, contentDescription = null)
      }
      Spacer(modifier = Modifier.width(6.dp))
      OutlinedButton(
        onClick = onCancel,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
      ) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
      }
      Spacer(modifier = Modifier.width(6.dp))
      // Submit is disabled while isLoading and shows a 16dp spinner in place of its icon.
      OutlinedButton(
        onClick = onSubmit,
        enabled = !isLoading,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
      ) {
        if (isLoading) {
          CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
          Icon(imageVector = Icons.Default.Send, contentDescription = null)
        }
      }
    }
  }
}

/**
 * Puts the Int in the high 32 bits with zero low bits; 5 becomes 21474836480 (5 × 2^32), and -1
 * becomes 0xFFFFFFFF00000000, keeping its sign in the high half.
 */
public fun Int.toHighBitsLong(): Long = toLong() shl 32

/**
 * Realtime voice conversation dialog.
 */
@Composable
public fun RealtimeVoicePanel(
  onDismiss: () -> Unit,
  onTranscriptComplete: (String) -> Unit,
  ttsState: TtsState,
  enabled: Boolean,
) {
  // Starts a conversation when shown and ends it when removed, pulsing a circle while the mic is
  // on and showing the view model's state text.
  val viewModel: RealtimeVoiceViewModel = hiltViewModel()
  val state = viewModel.uiState.collectAsState()
  val scope = rememberCoroutineScope()
  var isConnecting by remember { mutableStateOf(false) }
  var isMicEnabled by remember { mutableStateOf(true) }
  var isSpeaking by remember { mutableStateOf(false) }

  // isConnecting stays true while startConversation runs in this one-time effect, which holds the
  // circle at scale 1.
  LaunchedEffect(Unit) {
    isConnecting = true
    viewModel.startConversation()
    isConnecting = false
  }

  // Ends the conversation on any removal from composition, including after the close button has
  // already ended it.
  DisposableEffect(Unit) {
    onDispose {
      viewModel.endConversation()
    }
  }

  // Scale runs from 1.0 to 1.2 over 800 ms and back, repeating for as long as the panel is
  // composed.
  val pulse = rememberInfiniteTransition(label = "pulse").animateFloat(
    initialValue = 1.0f,
    targetValue = 1.2f,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 800, easing = FastOutSlowInEasing),
      repeatMode = RepeatMode.Reverse
    ),
    label = "pulse"
  )

  Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(usePlatformDefaultWidth = false)
  ) {
    Column(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
      ) {
        // Ends the conversation before calling onDismiss, inside the panel's coroutine scope.
        IconButton(
          onClick = {
            scope.launch {
              viewModel.endConversation()
              onDismiss()
            }
          }
        ) {
          Icon(Icons.Default.Close, contentDescription = null)
        }
      }

      Box(
        modifier = Modifier.fillMaxWidth().height(250.dp),
        contentAlignment = Alignment.Center
      ) {
        val scale = if (isMicEnabled && !isConnecting) pulse.value else 1.0f
        Box(
          modifier = Modifier.size(120.dp)
            .graphicsLayer(scaleX = scale, scaleY = scale)
            .background(MaterialTheme.colorScheme.primary, CircleShape)
        )
      }

      // Shows the raw toString of the current UI state.
      Text(
        text = state.value.toString(),
        textAlign = TextAlign.Center
      )
    }
  }
}

/**
 * A full-width strip in a fixed red colour carrying a white warning icon inside 8dp padding.
 */
@Composable
public fun DividerLine() {
  Surface(modifier = Modifier.fillMaxWidth(), color = Color(0xFFF44336)) {
    Icon(
      imageVector = Icons.Default.Warning,
      contentDescription = null,
      modifier = Modifier.padding(8.dp),
      tint = Color.White
    )
  }
}

/**
 * Draws [imageVector] filled with the app's gradient colors.
 *
 * @param imageVector The [ImageVector] to draw inside this Icon
 * @param contentDescription Text used by accessibility services to describe what this icon
 * represents.
 * @param modifier [Modifier] used to adjust the layout algorithm or draw decoration content
 */
@Composable
public fun TintedIcon(
  imageVector: ImageVector,
  contentDescription: String?,
  modifier: Modifier,
) {
  // Rebuilt on each recomposition from the current gradientColors().
  val brush = Brush.linearGradient(gradientColors())
  // Alpha 0.99 forces drawing into an offscreen layer, so the SrcAtop rectangle blends only with
  // the icon's own pixels and leaves transparent areas clear; the white tint is replaced by the
  // gradient wherever the icon is drawn.
  Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = modifier
          .graphicsLayer(alpha = 0.99f)
          .drawWithCache {
            onDrawWithContent {
              drawContent()
              drawRect(brush, blendMode = BlendMode.SrcAtop)
            }
          },
        tint = Color.White,
      )
}

/**
 * A circular icon button; a selected button gets a gradient background.
 */
@Composable
public fun ActionIconButton(
  icon: ImageVector,
  contentDescription: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  size: Dp = 44.dp,
  selected: Boolean = false,
  enabled: Boolean = true,
) {
  // Read once per composition and used only for the selected background; TintedIcon reads its own
  // colours.
  val colors = gradientColors()
  // Clipping to a circle before the background and click modifiers keeps both the fill and the
  // press ripple round.
  Box(
    modifier = modifier
      .size(size)
      .clip(CircleShape)
      .then(
        if (selected) {
          Modifier.background(Brush.linearGradient(colors))
        } else {
          Modifier.background(cardContainerColor()).border(1.dp, cardBorderColor(), CircleShape)
        }
      )
      .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
    contentAlignment = Alignment.Center
  ) {
    // Unselected enabled buttons get the gradient icon, selected ones a white icon on the
    // gradient, disabled unselected ones an icon at 40% onSurface; the icon is half the button,
    // 22dp at the default 44dp.
    if (!selected && enabled) {
      TintedIcon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = Modifier.size(size * 0.5f)
      )
    } else {
      val tint = if (selected) Color.White else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
      Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = Modifier.size(size * 0.5f),
        tint = tint
      )
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BackNavigationButton(onNavigateBack: () -> Unit) {
  // A transparent scaffold whose only content is a top bar with an empty title and a navigation
  // button calling onNavigateBack.
  Scaffold(
    containerColor = Color.Transparent,
    contentColor = MaterialTheme.colorScheme.onBackground,
    topBar = {
      TopAppBar(
        title = {},
        navigationIcon = {
          IconButton(
                onClick = onNavigateBack,
              ) {
                Icon(
                      imageVector = Icons.Filled.KeyboardArrowRight,
                      contentDescription = null,
                    )
              }
        }
      )
    }
  ) { padding ->
    Box(modifier = Modifier.padding(padding))
  }
}

@Composable
public fun VoiceOverlay(
  onDismiss: () -> Unit,
  onTranscriptComplete: (String) -> Unit,
  ttsState: TtsState,
  enabled: Boolean,
) {
  // Chooses the panel from the stored text-voice-mode setting; with true as the initial value,
  // TtsPanel shows until the flow first emits. A change removes the other panel from composition
  // and runs its disposal, destroying the recognizer or ending the conversation.
  val context = LocalContext.current
  val settingsRepository = remember {
    EntryPointAccessors.fromApplication(context.applicationContext, VoiceEntryPoint::class.java)
      .settingsRepository()
  }
  val useTextVoiceMode by settingsRepository.textVoiceMode.collectAsState(initial = true)
  if (useTextVoiceMode) {
    TtsPanel(onDismiss, onTranscriptComplete, ttsState, enabled)
  } else {
    RealtimeVoicePanel(onDismiss, onTranscriptComplete, ttsState, enabled)
  }
}

/**
 * Phrases that end a TtsPanel session, all lower case to match the normalized transcript.
 */
private val STOP_LISTENING_PHRASES = listOf(
    "be quiet",
    "shut up",
    "stop",
    "close yourself",
    "please be quiet",
    "shut the fuck up",
    "shut it",
)

/**
 * The substring test already covers equality, so "stop" matches both "stop" and "please don't stop
 * now"; lowercasing uses the device's default locale.
 */
internal fun containsStopPhrase(text: String): Boolean {
  val normalized = text.trim().lowercase(Locale.getDefault())
  return STOP_LISTENING_PHRASES.any { phrase -> normalized == phrase || normalized.contains(phrase) }
}

/**
 * Indices of pinned items and of items kept beyond the visible bounds, in that order.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun computeVisibleIndices(
  itemProvider: LazyLayoutItemProvider,
  pinnedItemList: f0.h0_2,
  beyondBoundsInfo: a0.c_2,
): List<Int> {
  val intervals = beyondBoundsInfo.a
  // With no intervals and no pinned items there is nothing to keep, so an empty list returns at
  // once.
  if (!intervals.isNotEmpty() && pinnedItemList.f.isEmpty()) {
    return emptyList()
  }
  val pinnedItems = ArrayList<Int>()
  // The kept range runs from the smallest interval start to the largest interval end, clipped to
  // the last item; intervals 5..8 and 2..4 with 7 items give 2..6.
  val beyondBoundsRange: IntRange = if (intervals.isNotEmpty()) {
    var start = intervals.first().a
    intervals.forEach { if (it.a < start) start = it.a }
    // A negative start throws IllegalArgumentException.
    require(start >= 0) { "negative minIndex" }
    var end = intervals.first().b
    intervals.forEach { if (it.b > end) end = it.b }
    start..minOf(end, itemProvider.itemCount - 1)
  } else {
    IntRange.EMPTY
  }
  for (i in 0 until pinnedItemList.f.size) {
    val item = pinnedItemList[i]
    val index = ma.a_2.x(item.c.d(), itemProvider, item.a)
    // Pinned indices already in the kept range are skipped so none is listed twice, and indices
    // outside 0 until itemCount are dropped.
    if (index !in beyondBoundsRange && index >= 0 && index < itemProvider.itemCount) {
      pinnedItems.add(index)
    }
  }
  // Range indices follow the pinned ones in ascending order; with zero items the clipped end falls
  // below start and nothing is added.
  for (index in beyondBoundsRange) {
    pinnedItems.add(index)
  }
  return pinnedItems
}

/**
 * Unpacks x from the high and y from the low 32 bits of the receiver, and width and height the
 * same way from size; receiver (10 shl 32) or 20 with size (30 shl 32) or 40 gives IntRect(10, 20,
 * 40, 60).
 */
public fun Long.unpackIntRect(size: Long): IntRect {
  val x = (this shr 32).toInt()
  // toInt keeps the low 32 bits with their sign, so a negative coordinate packed into the low half
  // comes back negative.
  val y = (this and 0xffffffffL).toInt()
  val w = (size shr 32).toInt()
  val h = (size and 0xffffffffL).toInt()
  return IntRect(left = x, top = y, right = x + w, bottom = y + h)
}

/**
 * Closes [closeable], ignoring any [IOException].
 *
 * @param closeable Closeable to close
 */
internal fun closeQuietly(closeable: Closeable?) {
  // Null is allowed and does nothing; only IOException is swallowed, and any other exception from
  // close propagates.
  try {
    closeable?.close()
  } catch (ioe: IOException) {
    // ignore
  }
}

/**
 * A NaN value passes both tests and comes back as NaN; coerceDouble(1.5, 0.0, 1.0) returns 1.0,
 * and inverted bounds throw IllegalArgumentException.
 */
internal fun coerceDouble(
  value: Double,
  minimumValue: Double,
  maximumValue: Double,
): Double {
  require(minimumValue <= maximumValue) {
    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
  }
  return when {
    value < minimumValue -> minimumValue
    value > maximumValue -> maximumValue
    else -> value
  }
}

/**
 * ContactRow uses this to keep each derived colour channel within 0..1; inverted bounds throw
 * IllegalArgumentException.
 */
internal fun coerceFloat(
  value: Float,
  minimumValue: Float,
  maximumValue: Float,
): Float {
  require(minimumValue <= maximumValue) {
    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
  }
  return when {
    value < minimumValue -> minimumValue
    value > maximumValue -> maximumValue
    else -> value
  }
}

/**
 * coerceInt(-5, 0, 255) returns 0 and coerceInt(300, 0, 255) returns 255; inverted bounds throw
 * IllegalArgumentException.
 */
internal fun coerceInt(
  value: Int,
  minimumValue: Int,
  maximumValue: Int,
): Int {
  require(minimumValue <= maximumValue) {
    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
  }
  return when {
    value < minimumValue -> minimumValue
    value > maximumValue -> maximumValue
    else -> value
  }
}
