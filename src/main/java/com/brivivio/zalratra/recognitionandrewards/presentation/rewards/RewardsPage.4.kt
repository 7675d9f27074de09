package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

// Loading placeholder for a card: two shimmer boxes in the header row, then the content.
@Composable
fun CardContainerSkeleton(
    paddingValues: PaddingValues = PaddingValues(),
    content: @Composable BoxScope.() -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Same fillMaxWidth and padding as the header in CardContainer, so the shimmer sits
            // where the title and action will appear. There is no bottom padding: any gap below
            // the header comes from paddingValues.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
                contentAlignment = Alignment.TopStart,
            ) {
                // Stands in for the title, pinned to the top-left corner like the Text in
                // CardContainer.
                PctyShimmerBox(
                    radius = borders.radius.sm,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .width(140.dp)
                        .height(24.dp),
                    color = legacyGraphite200,
                )

                // Stands in for the action, pinned top-right. It is always drawn, even for cards
                // whose action turns out to be null.
                PctyShimmerBox(
                    radius = borders.radius.sm,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .width(80.dp)
                        .height(24.dp),
                    color = legacyGraphite200,
                )
            }
            // With the default PaddingValues() the content starts directly under the header row.
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
            ) {
                content()
            }
        }
    }
}

@Composable
private fun CardContainer(
    title: String,
    action: Action? = null,
    paddingValues: PaddingValues = PaddingValues(),
    content: @Composable BoxScope.() -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.TopStart),
                )
                // With a null action only the title is drawn, and the header keeps its full width.
                action?.let {
                    CardAction(
                        action = it,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                }
            }
            Box(
                modifier = Modifier.padding(paddingValues),
            ) {
                content()
            }
        }
    }
}
