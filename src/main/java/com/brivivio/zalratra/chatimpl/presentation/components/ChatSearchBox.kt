/*
 * Renders the recipient bar of a new-chat screen: a localized "to" label followed by a
 * horizontally scrolling row. That row holds one chip per selected contact, then a search field.
 * Neither composable keeps query or selection state; the caller passes the current text and
 * selected list, and gets edits, chip taps and backspace-on-empty back through callbacks. Inside
 * the input, one FocusRequester is shared by the autofocus helper and the text field. A
 * BringIntoViewRequester scrolls the row so the field stays visible once chips push it past the
 * edge.
 */
package com.brivivio.zalratra.chatimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.chat.R
import com.brivivio.zalratra.chatimpl.presentation.models.EmployeeSearchItemUi
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlueberry400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch

/**
 * The fixed legacy row height keeps the bar the same height however many contacts are selected,
 * because extra chips scroll sideways instead of wrapping.
 */
@Composable
fun ChatSearchBox(
    selectedContacts: List<EmployeeSearchItemUi>,
    searchValue: String,
    onBackspaceClick: () -> Unit,
    onChipClick: (EmployeeSearchItemUi) -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(LegacyRowHeight.default)
            .background(legacyBackgroundWhite),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label has no end padding; the gap before the chips comes from the start padding on
        // the scrolling row in SearchBoxInput.
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl,
            ),
            text = stringResource(id = R.string.new_chat_title_to),
            style = legacyBody1Regular.copy(
                color = legacyTextLight,
            ),
        )

        // Arguments are passed by position, so they follow SearchBoxInput's parameter order, where
        // the chip and backspace callbacks sit the other way round from ChatSearchBox.
        SearchBoxInput(
            selectedContacts,
            searchValue,
            onChipClick,
            onBackspaceClick,
            onValueChange,
        )
    }
}

@Composable
private fun SearchBoxInput(
    selectedContacts: List<EmployeeSearchItemUi>,
    searchValue: String,
    onChipClick: (EmployeeSearchItemUi) -> Unit,
    onBackspaceClick: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    // The scope belongs to this composition, so a pending bringIntoView is cancelled when the
    // input leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember {
        BringIntoViewRequester()
    }

    // Remembered so the same instance survives recomposition; PctyAutofocus and the field's
    // focusRequester modifier must share it for the helper to reach this field.
    val focusRequester = remember { FocusRequester() }

    // fillMaxWidth plus horizontalScroll lets the chips and field together grow wider than the
    // screen, which then scrolls rather than clipping.
    Row(
        modifier = Modifier
            .padding(vertical = spacing.space_lg)
            .padding(start = spacing.space_md)
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chips appear in list order; an empty list draws none and leaves the field's
            // placeholder enabled.
            selectedContacts.forEach {
                ChatRecipientChip(
                    item = it,
                    onChipClick = onChipClick,
                    modifier = Modifier.padding(end = spacing.space_md),
                )
            }
        }

        PctyAutofocus(focusRequester = focusRequester)

        // The hint shows only while no contacts are selected, so an empty query next to chips
        // shows nothing; the 24 dp height cap keeps the field inside the fixed-height bar.
        PctyInputTextField(
            modifier = Modifier
                .focusRequester(focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent {
                    // Runs on every focus event, gained or lost, inside a coroutine because
                    // bringIntoView suspends until the scroll completes.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
                // Backspace on a blank query is reported to the caller; the key event is consumed either way
                .onKeyEvent { keyEvent ->
                    when (keyEvent.key) {
                        Key.Backspace -> {
                            if (searchValue.isBlank()) onBackspaceClick()
                            true
                        }
                        else -> false
                    }
                }

                .fillMaxWidth()
                .heightIn(max = 24.dp),
            value = searchValue,
            placeholder = stringResource(id = R.string.people_finder_new_chat_search_hint),
            showPlaceholder = selectedContacts.isEmpty(),
            style = legacyBody1Regular.copy(color = legacyTextDark),
            placeholderStyle = legacyBody1Regular.copy(color = legacyTextDisabled),
            cursorColor = legacyBlueberry400,
            onValueChange = onValueChange,
        )
    }
}

/**
 * Sample with one selected contact and the query "Sam", so a chip and typed text both render and
 * the placeholder stays hidden.
 */
@Composable
private fun ChatSearchBoxPreview() {
    LegacyBrivivioTheme {
        ChatSearchBox(
            listOf(
                EmployeeSearchItemUi(
                    id = "EMP-0001",
                    name = "Jane Doe",
                    initials = "JD",
                    companyId = "",
                    captionText = UiText.DynamicString("jane.doe@example.com"),
                    jobTitle = null,
                    isMe = false,
                    isTerminated = false,
                ),
            ),
            "Sam",
            onBackspaceClick = {},
            onValueChange = {},
            onChipClick = {},
        )
    }
}
