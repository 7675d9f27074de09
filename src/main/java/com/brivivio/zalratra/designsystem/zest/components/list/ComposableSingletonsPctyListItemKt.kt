/*
 * Holds nine shared composable lambdas typed as RowScope extensions, each built once with
 * composableLambdaInstance and a distinct key. Each one shows a fixed Text label or draws nothing
 * at all. Their type lets them fill any @Composable RowScope.() -> Unit slot.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PctyListItemKt` {
    /**
     * The RowScope receiver arrives as this lambda's parameter and is bound to _. As a result, the
     * Text is placed without any RowScope modifier such as weight.
     */
    internal val `lambda$_2032341177` = composableLambdaInstance(
        -2032341177,
        false,
        @Composable { _: RowScope ->
            Text("leading")
        },
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$324086822` = composableLambdaInstance(
        324086822,
        false,
        @Composable { _: RowScope ->
            Text("trailing")
        },
    ) as @Composable RowScope.() -> Unit
    /**
     * The body is empty, so invoking this lambda emits no UI and gives a slot that adds nothing.
     */
    internal val `lambda$1235097560` = composableLambdaInstance(
        1235097560,
        false,
        @Composable { _: RowScope ->
        },
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$146431165` = composableLambdaInstance(
        146431165,
        false,
        @Composable { _: RowScope ->
            Text("leading")
        },
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$14107420` = composableLambdaInstance(
        14107420,
        false,
        @Composable { _: RowScope ->
            Text("trailing")
        },
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$1687601210` = composableLambdaInstance(
        1687601210,
        false,
        @Composable { _: RowScope ->
            Text("leading")
        },
    ) as @Composable RowScope.() -> Unit
    /**
     * "trailing ".repeat(5) produces the word five times, each followed by a space. trim() then
     * drops the final space, leaving "trailing trailing trailing trailing trailing", which is 44
     * characters long.
     */
    internal val `lambda$1175790200` = composableLambdaInstance(
        1175790200,
        false,
        @Composable { _: RowScope ->
            Text("trailing ".repeat(5).trim())
        },
    ) as @Composable RowScope.() -> Unit
    /**
     * This is a second empty slot that behaves the same as the one keyed 1235097560, but it is
     * kept as its own instance with its own key.
     */
    internal val `lambda$553681592` = composableLambdaInstance(
        553681592,
        false,
        @Composable { _: RowScope ->
        },
    ) as @Composable RowScope.() -> Unit
    /**
     * This shows the same "trailing" label as the fields keyed 324086822 and 14107420. Each copy
     * is a separate instance with a separate key rather than a shared one.
     */
    internal val `lambda$_193652621` = composableLambdaInstance(
        -193652621,
        false,
        @Composable { _: RowScope ->
            Text("trailing")
        },
    ) as @Composable RowScope.() -> Unit
}
