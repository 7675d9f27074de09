/*
 * Renders PctyAnnouncementsCard once for each item count it handles: two items, one and none. Each
 * case is its own private preview under @DevicePreviews, inside LegacyBrivivioTheme. The state is
 * built inline rather than taken from a shared mock. Any change to the constructors of
 * AnnouncementItemUiState, EmployeeUiState or ImageUiState must therefore be repeated for every
 * item here. Both click callbacks are empty lambdas in all three previews.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.utils.visibility
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.EmployeeUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImageUiState

/**
 * Two items: the full list with the view-all button and no placeholder.
 */
@DevicePreviews
@Composable
private fun PctyAnnouncementsCardPreview() = LegacyBrivivioTheme {
    // Both items use the same placeholder "value" for id, title and subtitle, so only the employee
    // names and initials tell them apart. fullName and url are empty strings, while initials are
    // passed outright instead of being derived from the names.
    PctyAnnouncementsCard(
        data = AnnouncementsUiState(
            items = listOf(
                AnnouncementItemUiState(
                    id = "value",
                    title = "value",
                    subtitle = "value",
                    employee = EmployeeUiState(
                        firstName = "Alex",
                        lastName = "Sample",
                        fullName = "",
                        image = ImageUiState(
                            url = "",
                            initials = "AS"
                        )
                    )
                ),
                AnnouncementItemUiState(
                    id = "value",
                    title = "value",
                    subtitle = "value",
                    employee = EmployeeUiState(
                        firstName = "Sam",
                        lastName = "Example",
                        fullName = "",
                        image = ImageUiState(
                            url = "",
                            initials = "SE"
                        )
                    )
                )
            )
        ),
        onItemClick = {},
        onViewAllButtonClick = {}
    )
}

/**
 * One item: shows the invisible-height placeholder row below the real one.
 */
@DevicePreviews
@Composable
private fun PctyAnnouncementsCardSingleItemPreview() = LegacyBrivivioTheme {
    // Readable title and subtitle text make the one real row easy to tell apart from the
    // placeholder row beneath it. The employee fields follow the same pattern as the two-item
    // preview.
    PctyAnnouncementsCard(
        data = AnnouncementsUiState(
            items = listOf(
                AnnouncementItemUiState(
                    id = "id",
                    title = "here's an announcement",
                    subtitle = "sent yesterday",
                    employee = EmployeeUiState(
                        firstName = "Alex",
                        lastName = "Sample",
                        fullName = "",
                        image = ImageUiState(
                            url = "",
                            initials = "AS"
                        )
                    )
                )
            )
        ),
        onItemClick = {},
        onViewAllButtonClick = {}
    )
}

/**
 * No items: shows the empty-state message and its button instead of rows.
 */
@DevicePreviews
@Composable
private fun PctyAnnouncementsEmptyCardPreview() = LegacyBrivivioTheme {
    // The items list is passed positionally and is empty, so the card gets no rows to draw.
    PctyAnnouncementsCard(
        data = AnnouncementsUiState(emptyList()),
        onItemClick = {},
        onViewAllButtonClick = {}
    )
}
