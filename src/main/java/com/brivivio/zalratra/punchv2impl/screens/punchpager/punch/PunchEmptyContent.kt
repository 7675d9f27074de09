/*
 * Renders the empty state of the punch page as a column with an optional warning callout, an image
 * and a centered title. The afterRejection flag only decides whether the callout appears. The
 * image and title each take weight 1f, so they split the height that is left after the callout and
 * the gaps. Two previews show the content with and without the callout.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.R as PlmR

@Composable
internal fun PunchEmptyContent(afterRejection: Boolean) {
    // The test tag lets UI tests find the empty page, and space_3xl separates every child.
    Column(
        modifier = Modifier
            .testTag(PunchV2TestIds.pageContentEmpty)
            .fillMaxSize()
            .padding(spacing.space_lg),
        verticalArrangement = Arrangement.spacedBy(spacing.space_3xl, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The callout keeps its own natural height, so showing it shrinks the space the weighted
        // image and title share.
        if (afterRejection) {
            PctyCallout(
                stringResource(R.string.punch_empty_after_rejection_modal_callout_message),
                type = CalloutType.Warning(DesignSystemR.drawable.ic_warning),
            )
        }
        // It is decorative, with a null contentDescription, so accessibility services skip it.
        Image(
            painter = painterResource(PlmR.drawable.image_punch_locked),
            contentDescription = null,
            modifier = Modifier.weight(1f),
        )
        Text(
            text = stringResource(R.string.punch_punch_empty_state_title),
            modifier = Modifier.weight(1f),
            color = legacyTextLight,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

/**
 * Preview of the content without the callout, inside the legacy theme.
 */
@Preview
@Composable
private fun PunchEmptyContentPreview() {
    LegacyBrivivioTheme {
        PunchEmptyContent(false)
    }
}

/**
 * Preview with the after-rejection warning callout shown above the image.
 */
@Preview
@Composable
private fun PunchEmptyContentWithBannerPreview() {
    LegacyBrivivioTheme {
        PunchEmptyContent(true)
    }
}
