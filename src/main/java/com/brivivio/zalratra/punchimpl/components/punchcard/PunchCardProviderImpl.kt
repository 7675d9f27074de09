/*
 * Implements the PunchCardProvider interface by passing every tracking callback, both button-click
 * callbacks and the modifier to the package-level PunchCard composable. The arguments keep the
 * order of the interface, so callers of the interface never reference that composable directly.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider

/**
 * Holds no state, so one instance can serve any number of callers. The arguments below are
 * positional, so adding or reordering a parameter in the interface or in the top-level PunchCard
 * means this call must change with it.
 */
@IgnoreByKover
internal class PunchCardProviderImpl : PunchCardProvider {

    // Delegates to the top-level PunchCard composable of this package, not to this member.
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
        modifier: Modifier,
    ) = com.brivivio.zalratra.punchimpl.components.punchcard.PunchCard(
        navigator,
        onPunchNotAvailableTrackRequest,
        onPunchDefaultOptionTrackRequest,
        onOtherOptionTrackRequest,
        onViewErrorsButtonClick,
        onViewActivityButtonClick,
        onNoGpsLocationTrackRequest,
        onLocationInfoUpdatedTrackRequest,
        onLocationForecastClickTrackRequest,
        modifier,
    )
}
