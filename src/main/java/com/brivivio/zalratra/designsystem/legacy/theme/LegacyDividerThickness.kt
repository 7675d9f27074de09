/*
 * Divider thicknesses in dp. default1 and large2 point by ReplaceWith to borders.weight.default
 * and borders.weight.heaviest.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

@Deprecated("Use borders.weight instead")
object LegacyDividerThickness {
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
    val large2 = 2.dp
    /**
     * Carries no ReplaceWith, so uses are flagged only by the object-level deprecation and must be
     * changed by hand.
     */
    val xl4 = 4.dp
}
