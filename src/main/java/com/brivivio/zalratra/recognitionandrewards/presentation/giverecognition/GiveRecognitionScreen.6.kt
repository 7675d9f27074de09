package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds

@Composable
fun CommentValidationInfo(e: GiveRecognitionViewModel.CommentValidationError, modifier: Modifier = Modifier) {
    // There is no end padding, so a long message can run to the row's trailing edge.
    Row(
        modifier = modifier
            .padding(
                start = spacing.spaceXl,
                top = spacing.spaceXl,
                bottom = spacing.spaceXl)
            .testTag(GiveRecognitionTestIds.noteTextErrorMessage),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the OverLimit error gets the info icon; any other error shows its text alone.
        AnimatedVisibility(visible = e is GiveRecognitionViewModel.CommentValidationError.OverLimit) {
            // contentDescription is null because the Text beside it already carries the message.
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(R.drawable.ic_info_circle),
                contentDescription = null
            )
        }

        // The message and its colour both come from the error, so each error type decides how it
        // reads.
        Text(
            text = e.text.asString(),
            color = e.textColor,
            style = legacyCaptionListItem
        )
    }
}

@Composable
private fun RecipientsSearchBox(
    state: GiveRecognitionViewModel.RecipientsUiState,
    onSearchClick: () -> Unit,
    onCcClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasePeopleSearchBox(
            modifier = Modifier.weight(10f),
            label = stringResource(id = R.string.rnr_give_recognition_recipients_to_hint),
            hint = stringResource(id = R.string.rnr_give_recognition_recipients_hint),
            onClick = onSearchClick,
            items = state.recipients,
            testId = GiveRecognitionTestIds.selectRecipientsButton,
            isError = state.isEmptyErrorVisible
        )
        // The CC button stays visible only until the carbon copy box is shown; on exit it fades
        // and collapses toward the top instead of vanishing abruptly.
        AnimatedVisibility(visible = !state.showCarbonCopyBox, exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)) {
            PctyButton(
                text = stringResource(id = R.string.rnr_give_recognition_recipients_cc_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onCcClick,
                modifier = Modifier
                    .weight(1f)
                    .testTag(GiveRecognitionTestIds.ccRecipientsButton)
            )
        }
    }
}

@Composable
private fun CarbonCopySearchBox(
    items: List<PeopleFinderSearchBoxItemUi>,
    onSearchClick: () -> Unit
) {
    // Unlike the recipients box, no isError is passed here, so the CC box keeps that parameter's
    // default.
    BasePeopleSearchBox(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = R.string.rnr_give_recognition_recipients_cc_to_hint),
        hint = stringResource(id = R.string.rnr_give_recognition_cc_note_hint),
        onClick = onSearchClick,
        items = items,
        testId = GiveRecognitionTestIds.selectCcRecipientsButton
    )
}
