/*
 * Two composables for a badge picker: a search field and the message shown when a search finds
 * nothing. Neither holds state of its own. The caller owns the search text, receives each edit
 * through the callback, and decides when to show the empty-result message.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerEmptyMessage
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R

@Composable
fun BadgePickerSearchBar(
    searchValue: String,
    onSearchValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    PctyInputSearch(
        value = searchValue,
        onValueChange = onSearchValueChange,
        modifier = modifier.padding(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md
        ),
        placeholder = stringResource(R.string.rnr_badge_picker_search_hint),
    )
}

@Composable
fun BadgePickerEmptyResultMessage(modifier: Modifier = Modifier) {
    // spacedBy puts space_xl between the image and the message, with no extra gap above or below
    // them.
    Column(
        modifier = modifier.padding(vertical = spacing.space_md),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_recognitions_empty),
            contentDescription = null
        )
        PctyPickerEmptyMessage(R.string.rnr_badge_picker_search_empty_result)
    }
}
