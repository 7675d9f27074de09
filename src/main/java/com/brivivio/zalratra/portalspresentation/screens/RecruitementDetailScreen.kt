/*
 * Shows recruitment details as deep-linked web content. It builds the deep link name and
 * parameters from the navigation arguments, and back navigation goes to the navigator's
 * navigateUp.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.portalspresentation.R

@Composable
fun RecruitmentDetailScreen(
    navigator: ScreenNavigator,
    deeplinkParams: RecruitmentDetailNavArgs,
) {
    DeepLinkWebContentScreen(
        onNavigateBack = navigator::navigateUp,
        screenData = DeepLinkScreenData(
            deeplinkName = deeplinkParams.deeplinkKey,
            deeplinkParams = "${deeplinkParams.targetModule},${deeplinkParams.id}"
        ),
        deeplinkFallbackUrl = stringResource(R.string.portals_title_recruiting)
    )
}
