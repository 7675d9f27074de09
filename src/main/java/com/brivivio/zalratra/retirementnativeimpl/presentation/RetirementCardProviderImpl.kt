/*
 * Supplies the card behind the RetirementCardProvider interface by rendering the Vestwell
 * RetirementCard composable.
 */
package com.brivivio.zalratra.retirementnativeimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnative.presentation.RetirementCardProvider
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card.RetirementCard
import kotlin.time.Duration

class RetirementCardProviderImpl : RetirementCardProvider {

    @Composable
    override fun Card(navigator: ScreenNavigator, modifier: Modifier, animationDuration: Duration) {
        // Passes the navigator and modifier through unchanged, and hands animationDuration to
        // RetirementCard as its duration parameter.
        RetirementCard(
            navigator = navigator,
            modifier = modifier,
            duration = animationDuration
        )
    }
}
