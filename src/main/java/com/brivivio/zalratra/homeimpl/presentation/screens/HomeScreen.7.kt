package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState
import com.brivivio.zalratra.homeimpl.presentation.components.PromotedContentCard

/**
 * The offset is a Number so any numeric animation value works; it is converted with toFloat and
 * used as pixels.
 */
@Composable
private fun PagerScope.PromotedContentCarouselItem(
    state: State<Number>,
    index: Int,
    items: List<PromotedContentItemUiState>,
    onPromotedContentItemClicked: (PromotedContentItemUiState) -> Unit,
) {
    // The index must be within items, or this throws.
    val item = items[index]
    // The state is read inside the graphicsLayer block, so offset changes redraw the layer without
    // recomposing the card.
    PromotedContentCard(
        title = item.title,
        image = item.imageUrl,
        imageAlt = item.fileKey,
        onCardClick = { onPromotedContentItemClicked(item) },
        modifier =
            Modifier.graphicsLayer {
                // Only the first two pages are shifted by the animated offset.
                translationX = if (index <= 1) state.value.toFloat() else 0f
            },
    )
}

@Composable
private fun HomeSpacer() {
    Spacer(modifier = Modifier.height(spacing.space_xl))
}
