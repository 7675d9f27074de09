package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.environment.isQaBuild
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun OnboardingRootTopBar(
    navigator: OnboardingScreenNavigator,
) {
    // The profile action is shown in every build; only the navigation slot differs by build type.
    PctyTopBar(
        backgroundColor = graphite1300,
        verticalAlignment = Alignment.CenterStart,
        endAction = {
            PctyTopBarActionIcon(
                iconRes = painterResource(R.drawable.ic_profile),
                onClick = { navigator.navigate(OnboardingDestinationTo.Profile.Overview) },
                tint = MaterialTheme.colors.onPrimary,
                contentDescription = stringResource(id = com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_profile_title),
            )
        },
        startAction = if (isQaBuild()) {
            {
                // Only QA builds get this entry point to the demo screens.
                PctyTopBarActionIcon(
                    iconRes = rememberVectorPainter(image = Icons.Default.Build),
                    onClick = { navigator.navigate(OnboardingDestinationTo.Demo.Root) },
                    contentDescription = null,
                )
            }
        } else {
            // Outside QA builds the navigation slot stays empty, so this bar offers no way into
            // the demo screens.
            null
        },
    )
}
