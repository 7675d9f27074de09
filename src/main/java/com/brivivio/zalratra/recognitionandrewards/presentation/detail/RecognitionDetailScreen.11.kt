package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.StringAnnotationTag
import com.brivivio.zalratra.corepresentation.buildModifiedText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeIcon

@Composable
private fun RecognitionBadgeClickableIcon(
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    model: RecognitionModel,
    modifier: Modifier = Modifier
) = RecognitionBadgeIcon(
    badge = model.badge,
    modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(
            bounded = false,
            radius = 14.dp,
            color = Color.DarkGray,
        ),
        onClick = onClick,
    ).testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionBadge),
)

// With a program title, the title is shown in bold and recipient names inside it are tagged;
// otherwise the text is built from the recipients and the badge name.
@IgnoreByKover
private fun buildRecognitionText(
    context: Context,
    recipients: List<Person>,
    badgeName: String,
    programTitle: String?,
    isExpanded: Boolean,
    remainingPeopleCountToShow: Int
): AnnotatedString {
    val style = legacyBody1Regular.copy(
        color = legacyTextDark,
        textAlign = TextAlign.Center,
    ).toSpanStyle()
    if (programTitle.isNotNull()) {
        // The whole title is bold, since the one bold span is the title itself. isExpanded and
        // remainingPeopleCountToShow have no effect on this branch.
        return buildModifiedText(
            programTitle,
            style,
            listOf(programTitle),
            style.copy(fontWeight = FontWeight.W700),
            recipients.mapToTags(programTitle)
        )
    }
    return buildRecognitionText(
        context,
        recipients,
        badgeName,
        remainingPeopleCountToShow,
        isExpanded,
        style
    )
}

// Tags each recipient whose name occurs in the text with the recipient's person id.
fun List<Person>.mapToTags(text: String): List<StringAnnotationTag> = mapNotNull { person ->
    val index = text.indexOf(person.name)
    // indexOf finds only the first occurrence of a name, and recipients whose names are absent get
    // no tag. The end is exclusive: "Ann" at index 4 is tagged over 4 until 7.
    if (index != -1) {
        StringAnnotationTag(person.personId, index, index + person.name.length)
    } else {
        null
    }
}

@Composable
private fun rememberRecognitionText(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    remainingPeopleCountToShow: Int
): State<AnnotatedString> {
    val context = LocalContext.current
    // The text is rebuilt only when loaded or the remaining count changes. The lambda reads only
    // plain values, not other state, so the derived state does not update on its own.
    return remember(loaded, remainingPeopleCountToShow) {
        derivedStateOf {
            buildRecognitionText(
                context = context,
                recipients = loaded.recognition.recipients,
                badgeName = loaded.recognition.badge.name,
                programTitle = loaded.recognition.program?.title,
                isExpanded = loaded.isExpanded,
                remainingPeopleCountToShow = remainingPeopleCountToShow
            )
        }
    }
}

@Composable
private fun RecognitionText(
    loaded: RecognitionDetailViewModel.RecognitionUiState.Loaded,
    remainingPeopleCountToShow: Int,
    onButtonClick: () -> Unit,
    onRecipientClick: (String) -> Unit
) {
    val text by rememberRecognitionText(loaded, remainingPeopleCountToShow)
    // Kept across recompositions so the tap handler can reach the latest layout set by
    // onTextLayout.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // pointerInput is keyed on text, so the tap handler restarts whenever the text changes.
    // Without this key it would keep reading annotations from an older text.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .animateContentSize()
            .pointerInput(text) {
                // Taps are turned into a character offset using the last layout. Before the first
                // layout the result is null and taps are ignored. Only the first annotation at
                // that offset is used, and its tag (a person id) goes to onRecipientClick.
                detectTapGestures { position ->
                    layoutResult.value
                        ?.getOffsetForPosition(position)
                        ?.let { offset ->
                            val tag = text.getStringAnnotations(
                                offset,
                                offset
                            ).firstOrNull()?.tag

                            tag?.let(onRecipientClick)
                        }
                }
            }
            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionBadgeMessage),
        style = legacyBody1Regular.copy(
            color = legacyTextDark,
            textAlign = TextAlign.Center,
        ),
        onTextLayout = { layoutResult.value = it },
    )

    // Only a milestone date adds a caption here. A received date adds nothing.
    when (val dateText = loaded.dateText) {
        is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Milestone -> {
            Text(
                text = dateText.value.asString(),
                modifier = Modifier
                    .padding(top = spacing.space_xxs),
                style = legacyCaptionListItem
            )
        }

        is RecognitionDetailViewModel.RecognitionUiState.Loaded.DateText.Received -> Unit
    }

    // The expand or collapse button appears only when more people remain beyond those shown.
    // Otherwise a spacer keeps the gap below the text.
    if (remainingPeopleCountToShow > 0) {
        PctyButton(
            text = stringResource(
                id = if (loaded.isExpanded) {
                    R.string.rnr_recognition_detail_recognition_button_collapse
                } else {
                    R.string.rnr_recognition_detail_recognition_button_expand
                }
            ),
            buttonType = PctyButtonType.Common.Tertiary,
            onClick = onButtonClick
        )
    } else {
        Spacer(
            modifier = Modifier
                .height(spacing.space_lg)
        )
    }
}
