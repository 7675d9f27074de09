/*
 * Shows a note's text under a title bar whose close button navigates up. The public entry turns a
 * ScreenNavigator into an onClose lambda for the private overload, which builds the scaffold and
 * passes the text to Content. The two preview functions skip the navigator and call the private
 * overload directly with generated placeholder text of different lengths.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.note

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Shares its name with the private overload; the second parameter's type (ScreenNavigator versus a
 * lambda) decides which one a call resolves to.
 */
@Composable
fun NoteScreen(note: String, navigator: ScreenNavigator) = NoteScreen(
    note = note,
    onClose = navigator::navigateUp,
)

@Composable
private fun NoteScreen(
    note: String,
    onClose: () -> Unit,
) = PctyScaffold(
    backgroundColor = colors.background.primary,
    topBar = {
        PctyTitleBar(
            text = PctyTitleBarText.Title(stringResource(id = R.string.calendar_note_screen_title)),
            trailing = {
                PctyCloseButton(onClick = onClose)
            }
        )
    },
) {
    Content(note = note)
}

@Composable
private fun Content(note: String) {
    // Padding comes after verticalScroll, so the horizontal inset lies inside the scrolling area
    // and moves with the text.
    Text(
        text = note,
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = spacing.space_xl,
            ),
        color = colors.content.primary,
        style = typography.body.base,
    )
}

@Composable
fun NoteScreenLongPreview() {
    // A 200-word LoremIpsum makes the text long enough to need scrolling.
    NoteScreen(
        note = LoremIpsum(200).asCoherentText(),
        onClose = {},
    )
}

@Composable
fun NoteScreenShortPreview() {
    // A 15-word LoremIpsum gives the short, non-scrolling case.
    NoteScreen(
        note = LoremIpsum(15).asCoherentText(),
        onClose = {},
    )
}
