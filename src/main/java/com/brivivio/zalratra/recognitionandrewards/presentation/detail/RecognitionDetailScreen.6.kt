package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

/**
 * Declared on RowScope so the text column can use weight; callers must place this inside a Row,
 * after which the avatar sits on the start side.
 */
@Composable
private fun RowScope.RecognitionOriginatorInfoRow(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    isClickable: Boolean,
    onProfileClick: (SocialProfile) -> Unit,
) {
    val recognition = loaded.recognition

    // Keyed on both inputs so the avatar's click lambda keeps the same instance across
    // recompositions and is rebuilt only when the callback or the recognition changes.
    val onAvatarClick = remember(onProfileClick, recognition) {
        {
            onProfileClick(recognition.originator.socialProfile)
        }
    }

    // When isClickable is false the click is disabled, so the avatar does not react to taps.
    PctyAvatar(
        modifier = Modifier
            .clickableWithRippleEffect(enabled = isClickable, onClick = onAvatarClick)
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionOriginatorAvatar),
        imageUrl = recognition.originator.imageFile.url,
        text = recognition.originator.initials,
        size = AvatarSize.Default,
    )

    // weight(1f) gives the column the row width left over after the avatar, so long names wrap
    // instead of pushing past the row.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(start = spacing.space_lg)
            .weight(1f),
    ) {
        // The originator's name appears in the formatted string and is highlighted there; its tap
        // also honours isClickable, matching the avatar.
        PctyHighLightedText(
            text = stringResource(
                R.string.rnr_recognition_detail_originator,
                recognition.originator.name,
            ),
            highlights = listOf(
                Highlight(
                    text = recognition.originator.name,
                    onClick = {
                        if (isClickable) {
                            onProfileClick(recognition.originator.socialProfile)
                        }
                    },
                ),
            ),
            modifier = Modifier
                .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionOriginatorName),
            style = legacyBody2Regular,
            spanStyle = legacyBody2Bold.toSpanStyle(),
        )
        when (val dateText = loaded.dateText) {
            is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Received -> Text(
                text = dateText.text.asString(),
                style = legacyBody2Regular.copy(
                    color = legacyTextLight,
                ),
            )

            is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Milestone -> {
                // No date line for milestones
            }
        }
    }
}

@IgnoreByKover
private fun LazyListScope.recognitionDetailTopSection(
    recognitionUiState: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    attachmentUiState: RecognitionDetailViewModel.AttachmentUiState,
    feedUiState: RecognitionDetailViewModel.FeedUiState,
    contract: RecognitionDetailContract,
) {
    val recognition = recognitionUiState.recognition
    // The whole top section is emitted as one lazy item, so it scrolls and recomposes as a single
    // unit.
    item {
        Column {
            recognitionDetailTopSectionItem(
                recognition = recognition,
                attachmentUiState = attachmentUiState,
                feedUiState = feedUiState,
                recognitionUiState = recognitionUiState,
                contract = contract,
            )
        }
    }
}
