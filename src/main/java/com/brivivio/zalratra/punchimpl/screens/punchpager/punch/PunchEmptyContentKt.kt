/*
 * Draws the empty state of the punch page: a full-size, padded, centered column with a decorative
 * image and a centered title, tagged for UI tests. When afterRejection is true, a warning callout
 * sits above them. Two previews render both variants inside the legacy theme.
 */
@file:JvmName("PunchEmptyContentKt")

package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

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
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R

@Composable
fun PunchEmptyContent(
    afterRejection: Boolean,
) {
    // spacedBy puts space_3xl between each pair of children. With the callout there are two gaps,
    // and without it there is one.
    Column(
        modifier = Modifier
            .testTag(PunchTestIds.pageContentEmpty)
            .fillMaxSize()
            .padding(spacing.space_lg),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_3xl,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The callout has no weight, so it keeps its measured height. The image and title then
        // share whatever height is left.
        if (afterRejection) {
            PctyCallout(
                text = stringResource(R.string.punch_empty_after_rejection_modal_callout_message),
                type = CalloutType.Warning(com.brivivio.zalratra.designsystem.R.drawable.ic_warning),
            )
        }
        // A null contentDescription leaves the image out of accessibility announcements. Weight 1
        // gives it half of the height left after the callout and the gaps.
        Image(
            painter = painterResource(com.brivivio.zalratra.punchimpl.R.drawable.image_punch_locked),
            contentDescription = null,
            modifier = Modifier.weight(1f)
        )
        // Its weight of 1 matches the image's, so the title gets the other half of that height.
        // Its text is centered inside that area.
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
 * Preview of the plain empty state, which has no callout.
 */
@Preview(showBackground = true)
@Composable
private fun PunchEmptyContentPreview() {
    LegacyBrivivioTheme {
        PunchEmptyContent(afterRejection = false)
    }
}

/**
 * Preview of the variant shown after a rejection, which adds the warning callout above the image.
 */
@Preview(showBackground = true)
@Composable
private fun PunchEmptyContentWithBannerPreview() {
    LegacyBrivivioTheme {
        PunchEmptyContent(afterRejection = true)
    }
}
