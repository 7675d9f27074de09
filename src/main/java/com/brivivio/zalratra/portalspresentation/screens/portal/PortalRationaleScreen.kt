/*
 * Renders a stateless explanation screen: a top bar with the caller's title and a back icon, then
 * a lock image, a description and a primary sign-in button centered in the body. The caller
 * supplies the title and both callbacks, so all navigation and sign-in handling happens outside
 * this composable. The preview wraps it in the legacy theme with no-op callbacks.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PortalRationaleScreen(
    title: String,
    onSignInButtonClick: () -> Unit,
    onNavigateUp: () -> Unit
) {
    // The title and back icon both use the theme's surface color, drawn over the fixed graphite
    // bar background. The back icon sits in the actions slot and has a null content description,
    // so it carries no spoken label.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    PctyTopBarTextLabel(
                        text = title,
                        color = MaterialTheme.colors.surface
                    )
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null,
                        tint = MaterialTheme.colors.surface,
                        onClick = onNavigateUp
                    )
                },
            )
        }
    ) {
        // The column fills the padded screen, and spacedBy with CenterVertically keeps the image,
        // text and button together as one block in the vertical middle, with space_2xl between
        // each child, however tall the screen is.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing.space_4xl),
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_2xl,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = CoreR.drawable.img_lock),
                contentDescription = stringResource(id = CoreR.string.security_rationale_screen_image_content_description)
            )

            // The description is centered so its wrapped lines line up under the centered image.
            Text(
                text = stringResource(CoreR.string.security_rationale_screen_description),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )

            // The click goes straight to onSignInButtonClick, with no local state or checks before
            // it.
            PctyButton(
                text = stringResource(id = CoreR.string.security_rationale_screen_button),
                type = PctyButtonType.Common.Primary,
                onClick = onSignInButtonClick
            )
        }
    }
}

@Composable
@Preview
private fun SecurityRationaleScreenPreview() {
    // The theme wrapper gives MaterialTheme's colors and typography, used for the bar tints and
    // body text, the app's legacy values in the preview.
    LegacyBrivivioTheme {
        PortalRationaleScreen(
            title = "Portal name",
            onSignInButtonClick = {},
            onNavigateUp = {}
        )
    }
}
