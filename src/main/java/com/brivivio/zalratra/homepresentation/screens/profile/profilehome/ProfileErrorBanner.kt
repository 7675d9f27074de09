/*
 * Builds two profile-screen banners on the shared PctyBanner component: a warning banner with a
 * retry button and an error banner with no action. The caller supplies the retry handler, which
 * the warning banner passes unchanged to the button's onClick. Neither banner holds state, so the
 * caller decides when each one is shown. Two previews render each banner inside BrivivioTheme.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.profilehome

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedButton
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.MessagingErrorMedium
import com.brivivio.zalratra.corepresentation.theme.MessagingWarningMedium
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.homepresentation.R

@Composable
fun ProfileDataWarningBanner(onRetryButtonClick: () -> Unit) {
    // The warning banner uses MessagingWarningMedium for both the container and the button border,
    // so the outline matches the banner. Each tap calls onRetryButtonClick once; the banner never
    // retries on its own.
    PctyBanner(
        contentPainter = painterResource(id = CoreR.drawable.ic_warning),
        labelText = stringResource(R.string.profile_banner_msg_network_error),
        containerColor = MessagingWarningMedium,
        buttonContent = {
            PctyOutlinedButton(
                text = stringResource(CoreR.string.components_button_retry),
                borderColor = MessagingWarningMedium,
                textColor = TextDark,
                shape = RoundedCornerShape(50),
                onClick = onRetryButtonClick,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .padding(
                        start = dimensionResource(CoreR.dimen.dimen_3),
                        end = dimensionResource(CoreR.dimen.dimen_2)
                    ),
            )
        },
    )
}

@Composable
fun ProfileDataErrorBanner() {
    // There is no buttonContent, so this banner offers no action. Here contentContainerColor is
    // set to BackgroundWhite, while the warning banner keeps PctyBanner's default.
    PctyBanner(
        contentPainter = painterResource(id = CoreR.drawable.ic_info),
        labelText = stringResource(R.string.profile_banner_msg_failed_load),
        containerColor = MessagingErrorMedium,
        contentContainerColor = BackgroundWhite
    )
}

/**
 * Previews are referenced only by tooling, hence the unused suppression. BrivivioTheme supplies
 * the app's colors and typography.
 */
@Composable
@Preview(showBackground = true)
@Suppress("unused")
private fun ProfileDataWarningBannerPreview() {
    BrivivioTheme {
        ProfileDataWarningBanner(onRetryButtonClick = {})
    }
}

@Composable
@Preview(showBackground = true)
@Suppress("unused")
private fun ProfileDataErrorBannerPreview() {
    // Previews the error banner on its own; it takes no callback because it has no button.
    BrivivioTheme {
        ProfileDataErrorBanner()
    }
}
