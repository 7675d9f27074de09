package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState
import com.brivivio.zalratra.homeimpl.presentation.components.CollapsingToolbar
import com.brivivio.zalratra.homeimpl.presentation.components.HomeCarouselPageSize
import kotlin.math.PI
import kotlin.math.sin
import org.koin.compose.koinInject
import org.koin.core.scope.Scope

private fun LazyListScope.welcomeTitleItem(
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
) {
    item {
        CollapsingToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(HomeTestIds.welcomeTitle),
            welcomeTitle = state.welcomeTitle.asString(),
            chips = state.homePageChips,
            onChipClick = remember(contract) { contract::chipsCallback },
            canEditChips = state.canEditChips,
            onEditChipsClick = remember(contract) { contract::editChipsCallback },
            includeBottomCutout = state.includeBottomCutout,
        )
    }
}

private fun LazyListScope.disconnectedBannerItem(contract: HomeScreenContract) {
    item {
        PctyDisconnectedBanner(
            onRetry = remember(contract) { contract::disconnectedRetryCallback },
            modifier = Modifier.testTag(HomeTestIds.disconnectedBanner),
        )
        // The spacer sits in the same item as the banner, so the gap exists only while the banner
        // is shown and scrolls with it.
        HomeSpacer()
    }
}

private fun LazyListScope.bannerItem(contract: HomeScreenContract) {
    item {
        PctyBanner(
            leftIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
            text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_banner_error),
            backgroundColor = legacyErrorMediumRed,
            contentColor = legacyWhite,
        ) {
            OutlinedButton(
                text = stringResource(
                    id = com.brivivio.zalratra.corepresentation.R.string.components_button_retry,
                ),
                onClickHandler = remember(contract) { contract::retryButtonCallback },
            )
        }
        HomeSpacer()
    }
}

private fun LazyListScope.accountSwitchItem(
    navigator: ScreenNavigator,
    contract: HomeScreenContract,
) {
    item {
        // The Koin scope is picked before injection, and the provider is then resolved from
        // whichever scope this check selects.
        val scope: Scope = if (AccountSwitchProvider::class is UserSessionScope) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }
        val accountSwitchProvider = koinInject<AccountSwitchProvider>(scope = scope)
        accountSwitchProvider.AccountSwitchCard(
            navigator = navigator,
            onAccountSwitched = remember(contract) { contract::accountSwitchCallback },
            modifier = Modifier.padding(horizontal = spacing.space_xl),
        )
        HomeSpacer()
    }
}

@Composable
private fun PromotedContentCarousel(
    items: List<PromotedContentItemUiState>,
    onItemClicked: (PromotedContentItemUiState) -> Unit,
    animatable: Animatable<Float, AnimationVector1D>,
    modifier: Modifier = Modifier,
) {
    val itemContentPadding = spacing.space_xl
    // The page count is passed as a lambda, so the pager reads the list size when it needs it
    // rather than taking a fixed number.
    val pagerState = rememberPagerState(pageCount = items::size)
    val density = LocalDensity.current
    // Translation is applied in pixels, so the 10dp limit is converted with the current density.
    val maxX = with(density) { 10.dp.toPx() }
    // Horizontal offset following one full sine period of the animation, up to 10dp.
    val translationX = remember {
        // With the animation value at 0.25, sin(π/2) = 1 gives -maxX (10dp left). At 0.75 it gives
        // +maxX, and at 0, 0.5 and 1 it gives 0.
        derivedStateOf {
            -sin(animatable.value.toDouble() * PI * 2).toFloat() * maxX
        }
    }
    // The same padding goes to contentPadding and HomeCarouselPageSize, so page width and side
    // insets are derived from one value.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = itemContentPadding),
        pageSize = HomeCarouselPageSize(
            itemContentPadding = itemContentPadding,
        ),
        pageSpacing = spacing.space_xl,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) { page ->
        promotedContentCarouselPage(
            items = items,
            onItemClicked = onItemClicked,
            translationX = translationX,
            page = page,
        )
    }
}
