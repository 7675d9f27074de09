/*
 * Legacy border widths in dp. default1 and l2 carry ReplaceWith hints to borders.weight.default
 * and borders.weight.heaviest. none (0dp) has only the object-level deprecation, so it has no
 * automatic replacement.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

@Deprecated("Use borders.weight instead")
object LegacyBorderWidth {
    val none = 0.dp

    @Deprecated(
        message = "Superseded by borders.weight.default",
        replaceWith = ReplaceWith("borders.weight.default", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val default1 = 1.dp

    @Deprecated(
        message = "Superseded by borders.weight.heaviest",
        replaceWith = ReplaceWith("borders.weight.heaviest", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val l2 = 2.dp
}
