/*
 * One card body drawn in one of two layouts chosen by kind, with payload holding the layout's
 * extra value. The public constructors fix kind and payload together: the Brush overload gives
 * kind 0 and the text overload gives kind 1, so the cast in invoke always meets the type it
 * expects. invoke is a Composable called with a ColumnScope and emits a Row in kind 0 or a Column
 * in kind 1. The same label and tint appear in both layouts but with different roles.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight

/**
 * Card content: kind 0 shows an icon on a [Brush] background next to a title, kind 1 shows an icon with a
 * caption above a value.
 */
class RaiCardContent private constructor(
    private val kind: Int,
    private val label: String,
    private val tint: Color,
    private val icon: ImageVector,
    private val payload: Any?
) {
    /**
     * Builds kind 1. Here label is the large bold value and text is the small caption above it.
     */
    constructor(label: String, tint: Color, icon: ImageVector, text: String) :
        this(1, label, tint, icon, text)

    /**
     * Builds kind 0. The argument types differ from the other constructor, so the two overloads
     * never clash.
     */
    constructor(brush: Brush, icon: ImageVector, tint: Color, label: String) :
        this(0, label, tint, icon, brush)

    @Composable
    operator fun invoke(receiver: ColumnScope) {
        when (kind) {
            0 -> {
                // Only the kind 0 constructor stores a Brush here.
                val brush = payload as Brush
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 40 dp rounded tile filled with the brush, holding a 20 dp icon.
                    Box(Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(brush), contentAlignment = Alignment.Center) {
                        Icon(icon, null, Modifier.size(20.dp), tint)
                    }
                    Spacer(Modifier.width(14.dp))
                    // weight comes from the Row scope, so the title column takes the width left
                    // after the tile and spacer.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = label, style = MaterialTheme.typography.titleMedium, color = tint)
                    }
                }
            }
            else -> {
                // Only the kind 1 constructor stores a String here.
                val text = payload as String
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Icon(icon, null, Modifier.size(20.dp), tint = tint)
                        // The caption uses onSurfaceVariant, not the tint, so only the icon and
                        // the value carry the card colour.
                        Text(text = text, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    Spacer(Modifier.height(8.dp))
                    // The value is drawn in headlineMedium bold with the tint, 8 dp below the
                    // caption row.
                    Text(text = label, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = tint)
                }
            }
        }
    }
}
