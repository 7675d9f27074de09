/*
 * Holds corner radii in dp whose names end in their value, such as sm8 for 8. Every member except
 * xxs2 is deprecated at WARNING level with a ReplaceWith that points at a borders.radius token, so
 * the IDE can rewrite uses. The names shift one step in the mapping: xs4 goes to sm, sm8 to md,
 * md12 to lg, and so on up to xl20 going to xxl.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

@Deprecated("Use borders.radius instead")
object LegacyBorderRadius {
    @Deprecated(
        message = "Superseded by borders.radius.none",
        replaceWith = ReplaceWith("borders.radius.none", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val none = 0.dp

    /**
     * Has no member deprecation of its own, so only the object-level notice flags it, and there is
     * no ReplaceWith to rewrite uses automatically.
     */
    val xxs2 = 2.dp

    @Deprecated(
        message = "Superseded by borders.radius.sm",
        replaceWith = ReplaceWith("borders.radius.sm", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val xs4 = 4.dp

    @Deprecated(
        message = "Superseded by borders.radius.md",
        replaceWith = ReplaceWith("borders.radius.md", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val sm8 = 8.dp

    @Deprecated(
        message = "Superseded by borders.radius.lg",
        replaceWith = ReplaceWith("borders.radius.lg", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val md12 = 12.dp

    @Deprecated(
        message = "Superseded by borders.radius.xl",
        replaceWith = ReplaceWith("borders.radius.xl", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val lg16 = 16.dp

    @Deprecated(
        message = "Superseded by borders.radius.xxl",
        replaceWith = ReplaceWith("borders.radius.xxl", imports = ["com.brivivio.zalratra.designsystem.theme.borders"]),
        level = DeprecationLevel.WARNING,
    )
    val xl20 = 20.dp
}
