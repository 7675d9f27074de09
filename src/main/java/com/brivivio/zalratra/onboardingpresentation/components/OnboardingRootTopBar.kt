/*
 * Draws the onboarding root's top bar on a dark legacy background, with its label aligned to the
 * start and one end icon that sends the user to the profile overview through the navigator the
 * caller passes in.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * The drawable comes from the core module's resources, but the content description uses the
 * onboarding module's own R, which is why that R is fully qualified. Each tap calls navigate
 * again.
 */
@Composable
fun OnboardingRootTopBar(
    navigator: OnboardingScreenNavigator,
) {
    // The profile action is the bar's only action; the demo screens it once led to in QA builds
    // are in no navigation graph.
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        labelAlignment = Alignment.CenterStart,
        endAction = {
            PctyTopBarActionIcon(
                painter = painterResource(R.drawable.ic_profile),
                onClick = { navigator.navigate(OnboardingDestinationTo.Profile.Overview) },
                tint = MaterialTheme.colors.onPrimary,
                contentDescription = stringResource(id = com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_profile_title),
            )
        },
    )
}
