/*
 * Measures one composable, passes its size in dp to a second composable, and lays out and shows
 * only the second.
 */
package com.brivivio.zalratra.designsystem.zest.components.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize

@Composable
fun Measurer(
    measured: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    consumer: @Composable (size: DpSize) -> Unit,
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        // Measure the "measured" content without constraints and hand its size to the consumer.
        val measureablePlacement = subcompose(slotId = "measured") {
            // Only the first layout node of each slot is measured, and first() throws if a slot
            // emits none.
            measured.invoke()
        }.first().measure(Constraints())

        // Pixels convert by the layout's density: for example, 300 px at density 2 gives 150 dp.
        val size = DpSize(measureablePlacement.width.toDp(), measureablePlacement.height.toDp())

        val consumerPlacebale = subcompose("consumer") {
            consumer(size)
        }.first().measure(constraints)

        // The measured slot is never placed, so it takes up no space on screen.
        layout(consumerPlacebale.width, consumerPlacebale.height) {
            consumerPlacebale.place(x = 0, y = 0)
        }
    }
}
