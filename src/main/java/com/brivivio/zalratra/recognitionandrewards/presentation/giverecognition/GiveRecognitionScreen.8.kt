package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds

/**
 * Bottom bar for the loaded recognition form: comment error, privacy and reward chips, optional
 * balance summary, then the action row.
 */
@Composable
private fun BottomBarContent(
    loaded: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionBottomBarContract,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        // takeUnless maps EmptyError to null, so an empty comment never shows the error bar; any
        // other validation error slides in, and the bar hides again once the error clears.
        PctyAnimatedNullableVisibility(
            loaded.comment.validationError.takeUnless { it == GiveRecognitionViewModel.CommentValidationError.EmptyError }
        ) { error ->
            CommentErrorBar(error)
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The privacy button is always present and shows the current visibility title.
                LegacyPctyOutlinedButton(
                    text = loaded.privacyVisibility.title.asString(),
                    backgroundColor = legacyBackgroundWhite,
                    borderColor = legacyBorderInactive,
                    modifier = Modifier
                        .padding(bottom = spacing.space_xs, start = spacing.space_xl)
                        .testTag(GiveRecognitionTestIds.privacyButton),
                    onClick = contract::onPostVisibilityButtonClick,
                    leadingIcon = { PostVisibilityButtonIcon(loaded) },
                )

                // The chip appears only when a chip label exists, and it is tappable only when
                // rewards are Enabled. It opens the same rewards flow as the Boost button below.
                if (loaded.reward.rewardChip != null) {
                    LegacyPctyOutlinedButton(
                        text = loaded.reward.rewardChip.asString(),
                        backgroundColor = legacyBackgroundWhite,
                        contentColor = legacyBlack,
                        borderColor = legacyBorderInactive,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xs, start = spacing.space_md)
                            .testTag(GiveRecognitionTestIds.rewardChipButton),
                        enabled = loaded.reward.buttonState == RewardsAvailability.Enabled,
                        onClick = contract::onRewardsButtonClick,
                        leadingIcon = { RewardsButtonIcon() },
                    )
                }
                // The weighted spacer takes the leftover width, pushing the comment actions to the
                // row's end. They appear only while the comment is not blank, so whitespace-only
                // text keeps them hidden.
                Spacer(modifier = Modifier.weight(1f))
                // Not the RowScope overload, so the vertical transitions apply
                androidx.compose.animation.AnimatedVisibility(
                    visible = loaded.comment.comment.isNotBlank(),
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top),
                ) {
                    CommentActions(contract)
                }
            }

            // The balance summary line is drawn only when the reward state provides one.
            loaded.reward.summaryWithBalance?.let { summary ->
                Text(
                    text = summary.asString(),
                    color = legacyTextLight,
                    style = legacyCaptionListItem,
                    modifier = Modifier
                        .padding(bottom = spacing.space_sm, start = spacing.space_xl)
                        .testTag(GiveRecognitionTestIds.summaryWithBalance)
                )
            }
        }

        // Only the top corners are rounded, so the bar reads as a sheet rising from the bottom
        // edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    borders.weight.default,
                    legacyBorderInactive,
                    RoundedCornerShape(
                        topStart = borders.radius.xl,
                        topEnd = borders.radius.xl
                    )
                )
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The add-attachment button is left out of the row entirely when attachments are
                // off, so Boost shifts to the start.
                if (loaded.attachment.enabled) {
                    PctyButton(
                        type = PctyButtonType.Common.Default,
                        onClick = contract::onAddAttachmentButtonClick,
                        modifier =
                            Modifier.testTag(GiveRecognitionTestIds.giveRecognitionAddAttachmentButton),
                        buttonShape = PctyButtonShape.Circle,
                        buttonSize = PctyButtonSize.Small,
                        startIcon = PctyButtonIcon.Legacy(
                            iconRes = painterResource(R.drawable.ic_plus_bold),
                        ),
                    )
                }
                // Boost
                if (loaded.reward.buttonState != RewardsAvailability.Hidden) {
                    // Boost stays visible in every availability state except Hidden but is
                    // clickable only when Enabled, so a disabled state still shows the button
                    // greyed out.
                    BoostButton(
                        enabled = loaded.reward.buttonState == RewardsAvailability.Enabled,
                        onClick = contract::onRewardsButtonClick,
                        modifier = Modifier.testTag(GiveRecognitionTestIds.boostButton)
                    )
                }
                // Keeps Send pinned to the trailing edge however many leading buttons are shown.
                Spacer(Modifier.weight(1f))
                // Send is always shown and never disabled here; checks on the comment are left to
                // the contract handler.
                PctyButton(
                    type = PctyButtonType.Common.Primary,
                    buttonSize = PctyButtonSize.Small,
                    onClick = contract::onSendRecognitionButtonClick,
                    text = stringResource(com.brivivio.zalratra.recognitionandrewards.R.string.rnr_give_recognition_button_send),
                    modifier = Modifier.testTag(GiveRecognitionTestIds.sendButton)
                )
            }
        }
    }
}
