/*
 * Holds fixed sample content for the three slots of RnRCardContainer and one lambda that assembles
 * them into a titled card. Each slot is a lambda stored as a val in a singleton object, so the
 * same instance is reused wherever the sample is shown. The top-end slot is scoped to RowScope,
 * while the main and bottom-end slots are scoped to ColumnScope.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia200
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

// Sample content slots for RnRCardContainer.
internal object ComposableSingletonsCardContainerKt {
    // Top end content
    internal val lambda_722847644: @Composable RowScope.() -> Unit = {
        Box(Modifier.background(legacyFuchsia200).height(48.dp), contentAlignment = Alignment.Center) {
            // The 48dp-high box centers this text through contentAlignment, and since the box has
            // no width modifier it takes the text's width.
            Text("Top end content", color = legacyFuchsia1300)
        }
    }

    // Main Content
    internal val lambda_24648013: @Composable ColumnScope.() -> Unit = {
        Box(
            Modifier.background(legacyFuchsia200).fillMaxWidth().height(150.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the top-end box, fillMaxWidth stretches this box across the available width,
            // at a fixed 150dp height.
            Text("Main Content", color = legacyFuchsia1300)
        }
    }

    /**
     * The bottom-end slot places two tertiary buttons side by side from the start edge, aligned to
     * the top; their onClick lambdas are empty, so tapping does nothing.
     */
    internal val lambda_1290718798: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Button 1
            PctyButton(
                label = "Button 1",
                type = PctyButtonType.Common.Tertiary,
                onClick = {},
                size = PctyButtonSize.Default,
            )
            // Button 2
            PctyButton(
                label = "Button 2",
                type = PctyButtonType.Common.Tertiary,
                onClick = {},
                size = PctyButtonSize.Default,
            )
        }
    }

    /**
     * Passes the three slot lambdas above by reference, so the card always composes these same
     * instances under the given title.
     */
    internal val lambda_1668736978: @Composable () -> Unit = {
        RnRCardContainer(
            title = "Given and received",
            topEndContent = lambda_722847644,
            mainContent = lambda_24648013,
            bottomEndContent = lambda_1290718798,
        )
    }
}
