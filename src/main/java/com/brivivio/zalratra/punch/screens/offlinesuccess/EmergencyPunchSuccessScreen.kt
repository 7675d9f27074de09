/*
 * Shows a confirmation screen after a punch is recorded offline: a green checkmark, a title, a
 * message and a dismiss button, with a close icon in the top bar. The public entry point binds
 * navigation, and a private content composable lays out the visuals and takes a single click
 * lambda. The close icon and the dismiss button both call that lambda, so they leave the screen
 * the same way.
 */
package com.brivivio.zalratra.punch.screens.offlinesuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray as lightGray
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography as typography
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds

/**
 * Both the close icon and the dismiss button end in navigateUp, which pops this screen and returns
 * to the previous destination.
 */
@Composable
fun EmergencyPunchSuccessScreen(navigator: ScreenNavigator) {
    EmergencyPunchSuccessScreenContent(
        onClick = { navigator.navigateUp() }
    )
}

/**
 * Takes a plain lambda instead of the navigator, so the preview can render it with a no-op
 * handler.
 */
@Composable
private fun EmergencyPunchSuccessScreenContent(
    onClick: () -> Unit
) {
    // The test tag on the scaffold lets UI tests find this screen as a whole.
    PctyScaffold(
        modifier = Modifier
            .testTag(PunchTestIds.offlinePunchSuccessScreen)
            .wrapContentHeight()
            .fillMaxWidth(),
        topBar = {
            PctyTopBar(
                backgroundColor = Color.Transparent,
                title = {},
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_close),
                        onClick = onClick,
                        contentDescription = null
                    )
                }
            )
        },
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // This spacer and the matching one at the bottom have equal weight, so they split
                // any leftover column height evenly and the content block sits vertically centered
                // when the height is bounded.
                Spacer(Modifier.weight(1f))

                // Modifier order matters: the circular background is drawn before the padding, so
                // the light gray circle fills the whole dimen_24 box and the checkmark is inset by
                // dimen_6 inside it.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_green),
                    contentDescription = stringResource(
                        id = com.brivivio.zalratra.punch.R.string.image_description_punch_offline_success_checkmark
                    ),
                    modifier = Modifier
                        .background(color = lightGray, shape = CircleShape)
                        .size(dimensionResource(id = R.dimen.dimen_24))
                        .padding(dimensionResource(id = R.dimen.dimen_6))
                )

                // The title and message strings come from the punch module's R, so they are fully
                // qualified. The imported R belongs to corepresentation and supplies only the
                // drawables, dimensions and button text.
                Text(
                    text = stringResource(id = com.brivivio.zalratra.punch.R.string.offline_punch_success_title),
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.dimen_5),
                        top = dimensionResource(id = R.dimen.dimen_4),
                        end = dimensionResource(id = R.dimen.dimen_5)
                    ),
                    textAlign = TextAlign.Center,
                    style = typography.h6.copy(fontWeight = FontWeight.Bold)
                )

                // The top padding here is smaller than the title's, so the message stays close
                // beneath the heading.
                Text(
                    text = stringResource(id = com.brivivio.zalratra.punch.R.string.offline_punch_success_message),
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.dimen_5),
                        top = dimensionResource(id = R.dimen.dimen_2),
                        end = dimensionResource(id = R.dimen.dimen_5)
                    ),
                    textAlign = TextAlign.Center,
                    style = typography.subtitle1
                )

                // Shares the close icon's onClick, so dismissing through the button and through
                // the icon behaves identically. Its wide side padding makes the button narrower
                // than the text above.
                PctyButtonSecondary(
                    onClick = onClick,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.dimen_15),
                        top = dimensionResource(id = R.dimen.dimen_4),
                        end = dimensionResource(id = R.dimen.dimen_15)
                    ),
                    text = stringResource(id = R.string.dialog_dismiss_button_text)
                )

                // Balances the top spacer, which keeps the content centered.
                Spacer(Modifier.weight(1f))
            }
        }
    )
}

/**
 * The preview wraps the content in BrivivioTheme so it renders with the app theme, and it passes
 * an empty click handler.
 */
@Preview
@Composable
private fun EmergencyPunchSuccessScreenContentPreview() {
    BrivivioTheme {
        EmergencyPunchSuccessScreenContent(
            onClick = {}
        )
    }
}
