/*
 * Keeps ready-made composable slot lambdas for header section previews, stored as properties of a
 * single object so each property is built once and every read returns the same lambda instance.
 * Lambdas typed with a ColumnScope receiver draw TopContentPreview, and those with a BoxScope
 * receiver draw BottomContentPreview. None of them keep state or take arguments, so any property
 * can be passed to any slot of the matching scope type.
 */
package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared top and bottom content slots used by the header section previews.
object `ComposableSingletons$PctyHeaderSectionKt` {
    /**
     * The ColumnScope receiver means this can only fill a slot declared as a column-scoped
     * composable, and TopContentPreview is then laid out as a child of that column.
     */
    internal val `lambda$1441374037`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    /**
     * With a BoxScope receiver, BottomContentPreview is placed inside the caller's box rather than
     * a column.
     */
    internal val `lambda$1460703160`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_114993858`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$1280424161`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_548957539`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$846460480`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_982921220`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$412496799`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_1416884901`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_21466882`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_1850848582`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_455430563`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$2010155033`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_889394244`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$1576191352`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_1323357925`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$1142227671`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_1757321606`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    /**
     * Declaration order carries no meaning here: each property is independent, so two box-scoped
     * lambdas in a row change nothing.
     */
    internal val `lambda$2103682009`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_626933816`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_1060897497`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$1182367134`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    internal val `lambda$_237639649`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }

    internal val `lambda$_886620410`: @Composable (BoxScope.() -> Unit) = { BottomContentPreview() }

    /**
     * Internal visibility keeps this and every other property usable only within the same module.
     */
    internal val `lambda$_1628869720`: @Composable (ColumnScope.() -> Unit) = { TopContentPreview() }
}
