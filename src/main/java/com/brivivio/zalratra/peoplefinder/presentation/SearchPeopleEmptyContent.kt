/*
 * Shows the placeholder used when a people search finds nothing: an image above a message, spaced
 * with the design system's spacing values and given a test tag. A preview renders it with the
 * default text inside the legacy theme.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.R

@Composable
fun SearchPeopleEmptyContent(@StringRes emptyText: Int = R.string.people_finder_empty_state) {
    PctyEmptyStatePlaceholder(
        message = stringResource(id = emptyText),
        modifier = Modifier
            .padding(vertical = spacing.space_6xl)
            .testTag(PeopleFinderTestIds.emptySearchResult),
        type = EmptyStateType.Small(
            imageResourceId = com.brivivio.zalratra.corepresentation.R.drawable.img_co_workers,
        ),
        messagePaddingValues = PaddingValues(
            start = spacing.space_4xl,
            top = spacing.space_3xl,
            end = spacing.space_4xl
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun SearchPeopleEmptyContentPreview() {
    LegacyBrivivioTheme {
        SearchPeopleEmptyContent()
    }
}
