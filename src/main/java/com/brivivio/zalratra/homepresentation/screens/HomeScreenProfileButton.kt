/*
 * Draws the home top bar's white profile icon and sends clicks to the profile callback.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag

@Composable
private fun PctyTopBarAction.HomeScreenProfileButton(
    homeScreenCallbacks: HomeScreenCallbacks,
) {
    // With a null contentDescription, accessibility services read no label for this icon. The test
    // tag lets UI tests find it.
    PctyTopBarActionIcon(
        painter = painterResource(R.drawable.ic_profile),
        onClick = homeScreenCallbacks.onProfileButtonClick,
        modifier = Modifier.testTag(HomeTestIds.profileButton),
        tint = Color.White,
        contentDescription = null
    )
}
