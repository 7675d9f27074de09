/*
 * Shows a full-screen failure message after a punch attempt, with a title, a body message and an
 * OK button. PunchFailureScreen resolves the title and message, using string resources when the
 * caller passes null, and binds the navigator's navigateUp as the single dismiss action.
 * PunchFailureScreenContent takes only plain strings and a callback, so the preview can render it
 * without a navigator. The back arrow, the close icon and the OK button all run that same
 * callback, so every exit leaves the screen the same way.
 */
package com.brivivio.zalratra.punch.screens.punchfailure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.ButtonWidthType
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite as backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography as typography
import com.brivivio.zalratra.punch.R

/**
 * Takes nullable texts so callers can supply a specific failure reason or fall back to the generic
 * wording.
 */
@Composable
fun PunchFailureScreen(navigator: ScreenNavigator, titleText: String?, messageText: String?) {
    // Only null triggers the fallback; any non-null string, even a blank one, is shown as given.
    val title = titleText ?: stringResource(R.string.home_screen_punch_title_failure)
    val message = messageText ?: stringResource(R.string.punch_failure_message)
    PunchFailureScreenContent(
        titleText = title,
        messageText = message,
        onClick = navigator::navigateUp,
    )
}

/**
 * Stateless layout: everything it shows or does comes from its three parameters.
 */
@Composable
private fun PunchFailureScreenContent(titleText: String, messageText: String, onClick: () -> Unit) {
    // The top bar's title slot is empty because the title is drawn in the body instead.
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                title = {},
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = onClick) },
                actions = {
                    PctyTopBarActionIcon(
                        painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_close),
                        onClick = onClick,
                        contentDescription = null
                    )
                }
            )
        }
    ) {
        // The Column fills the scaffold content area and paints it with the legacy white
        // background behind the texts.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one at the end have equal weight, so they split the leftover
            // height evenly and centre the title, message and button vertically, even though the
            // arrangement is Top.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_5),
                    top = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4),
                    end = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_5)
                ),
                text = titleText,
                style = typography.h6.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center
            )
            // Uses a smaller top gap (dimen_2) than the title (dimen_4), which keeps the message
            // close under its heading.
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_5),
                    top = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_2),
                    end = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_5),
                ),
                text = messageText,
                style = typography.subtitle1,
                textAlign = TextAlign.Center,
            )
            // Confirms and dismisses through the same callback as the top-bar icons.
            PctyButtonSecondary(
                onClick = onClick,
                modifier = Modifier.padding(top = dimensionResource(id = com.brivivio.zalratra.corepresentation.R.dimen.dimen_4)),
                text = stringResource(com.brivivio.zalratra.corepresentation.R.string.ok),
                widthType = ButtonWidthType.MinDefault()
            )
            // Matching weight to the first spacer; without it the content would sit at the bottom.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Renders the default resource strings with a no-op click, so no navigator is needed.
 */
@Preview
@Composable
private fun PunchFailureScreenContentPreview() {
    BrivivioTheme {
        PunchFailureScreenContent(
            titleText = stringResource(R.string.home_screen_punch_title_failure),
            messageText = stringResource(R.string.punch_failure_message),
            onClick = {}
        )
    }
}
