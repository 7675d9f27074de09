/*
 * Supplies the punch card composable behind an interface. Callers pass a navigator, button
 * handlers and tracking callbacks, so analytics stay with the caller.
 */
package com.brivivio.zalratra.punch.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

interface PunchCardProvider {
    /**
     * Only the default-option and location-info callbacks pass a String; the rest carry no data,
     * and modifier defaults to the empty Modifier.
     */
    @Composable
    fun PunchCard(
        navigator: ScreenNavigator,
        onPunchNotAvailableTrackRequest: () -> Unit,
        onPunchDefaultOptionTrackRequest: (String) -> Unit,
        onOtherOptionTrackRequest: () -> Unit,
        onViewErrorsButtonClick: () -> Unit,
        onViewActivityButtonClick: () -> Unit,
        onNoGpsLocationTrackRequest: () -> Unit,
        onLocationInfoUpdatedTrackRequest: (String) -> Unit,
        onLocationForecastClickTrackRequest: () -> Unit,
        modifier: Modifier = Modifier,
    )
}
