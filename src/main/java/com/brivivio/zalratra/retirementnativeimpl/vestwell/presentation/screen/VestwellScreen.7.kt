package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder

// Bordered card with a title and an optional message; when showDetail is set,
// the detail text replaces the two content slots.
@Composable
private fun CardContent(
    title: String,
    detailed: @Composable ColumnScope.() -> Unit,
    description: @Composable ColumnScope.() -> Unit,
    emptyMessage: String? = null,
    detail: String? = null,
    showDetail: Boolean = false
) {
    // Elevation is zero, so the border alone outlines the card.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(PctyBorder.Radius.lg),
        backgroundColor = colors.background.primary,
        contentColor = colors.text.primary,
        border = BorderStroke(borders.weight.default, colors.border.primary),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_2xl),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
            ) {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = title,
                    style = typography.heading.xxSmall,
                    color = colors.text.primary
                )
                // The message is hidden while the detail is shown, so only one body text sits
                // under the title. Passing null animates it out.
                PctyAnimatedNullableVisibility(if (!showDetail) emptyMessage else null) { message ->
                    Text(
                        modifier = Modifier.shimmerable(),
                        text = message,
                        style = typography.body.base,
                        color = colors.text.primary
                    )
                }
            }

            // The detail text shows only when showDetail is set and detail is non-null. If
            // showDetail is true but detail is null, the state is null and the two slots stay on
            // screen.
            AnimatedContent(
                targetState = if (showDetail) detail else null
            ) { targetState ->
                if (targetState != null) {
                    // The outer Column has no spacing of its own, so this top padding is the only
                    // gap between the title block and the detail.
                    Text(
                        modifier = Modifier
                            .padding(top = spacing.space_2xl)
                            .shimmerable(),
                        text = targetState,
                        style = typography.body.base,
                        color = colors.text.primary
                    )
                } else {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        // The slots are composed in this order, detailed above description, and
                        // only when no detail text is shown.
                        detailed()
                        description()
                    }
                }
            }
        }
    }
}
