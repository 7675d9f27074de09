/*
 * Fulfils the PunchCardV2Provider contract by handing every navigation and tracking callback, plus
 * the modifier, unchanged to the package's top-level PunchCard composable. The class keeps no
 * state, so rendering and event behaviour all live in that composable.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.presentation.components.PunchCardV2Provider

@IgnoreByKover
class PunchCardV2ProviderImpl : PunchCardV2Provider {
    /**
     * The call target is fully qualified because an unqualified PunchCard here would resolve to
     * this member and recurse. Each lambda is passed through as the same reference the caller
     * supplied.
     */
    @Composable
    override fun PunchCard(
        navigator: ScreenNavigator,
        onPunchNotAvailableTrackRequest: () -> Unit,
        onPunchDefaultOptionTrackRequest: (String) -> Unit,
        onOtherOptionTrackRequest: () -> Unit,
        onViewErrorsButtonClick: () -> Unit,
        onViewActivityButtonClick: () -> Unit,
        onNoGpsLocationTrackRequest: () -> Unit,
        onLocationInfoUpdatedTrackRequest: (String) -> Unit,
        onLocationForecastClickTrackRequest: () -> Unit,
        modifier: Modifier
    ) = // Delegates to the top-level PunchCard composable, not to this member
        com.brivivio.zalratra.punchv2impl.components.punchcard.PunchCard(
            navigator = navigator,
            onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
            onPunchDefaultOptionTrackRequest = onPunchDefaultOptionTrackRequest,
            onOtherOptionTrackRequest = onOtherOptionTrackRequest,
            onViewErrorsButtonClick = onViewErrorsButtonClick,
            onViewActivityButtonClick = onViewActivityButtonClick,
            onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
            onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
            onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest,
            modifier = modifier,
        )
}
