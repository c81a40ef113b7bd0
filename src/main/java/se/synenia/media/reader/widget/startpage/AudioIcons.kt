/*
 * Adds a filled pause icon to Icons.Filled in the standard 24-unit material icon grid, built once
 * on first use and then reused.
 */
package se.synenia.media.reader.widget.startpage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** Two vertical bars, the pause symbol (not part of the core icon set). */
val Icons.Filled.PauseBars: ImageVector by lazy {
    // Two closed rectangles, each 4 units wide and running from y 5 to 19: one spans x 6 to 10,
    // the other x 14 to 18.
    materialIcon(name = "Filled.PauseBars") {
        materialPath {
            moveTo(6f, 19f)
            horizontalLineToRelative(4f)
            verticalLineTo(5f)
            horizontalLineTo(6f)
            close()
            moveTo(14f, 5f)
            verticalLineToRelative(14f)
            horizontalLineToRelative(4f)
            verticalLineTo(5f)
            close()
        }
    }
}
