/*
 * Holds one cached composable lambda that renders PctyPasswordOutlinedTextField with the fixed
 * value "abcd" and a change callback that ignores input, so the shown text never changes.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$PctyPasswordOutlinedTextFieldKt` {
    internal val `lambda$-1160148773`: @Composable () -> Unit = composableLambdaInstance(
        key = -1160148773,
        tracked = false,
        block = @Composable {
            PctyPasswordOutlinedTextField(
                value = "abcd",
                onValueChange = {  },
            )
        },
    ) as @Composable () -> Unit
}
