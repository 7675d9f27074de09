package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds

@Composable
private fun HomeScreenSuccessContentLazyColumn(
    contract: HomeScreenContract,
    navigator: ScreenNavigator,
    lazyListState: LazyListState,
    uiState: HomeViewModel.UiState,
    promotedContentAnimationY: Animatable<Float, AnimationVector1D>,
) {
    LazyColumn(
        modifier = Modifier
            .overscrollMask(listState = lazyListState)
            .testTag(HomeTestIds.successContentScrollingContainer)
            .fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 88.dp)
    ) {
        homeScreenListItems(
            uiState = uiState,
            navigator = navigator,
            promotedContentAnimation = promotedContentAnimationY,
            contract = contract
        )
    }
}

@Composable
private fun Modifier.overscrollMask(listState: LazyListState): Modifier {
    // The mask height, 4 dp in pixels, so 8 px at density 2.0.
    val bounceTopPx = with(LocalDensity.current) { 4.dp.toPx() }
    // Wrapping the check in derivedStateOf means scrolling only triggers a redraw when the boolean
    // flips, not on every pixel of offset change.
    val isOverscrolled by remember(listState) {
        derivedStateOf {
            // True only while the first item is shown and scrolled less than bounceTopPx, for
            // example 0 to 7 px at density 2.0.
            listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset < bounceTopPx
        }
    }

    // Drawn behind the list items, as a full-width strip at the container's top edge.
    return drawBehind {
        if (isOverscrolled) {
            // Cover the bounce-over area at the top of the scroll container with opaque colour.
            drawRect(
                color = legacyGraphite1300,
                size = Size(width = size.width, height = bounceTopPx)
            )
        }
    }
}
