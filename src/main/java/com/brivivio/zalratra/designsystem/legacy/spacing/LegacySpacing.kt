/*
 * Holds fixed dp spacing constants. Each one is deprecated at WARNING level, so existing callers
 * still compile but get a warning. Each ReplaceWith names a token from the spacing object in the
 * theme package, so the IDE quick fix rewrites the expression and adds that import. The constant
 * names pair a size label with the dp value, for example xs8 is 8.dp. The replacement token names
 * do not follow the same labels, for example xs8 maps to space_md. Map each constant by its own
 * annotation, not by matching names.
 */
package com.brivivio.zalratra.designsystem.legacy.spacing

import androidx.compose.ui.unit.dp

object LegacySpacing {
    @Deprecated(
        message = "Superseded by spacing.space_xxs",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_xxs",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    /**
     * This is the smallest step at 2.dp. Its replacement is space_xxs, not a token with three x's.
     */
    val xxxs2 = 2.dp

    @Deprecated(
        message = "Superseded by spacing.space_xs",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_xs",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    val xxs4 = 4.dp

    @Deprecated(
        message = "Superseded by spacing.space_md",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_md",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    /**
     * Labels here shift by two steps against the new scale: the legacy xs becomes space_md.
     */
    val xs8 = 8.dp

    @Deprecated(
        message = "Superseded by spacing.space_lg",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_lg",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    val s12 = 12.dp

    @Deprecated(
        message = "Superseded by spacing.space_xl",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_xl",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    val m16 = 16.dp

    @Deprecated(
        message = "Superseded by spacing.space_2xl",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_2xl",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    /**
     * This is 20.dp, which sits between m16 and xl24. It is the only step that grows by 4.dp from
     * the one before while being labelled l.
     */
    val l20 = 20.dp

    @Deprecated(
        message = "Superseded by spacing.space_3xl",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_3xl",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    val xl24 = 24.dp

    @Deprecated(
        message = "Superseded by spacing.space_4xl",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_4xl",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    val xxl32 = 32.dp

    @Deprecated(
        message = "Superseded by spacing.space_7xl",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith(
            expression = "spacing.space_7xl",
            "com.brivivio.zalratra.designsystem.theme.spacing",
        )
    )
    /**
     * The scale jumps from 32.dp straight to 64.dp with no step in between. Its replacement
     * likewise skips ahead to space_7xl rather than space_5xl.
     */
    val xxxl64 = 64.dp
}
