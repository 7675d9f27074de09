/*
 * Draws the back icon in the rewards detail top bar, tinted with the theme's surface color, and
 * sends taps to the back handler of the callbacks given at construction.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

internal class RewardsDetailBackAction(
    private val callbacks: RewardsDetailScreenCallbacks
) {

    @Composable
    fun invoke(pctyTopBar: PctyTopBarAction) {
        // The handler is read from callbacks each time this composes, so it uses whatever the
        // callbacks object holds at that point.
        pctyTopBar.PctyTopBarActionIcon(
            color = MaterialTheme.colors.surface,
            icon = painterResource(R.drawable.ic_back),
            onClick = callbacks.onBackButtonClick,
            contentDescription = null
        )

    }

}
