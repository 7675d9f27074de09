/*
 * Shows two banner variants for a failed profile data load, both built on PctyBanner with the same
 * general error message. The warning variant adds a retry button that only forwards the caller's
 * onRetryButtonClick, so any retry logic stays with the caller. The error variant offers no
 * action. Previews render each variant inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.profilehome

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.profile.R as ProfileR

/**
 * Warning variant: the button's fill and border both use the banner's warning color, so the dark
 * text is what gives the button its contrast.
 */
@Composable
fun ProfileDataWarningBanner(onRetryButtonClick: () -> Unit) {
    // The button's width(IntrinsicSize.Min) sizes it to its content's minimum intrinsic width
    // rather than stretching. RoundedCornerShape(50) rounds each corner by 50 percent of the
    // shorter side, which gives pill-shaped ends.
    PctyBanner(
        leadingIcon = painterResource(R.drawable.ic_warning),
        message = stringResource(ProfileR.string.profile_general_error),
        backgroundColor = legacyMessagingWarningMedium,
        button = {
            LegacyPctyOutlinedButton(
                text = stringResource(CoreR.string.components_button_retry),
                backgroundColor = legacyMessagingWarningMedium,
                onClick = onRetryButtonClick,
                contentColor = legacyTextDark,
                borderColor = legacyMessagingWarningMedium,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .padding(
                        start = spacing.space_lg,
                        end = spacing.space_md,
                    ),
                shape = RoundedCornerShape(50),
            )
        },
    )
}

/**
 * Same message as the warning variant, but with a filled info icon, the error color, white content
 * and no button, so the user gets no retry from this banner.
 */
@Composable
fun ProfileDataErrorBanner() {
    PctyBanner(
        leadingIcon = painterResource(R.drawable.ic_info_filled),
        message = stringResource(ProfileR.string.profile_general_error),
        backgroundColor = legacyMessagingErrorMedium,
        contentColor = legacyBackgroundWhite,
    )
}

@Preview(showBackground = true)
@Composable
private fun ProfileDataWarningBannerPreview() {
    LegacyBrivivioTheme {
        // The empty lambda means tapping Retry in the preview does nothing.
        ProfileDataWarningBanner(onRetryButtonClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun ProfileDataErrorBannerPreview() {
    LegacyBrivivioTheme {
        ProfileDataErrorBanner()
    }
}
