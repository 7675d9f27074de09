package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyInputTextField
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeEditTile

// Lays out the originator, recipients, carbon copy, badge, note and attachment sections.
@Composable
private fun ScreenContent(
    loaded: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionScreenContract,
) {
    // The whole form scrolls as one column because the note field below has no line limit and can
    // grow past the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // This groups the originator, recipient and carbon copy rows so that the divider always
        // sits below all of them.
        Column(modifier = Modifier.fillMaxWidth()) {
            // The originator row is left out entirely when there is no display name, rather than
            // shown blank.
            loaded.originator.displayName?.let { displayName ->
                OriginatorRow(
                    name = displayName,
                    canChange = loaded.originator.canChangeOriginator,
                    onClick = contract::onSelectOriginatorClick,
                )
            }

            RecipientsSearchBox(
                state = loaded.recipients,
                onSelectRecipients = contract::onSelectRecipientsClick,
                onCarbonCopy = contract::onCarbonCopyButtonClick,
            )

            // The carbon copy box reads the same recipients state as the search box above, so
            // toggling showCarbonCopyBox animates it in or out without resetting entered data.
            AnimatedVisibility(visible = loaded.recipients.showCarbonCopyBox) {
                CarbonCopySearchBox(
                    state = loaded.recipients,
                    onSelectRecipients = contract::onSelectCarbonCopyClick,
                )
            }
        }

        // Divider with error if recipient is empty and carbon copy not open
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = if (loaded.recipients.isEmptyErrorVisible && !loaded.recipients.showCarbonCopyBox) {
                // The divider turns red only while the recipients empty error is visible and the
                // carbon copy box is hidden. With the box open, the divider stays neutral even if
                // recipients are empty.
                legacyErrorRed
            } else {
                legacyDividerColor
            },
        )

        // Badge
        RecognitionBadgeEditTile(
            tileData = loaded.badge.tileData,
            onClick = contract::onBadgeTileClick,
            emptyErrorVisible = loaded.badge.isEmptyErrorVisible,
            modifier = Modifier
                .padding(all = spacing.space_xl)
                .testTag(GiveRecognitionTestIds.badge),
        )

        // Note
        PctyInputTextField(
            text = loaded.comment.comment,
            modifier = Modifier
                .testTag(GiveRecognitionTestIds.noteTextField)
                .padding(horizontal = spacing.space_xl)
                .onFocusChanged { state -> contract.onCommentFromFocusChanged(state) }
                .fillMaxWidth(),
            onTextChanged = contract::onCommentChange,
            placeHolder = stringResource(R.string.rnr_give_recognition_note_hint),
            maxLines = Int.MAX_VALUE,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )
        // Only an EmptyError shows this message. Any other validation error casts to null, so
        // nothing is shown for it, and the block animates out when the error clears.
        PctyAnimatedNullableVisibility(
            animatableData = (loaded.comment.validationError as? GiveRecognitionViewModel.CommentValidationError.EmptyError),
            content = {
                Text(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl),
                    text = "*" + stringResource(R.string.rnr_give_recognition_comment_empty_required_error),
                    color = legacyErrorRed,
                    maxLines = 5,
                )
            },
        )

        // Attachment button
        PctyAnimatedNullableVisibility(
            animatableData = loaded.attachment.data,
            content = { dataUi ->
                Row(
                    modifier = Modifier
                        .padding(
                            vertical = spacing.space_xl,
                            horizontal = spacing.space_xl,
                        )
                        .border(
                            width = 1.dp,
                            color = BrivivioThemeLight.colors.border.primary,
                            shape = RoundedCornerShape(size = spacing.space_xm),
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the file name whatever width is left, so a long name does
                    // not push the button out of the row.
                    Text(
                        text = dataUi.fileName,
                        modifier = Modifier
                            .padding(start = spacing.space_l)
                            .weight(1f),
                    )
                    // Add and replace share one click handler. Only the label and icon depend on
                    // whether the attachment is an image URL.
                    ZestMattatButton(
                        onClick = contract::onAddReplaceAttachmentButtonClick,
                        buttonText = if (dataUi.isImageUrl) {
                            UiText.Resource(R.string.rnr_give_recognition_attachment_replace_image_button)
                        } else {
                            UiText.Resource(R.string.rnr_give_recognition_attachment_replace_file_button)
                        },
                        iconState = (
                            if (dataUi.isImageUrl) {
                                // Image attachments show their own preview from imageInfo. Other
                                // files fall back to the fixed sparkle icon.
                                ZestMattatDataState.ImageState.ImageInfo(imageInfo = dataUi.imageInfo)
                            } else {
                                ZestMattatDataState.IconState(
                                    iconResource = com.brivivio.zalratra.designsystem.R.drawable.pty_sparkle_icon,
                                )
                            }
                            ),
                        modifier = Modifier.testTag(GiveRecognitionTestIds.attachmentReplaceButton),
                        variant = ZestMattatVariant.TERTIARY,
                    )
                }
            },
        )
    }
}
