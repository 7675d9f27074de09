/*
 * Renders the recipient bar for a new chat: a label, then a horizontally scrolling row of
 * selected-contact chips followed by a search field. ChatSearchBox lays out the label and passes
 * every value and callback straight to SearchBoxInput, which owns the focus, scroll and keyboard
 * state. The caller holds both the search text and the contact list; this code only reports
 * typing, chip clicks and backspace-on-empty back through callbacks and never changes either
 * itself. On entering composition the field takes focus after a short delay and shows the soft
 * keyboard, which it hides again when it leaves.
 */
package com.brivivio.zalratra.chatpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.chatpresentation.models.EmployeeSearchItemUi
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.blueberry400
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textDisabled
import com.brivivio.zalratra.corepresentation.theme.textLight

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.brivivio.zalratra.chatpresentation.R as ChatR

@Composable
internal fun ChatSearchBox(
    selectedContacts: List<EmployeeSearchItemUi>,
    searchValue: String,
    onBackspaceClick: () -> Unit,
    onChipClick: (EmployeeSearchItemUi) -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bar's height is fixed by dimen_14, and the label and input are centred vertically inside
    // it.
    Row(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.dimen_14))
            .background(backgroundWhite),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_4),
                top = dimensionResource(id = R.dimen.dimen_4),
                bottom = dimensionResource(id = R.dimen.dimen_4)
            ),
            text = stringResource(id = ChatR.string.new_chat_title_to),
            style = body1Regular.copy(color = textLight)
        )
        // No modifier is passed, so the input's size comes from the modifiers SearchBoxInput sets
        // on itself.
        SearchBoxInput(
            selectedContacts = selectedContacts,
            searchValue = searchValue,
            onChipClick = onChipClick,
            onBackspaceClick = onBackspaceClick,
            onValueChange = onValueChange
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
    // This scope lives as long as this composition and serves both the focus-driven scrolling and
    // the initial focus request below.
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Chips and field scroll together as one row, so many chips can push the field past the
    // visible width.
    Row(
        modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen.dimen_3))
            .padding(start = dimensionResource(id = R.dimen.dimen_2))
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One chip per selected contact, in list order; with an empty list nothing is drawn
            // and the field starts at the left.
            for (contact in selectedContacts) {
                ChatRecipientChip(
                    data = contact,
                    onChipClick = onChipClick,
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.dimen_2))
                )
            }
        }

        PctyInputTextField(
            value = searchValue,
            modifier = Modifier
                .focusRequester(focusRequester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent {
                    // Any focus event, gained or lost, launches a scroll that brings the field
                    // back into view within the horizontally scrolled row, for example after chips
                    // have pushed it off-screen.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
                .onKeyEvent { keyEvent ->
                    // Backspace in an empty field removes a selected contact instead
                    if (keyEvent.key == Key.Backspace) {
                        // isBlank treats whitespace-only text as empty, so with a value of "  " a
                        // Backspace triggers onBackspaceClick.
                        if (searchValue.isBlank()) {
                            onBackspaceClick()
                        }
                        // Every Backspace event is reported as consumed, whether or not
                        // onBackspaceClick ran; all other keys return false and keep propagating.
                        true
                    } else {
                        false
                    }
                }
                .fillMaxWidth()
                .heightIn(max = dimensionResource(id = R.dimen.dimen_6)),
            placeholder = stringResource(id = ChatR.string.people_finder_new_chat_search_hint),
            showPrefix = selectedContacts.isEmpty(),
            textStyle = body1Regular.copy(color = textDark),
            placeholderStyle = body1Regular.copy(color = textDisabled),
            cursorColor = blueberry400,
            onValueChange = { onValueChange(it) }
        )
    }

    // The key is a remembered FocusRequester, so the effect runs once each time this input enters
    // composition.
    DisposableEffect(focusRequester) {
        coroutineScope.launch {
            // Waiting before requestFocus lets the composition that attaches the focusRequester
            // modifier be applied first.
            delay(100)
            focusRequester.requestFocus()
            keyboardController?.show()
        }

        // The keyboard is hidden when the input leaves composition; with no controller available,
        // both show and hide are skipped.
        onDispose {
            keyboardController?.hide()
        }
    }
}

@Composable
@ThemeModePreviews
private fun ChatSearchBoxPreview() {
    // The theme wraps empty content, so this preview draws no search box.
    BrivivioTheme {}
}
