package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a remove action, such as removing a saved sign-in address. */
fun DeleteIcon(): ImageVector = Icons.Default.Delete
