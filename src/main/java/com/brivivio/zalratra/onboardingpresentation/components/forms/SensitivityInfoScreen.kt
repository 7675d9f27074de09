/*
 * Shows an onboarding info screen that explains why sensitive and diversity data is requested,
 * under a top bar with a close action. The destination gets two nullable texts as navigation
 * arguments and passes them to a private content composable, which draws each section only when
 * its text is present. The close icon pops the screen with no result. A link tapped in the
 * diversity text is sent back to the previous destination as a String result, which also closes
 * this screen. The preview draws only the content, inside the theme.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes

import com.brivivio.zalratra.corepresentation.components.PctyHtmlText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Registered on the root navigation graph; the parameters, apart from the two navigators, are
 * filled from the navigation arguments.
 */
@RootNavGraph
@Destination
@Composable
fun SensitivityInfoScreen(
    sensitivityText: String?,
    diversityText: String?,
    navigator: OnboardingScreenNavigator,
    resultBackNavigator: ResultBackNavigator<String>,
) {
    // Sections stack from the top-left on the theme's surface colour, with the top bar first.
    Column(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTopBar {
            // The close icon uses navigateUp, so the previous screen gets no result, unlike a link
            // tap.
            PctyTopBarCloseActionIcon(navigator::navigateUp)
        }

        // Passing navigateBack as the URL handler means a tap returns the clicked URL to the
        // caller and leaves this screen in one step.
        SensitivityInfoContent(
            sensitivityText = sensitivityText,
            diversityText = diversityText,
            onUrlClick = resultBackNavigator::navigateBack,
        )
    }
}

@Composable
private fun SensitivityInfoContent(
    sensitivityText: String?,
    diversityText: String?,
    onUrlClick: (String) -> Unit,
) {
    // Only null hides a section; an empty string still shows the title above an empty body.
    if (sensitivityText != null) {
        // Titles get medium bottom spacing, and section bodies get larger spacing to separate them
        // from the next section.
        Text(
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_md),
            style = legacySubtitle1ListItem,
            text = stringResource(R.string.onboarding_personal_information_sensitive_data_title),
        )
        // Plain Text shows the sensitivity string literally, so no markup or links in it are
        // processed.
        Text(
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_xl),
            style = legacyBody2Regular.copy(color = legacyTextLight),
            text = sensitivityText,
        )
    }

    // The diversity section can appear alone or after the sensitivity section, depending on which
    // texts are non-null.
    if (diversityText != null) {
        Text(
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_md),
            style = legacySubtitle1ListItem,
            text = stringResource(R.string.onboarding_personal_information_diversity_title),
        )

        // Unlike the sensitivity body, this text goes through PctyHtmlText with a link style, and
        // each URL it reports is forwarded to onUrlClick. The bottom padding is the largest
        // because this is the last section.
        PctyHtmlText(
            text = diversityText,
            modifier = Modifier
                .padding(horizontal = spacing.space_3xl)
                .padding(bottom = spacing.space_3xl),
            linkStyle = urlSpanStyle,
            textStyle = legacyBody2Regular.copy(color = legacyTextLight),
            onUrlClick = { onUrlClick(it) },
        )
    }
}

/**
 * Kept at top level so one SpanStyle instance serves every composition instead of being rebuilt
 * each time.
 */
private val urlSpanStyle = SpanStyle(color = legacyTextLinkDefault)

/**
 * Renders across screen sizes in both light and dark themes, using the content composable because
 * the screen itself needs real navigators.
 */
@PreviewScreenSizes
@PreviewLightDark
@Composable
private fun SensitivityInfoPreview() {
    LegacyBrivivioTheme {
        // The sample diversity text includes markup and a link, and the no-op handler makes link
        // taps do nothing here.
        SensitivityInfoContent(
            sensitivityText = "Sensitive information, specifically information about one's health, sex life, ethnic origins, race, national origins, religion, criminal history, political affiliations and union membership, requires employees' explicit opt-in consent before the information may be used in any way. The reason for getting explicit consent from you is that sensitive personal data is identified in the GDPR as data that is \"not to be processed unless specific, informed, explicit consent is given\" (European Parliament, 2018b).",
            diversityText = "We want to create an inclusive work environment free from bias, prejudice and harassment. Your answers will contribute to more targeted diversity and inclusion initiatives. It is completely up to you whether you choose to answer these questions or not. If you have any questions or concerns please contact our Help Desk at 1-800-555-0100.<br><br>To learn more about our data privacy policy and the ways that we manage your information please go to our <a href=\\\"https://www.company.example/resources/legal\\\">Privacy Policy</a>.",
            onUrlClick = {},
        )
    }
}
