/*
 * Holds one shared composable lambda that stacks two PctyProfileRowItem samples top-down and
 * start-aligned, each with a no-op click handler.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletonsPctyProfileRowItem {

    @JvmField
    internal var `lambda-434747469`: @Composable () -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PctyProfileRowItem(
                    title = "Followers",
                    onClick = {},
                    quantity = "3",
                )
                // Passes no quantity, so this row shows the form where that argument keeps its
                // default.
                PctyProfileRowItem(
                    title = "Following",
                    onClick = {},
                )
            }
        }
}
