package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctySearchBoxChip
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.truncateRecipientsNames

// Search box row: shows the chosen recipients as a chip, or the empty-state text when none are chosen.
@Composable
private fun BasePeopleSearchBox(
    modifier: Modifier,
    label: String,
    emptyText: String,
    onClick: () -> Unit,
    recipients: List<PeopleFinderSearchBoxItemUi>,
    testTag: NativeTestId.Tag,
    isError: Boolean = false
) {
    // The caller's modifier comes first, so its width settings apply before the fixed row height
    // and the click area.
    Row(
        modifier = modifier
            .height(LegacyRowHeight.default)
            .background(legacyBackgroundWhite)
            .clickable(onClick = onClick)
            .testTag(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = label,
            style = legacyCaptionListItem
        )
        // isError only recolours the placeholder; once any recipient is chosen, the error colour
        // is not shown.
        if (recipients.isEmpty()) {
            // Start padding is smaller than the label's, leaving a narrower gap between label and
            // value than before the label.
            Text(
                modifier = Modifier
                    .padding(
                        start = spacing.space_md,
                        top = spacing.space_xl,
                        bottom = spacing.space_xl
                    ),
                text = emptyText,
                style = legacyBody1Regular.copy(color = if (isError) legacyErrorRed else legacyTextDisabled)
            )
        } else {
            // All recipients share one chip item, so the row never lists names one by one;
            // truncateRecipientsNames turns the full name list into a single label.
            LazyRow(
                modifier = Modifier.padding(start = spacing.space_md),
                contentPadding = PaddingValues(end = spacing.space_7xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                item {
                    // The chip reuses the row's onClick, so tapping the chip or the row opens the
                    // same picker.
                    PctySearchBoxChip(
                        modifier = Modifier.testTag(GiveRecognitionTestIds.selectedRecipientsChip),
                        text = truncateRecipientsNames(recipients.map { it.displayText.asString() }).asString(),
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Row showing the "from" label and the originator. Taps are ignored when enabled is false, but the
 * row stays visible.
 */
@Composable
private fun OriginatorRow(
    originator: String,
    enabled: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(LegacyRowHeight.default)
            .background(legacyBackgroundWhite)
            .clickable(enabled = enabled, onClick = onClick)
            .testTag(GiveRecognitionTestIds.selectOriginatorButton),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = stringResource(R.string.rnr_give_recognition_recipients_from_label),
            style = legacyCaptionListItem
        )
        Text(
            modifier = Modifier.padding(
                start = spacing.space_md,
                top = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            text = originator,
            style = legacySubtitle1ListItem
        )
    }
    // The divider is emitted outside the Row, so the caller's layout decides where it sits
    // relative to the row.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = legacyDividerColor
    )
}
