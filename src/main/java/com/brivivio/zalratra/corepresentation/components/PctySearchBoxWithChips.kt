/*
 * Draws a one-row search bar: a magnifying-glass icon, then a horizontally scrollable strip of
 * selected chips, then a text field for the query. The public composable fixes the height and
 * white background and passes every value and callback on to the private input composable. The
 * caller owns the chip list and query text; the input keeps only its own scroll, focus and
 * bring-into-view state across recompositions. The field is focused by PctyAutofocus, and each
 * focus event scrolls it into view so it stays visible past a long row of chips.
 */
package com.brivivio.zalratra.corepresentation.components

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
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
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

@Composable
fun <T : SearchChip> PctySearchBoxWithChips(
    selectedContacts: List<T>,
    searchValue: String,
    searchHint: String,
    onBackspaceClick: () -> Unit,
    onChipClick: (T) -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Row sets the height, so the inner padded, scrollable row and the text field's
    // height cap must fit inside it.
    Row(
        modifier = modifier
            .height(LegacyRowHeight.default)
            .background(color = legacyBackgroundWhite),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_magnifying_glass),
            contentDescription = null,
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_md,
                bottom = spacing.space_md
            ),
            tint = legacyTextLight
        )
        // The arguments follow the private function's own order, where onChipClick comes before
        // onBackspaceClick.
        SearchBoxInput(selectedContacts, searchValue, searchHint, onChipClick, onBackspaceClick, onValueChange)
    }
}

@Composable
private fun <T : SearchChip> SearchBoxInput(
    selectedContacts: List<T>,
    searchValue: String,
    searchHint: String,
    onChipClick: (T) -> Unit,
    onBackspaceClick: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // This scope is needed because bringIntoView is a suspend function and cannot run directly
    // inside the focus callback.
    val coroutineScope = rememberCoroutineScope()
    // Both requesters are remembered so that the same instances stay attached to the text field's
    // modifiers on every recomposition.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val requester = remember { FocusRequester() }
    Row(
        modifier = Modifier
            .padding(vertical = spacing.space_lg)
            .padding(start = spacing.space_md)
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .testTag(ComponentsTestIds.searchBoxScrollableContainer),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
            // The list index goes into each test tag, so tests find chips by position: the second
            // chip is tagged with searchBoxChip(1).
            selectedContacts.forEachIndexed { index, searchChip ->
                PctySearchBoxChip(
                    item = searchChip,
                    modifier = Modifier
                        .padding(end = spacing.space_md)
                        .testTag(ComponentsTestIds.searchBoxChip(index)),
                    onChipClick = onChipClick
                )
            }
        }

        // PctyAutofocus receives the same requester that is attached to the text field below,
        // which is how the field gets its initial focus.
        PctyAutofocus(requester)
        PctyInputTextField(
            value = searchValue,
            onValueChange = onValueChange,
            modifier = Modifier
                .focusRequester(requester)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent {
                    // This runs on every focus event, including loss of focus, so a scroll into
                    // view is requested each time the focus state changes.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
                // Backspace is consumed; on a blank query it is forwarded to onBackspaceClick
                .onKeyEvent {
                    if (it.key == Key.Backspace) {
                        // Only KeyDown fires the callback, so one press calls it once. A query of
                        // "" or "  " counts as blank, but "a" does not.
                        if (searchValue.isBlank() && it.type == KeyEventType.KeyDown) {
                            onBackspaceClick.invoke()
                        }
                        // Returning true marks every Backspace event as handled, KeyUp included,
                        // even when the callback does not fire.
                        true
                    } else {
                        // Any other key is left unhandled, so it is passed on for normal
                        // processing.
                        false
                    }
                }
                .weight(1f)
                .heightIn(max = 24.dp)
                .testTag(ComponentsTestIds.inputSearchTextField),
            style = legacyBody1Regular.copy(color = legacyTextDark),
            placeholderStyle = legacyBody1Regular.copy(color = legacyTextDisabled),
            placeholder = searchHint,
            showPlaceholder = selectedContacts.isEmpty(),
            cursorColor = legacyBlueberry400
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ChatSearchBoxPreview() {
    LegacyBrivivioTheme {
        // With one chip and the non-blank query "adn", the preview shows no placeholder, and
        // Backspace would not reach onBackspaceClick.
        PctySearchBoxWithChips(
            selectedContacts = listOf(SearchChipModel("1", "Sample Person")),
            searchValue = "adn",
            searchHint = "Search for contacts",
            onBackspaceClick = {},
            onChipClick = {},
            onValueChange = {},
        )
    }
}
