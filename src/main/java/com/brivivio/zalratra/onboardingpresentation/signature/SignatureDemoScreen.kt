/*
 * Shows a demo screen for the signature form field: a scaffold with a top bar holding a back
 * button, and below it one signature field. The screen keeps no state of its own. The navigator it
 * receives handles both ways out, going up on the back button and forward to the signature drawing
 * screen when the field's preview is tapped.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Takes only the navigator, so the caller decides where up and the drawing screen lead.
 */
@Composable
fun SignatureDemoScreen(
    navigator: OnboardingScreenNavigator
) {
    // The scaffold background is light gray, but the content column below paints the surface color
    // over the whole body area.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                navigationIcon = {
                    PctyTopBarBackButton(
                        tint = TextDark,
                        onClick = {
                            navigator.navigateUp()
                        }
                    )
                },
                title = {
                    Text(
                        text = "Component Demo",
                        fontWeight = FontWeight.Bold
                    )
                },
                titleAlignment = Alignment.CenterStart,
            )
        },
        backgroundColor = BackgroundLightGray
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                // This padding applies only to the signature field, not the column, so the surface
                // background still spans the full width.
                val modifier = Modifier
                    .padding(horizontal = MaterialTheme.spacing.m)
                // Title and subtitle come from string resources, unlike the literal top bar title,
                // so they follow the device language.
                val title = stringResource(id = R.string.onboarding_signature_component_title)
                val subTitle = stringResource(id = R.string.onboarding_signature_component_subtitle)

                // A new Empty state is built on each composition and the clear callback does
                // nothing, so the field always shows as empty here. Tapping preview opens the
                // drawing screen.
                SignatureFormField(
                    demoState = SignatureFormFieldUiState.Empty(),
                    editable = true,
                    onClearDemoClick = { },
                    onPreviewClick = {
                        navigator.navigate(to = OnboardingDestinationTo.SignatureDrawScreen)
                    },
                    modifier = modifier,
                    title = title,
                    subTitle = subTitle,
                    clearShown = true
                )
        }
    }
}
