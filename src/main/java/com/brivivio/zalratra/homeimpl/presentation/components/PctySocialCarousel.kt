/*
 * Shows a horizontally paged carousel of social items, where the caller supplies how each item is
 * drawn, and can add a give-recognition button below it. All data comes from
 * SocialCarouselUiState: its item list sets the pages and its flag decides whether the button
 * appears. Clicks on the button go straight to the callback passed in.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselItem
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselUiState

/**
 * The modifier parameter goes to the pager only, not to the surrounding Column, so callers size or
 * place the pager itself.
 */
@Composable
fun PctySocialCarousel(
    socialCarousel: SocialCarouselUiState,
    onGiveRecognitionButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentForItem: @Composable (SocialCarouselItem) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        val carouselItems = socialCarousel.carouselItems
        val horizontalSpacing = spacing.space_xl
        // The page count is read from the item list through a lambda. This keeps every
        // requestedPage index between 0 and size minus 1 when the list is indexed below.
        val pagerState = rememberPagerState(pageCount = carouselItems::size)
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = horizontalSpacing),
            pageSize = HomeCarouselPageSize(horizontalPadding = horizontalSpacing),
            pageSpacing = spacing.space_xl,
            verticalAlignment = Alignment.Top,
        ) { requestedPage -> contentForItem(carouselItems[requestedPage]) }
        // When the flag is false, only the pager is shown and the Column's spacing adds no gap
        // below it.
        if (socialCarousel.showGiveRecognitionButton) {
            // Padding comes before background in the modifier chain. The capsule fill is therefore
            // drawn inside the horizontal padding, and the padding itself stays unfilled.
            PctyButton(
                text = stringResource(id = R.string.card_recent_recognition_button_give_recognition),
                type = PctyButtonType.Common.Default,
                onClick = onGiveRecognitionButtonClick,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .background(
                        color = colors.background.primary,
                        shape = PctyButtonShape.Capsule.value,
                    ),
                width = PctyButtonWidth.Fill,
            )
        }
    }
}
