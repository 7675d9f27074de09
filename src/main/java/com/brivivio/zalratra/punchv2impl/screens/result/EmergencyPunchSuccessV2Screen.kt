/*
 * Shows a centered confirmation screen with a green checkmark, a title and a message, and a
 * dismiss control in two places. The public screen turns a ScreenNavigator into a single onClose
 * callback and hands it to a stateless content composable. The top bar's close icon and the bottom
 * button both invoke that same callback, so either one leaves the screen the same way. The preview
 * renders the content with a callback that does nothing.
 */
package com.brivivio.zalratra.punchv2impl.screens.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds

/**
 * Binds the content to navigation: closing calls navigateUp on the supplied navigator, returning
 * to the previous destination.
 */
@Composable
fun EmergencyPunchSuccessV2Screen(navigator: ScreenNavigator) {
    EmergencyPunchSuccessScreenContent(
        onClose = { navigator.navigateUp() },
    )
}

/**
 * Holds no state and receives only the close callback, so it can be rendered in previews or tests
 * without a navigator.
 */
@Composable
internal fun EmergencyPunchSuccessScreenContent(
    onClose: () -> Unit,
) {
    // Tests can find this screen by the offlinePunchSuccessScreen tag, so changing that id breaks
    // any lookup that uses it.
    PctyScaffold(
        modifier = Modifier
            .testTag(PunchV2TestIds.offlinePunchSuccessScreen)
            .wrapContentHeight()
            .fillMaxWidth(),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(id = com.brivivio.zalratra.punchv2.R.string.home_screen_punch_title_failure_next_step)
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onClose,
                    )
                },
                showDivider = true
            )
        },
        content = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // This spacer and the one at the end take equal weight, so they split the leftover
                // height evenly and the checkmark, texts and button sit centered between them.
                // Removing one pushes the group to the top or bottom.
                Spacer(modifier = Modifier.weight(1f))
                // Modifier order matters here: the gray circle is drawn over the full 96dp box,
                // and the padding applied afterwards insets the checkmark inside that circle by
                // space_3xl.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark_green),
                    contentDescription = stringResource(com.brivivio.zalratra.punchv2.R.string.image_description_punch_offline_success_checkmark),
                    modifier = Modifier
                        .background(legacyLightGray, CircleShape)
                        .size(96.dp)
                        .padding(spacing.space_3xl)
                )
                // Bottom padding is zero, so the gap below the title comes only from the message's
                // top padding of space_md.
                Text(
                    modifier = Modifier.padding(
                        start = spacing.space_2xl,
                        top = spacing.space_xl,
                        end = spacing.space_2xl,
                        bottom = 0.dp,
                    ),
                    text = stringResource(com.brivivio.zalratra.punchv2.R.string.offline_punch_success_title),
                    textAlign = TextAlign.Center,
                    style = legacyTypography.h6.copy(fontWeight = FontWeight.W700),
                )
                // Uses the same horizontal insets as the title, so both centered texts wrap at the
                // same width.
                Text(
                    modifier = Modifier.padding(
                        start = spacing.space_2xl,
                        top = spacing.space_md,
                        end = spacing.space_2xl,
                        bottom = 0.dp,
                    ),
                    text = stringResource(com.brivivio.zalratra.punchv2.R.string.offline_punch_success_message),
                    textAlign = TextAlign.Center,
                    style = legacyTypography.subtitle1,
                )
                // Reuses onClose, so this button and the top bar icon stay in step. Hug width
                // sizes the button to its label.
                PctyButton(
                    modifier = Modifier.padding(top = spacing.space_xl),
                    text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.dialog_dismiss_button_text),
                    type = PctyButtonType.Common.Default,
                    onClick = onClose,
                    width = PctyButtonWidth.Hug,
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    )
}

@Preview
@Composable
private fun EmergencyPunchSuccessScreenContentPreview() {
    // The legacy theme supplies the typography and color values that the content reads. The
    // trailing lambda is the onClose callback, left empty.
    LegacyBrivivioTheme {
        EmergencyPunchSuccessScreenContent {
        }
    }
}
