/*
 * Renders a vertically centered confirmation with a green checkmark in a gray circle, a bold
 * title, a message and a dismiss button under a top bar with a close icon. The public entry point
 * takes a ScreenNavigator and passes its navigateUp as the one close callback. The top-bar icon
 * and the bottom button both use that callback, so they leave the screen the same way. The content
 * composable needs only that lambda, which lets the preview draw it with a no-op and no navigator.
 */
package com.brivivio.zalratra.punchimpl.screens.result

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
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.punch.R as PunchR

@Composable
fun EmergencyPunchSuccessScreen(navigator: ScreenNavigator) {
    // The method reference is bound to this navigator, so each call of onClose performs a single
    // navigateUp on it.
    EmergencyPunchSuccessScreenContent(onClose = navigator::navigateUp)
}

@Composable
internal fun EmergencyPunchSuccessScreenContent(onClose: () -> Unit) {
    // The test tag lets UI tests locate this screen by the id in PunchTestIds. The scaffold fills
    // the width and takes only the height its content needs.
    PctyScaffold(
        modifier = Modifier
            .testTag(PunchTestIds.offlinePunchSuccessScreen)
            .wrapContentHeight()
            .fillMaxWidth(),
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = ComposableSingletonsEmergencyPunchSuccessScreenKt.topBarTitle,
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onClose
                    )
                }
            )
        }
    ) {
        // The weighted Spacers at the top and bottom split any leftover height equally, which
        // keeps the block midway between them. Arrangement.Top only shows when there is no spare
        // height left.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.weight(1f))

            // Modifier order matters here. The gray circle is painted across the full 96dp box,
            // and the padding applied after size then shrinks the checkmark inside that circle.
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark_green),
                contentDescription = stringResource(id = PunchR.string.image_description_punch_offline_success_checkmark),
                modifier = Modifier
                    .background(color = legacyLightGray, shape = CircleShape)
                    .size(96.dp)
                    .padding(spacing.space_3xl)
            )

            // The title gets a larger top gap than the message, which separates it more from the
            // image than the message is from the title. The matching start and end padding keeps
            // centered text off the edges.
            Text(
                modifier = Modifier.padding(
                    start = spacing.space_2xl,
                    top = spacing.space_xl,
                    end = spacing.space_2xl
                ),
                text = stringResource(id = PunchR.string.offline_punch_success_title),
                textAlign = TextAlign.Center,
                style = legacyTypography.h6.copy(fontWeight = FontWeight.Bold)
            )

            Text(
                modifier = Modifier.padding(
                    start = spacing.space_2xl,
                    top = spacing.space_md,
                    end = spacing.space_2xl
                ),
                text = stringResource(id = PunchR.string.offline_punch_success_message),
                textAlign = TextAlign.Center,
                style = legacyTypography.subtitle1
            )

            // The button reuses the same onClose as the top-bar icon, so dismissing from either
            // place behaves the same.
            PctyButton(
                text = stringResource(id = CoreR.string.dialog_dismiss_button_text),
                type = PctyButtonType.Common.Default,
                onClick = onClose,
                modifier = Modifier.padding(top = spacing.space_xl)
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The preview renders the content inside LegacyBrivivioTheme with a no-op close, so tapping in the
 * preview does nothing.
 */
@Preview
@Composable
private fun EmergencyPunchSuccessScreenContentPreview() = LegacyBrivivioTheme {
    EmergencyPunchSuccessScreenContent(onClose = {})
}
