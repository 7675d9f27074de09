package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.brivivio.zalratra.corepresentation.StringAnnotationTag
import com.brivivio.zalratra.corepresentation.buildModifiedText
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

/**
 * Builds the recognition sentence, with names and the badge passed on for bold styling. Each tag's
 * personId spans the characters of one name in the generated text. An empty recipients list falls
 * into the multi-recipient branch and yields an empty names string.
 */
@Suppress("CyclomaticComplexMethod", "MagicNumber")
internal fun buildRecognitionText(
    context: Context,
    recipients: List<Person>,
    badgeName: String,
    remainingPeopleCountToShow: Int,
    isExpanded: Boolean,
    spanStyle: SpanStyle,
): AnnotatedString {
    val isSingleRecipient = recipients.size == 1
    val me = recipients.find { it.isMyself }
    val containsMyself = me != null
    val meTextWithPadding = context.getString(R.string.rnr_recognition_you)

    // These are the substrings passed to buildModifiedText for bold styling. The count label and
    // the names string are appended later, depending on the branch.
    val texts = mutableListOf(meTextWithPadding, badgeName)
    val tags = mutableListOf<StringAnnotationTag>()

    // The "You" tag always starts at 0 because "You" leads the text.
    if (me != null) {
        tags.add(
            StringAnnotationTag(
                tag = me.personId,
                start = 0,
                end = meTextWithPadding.length,
            ),
        )
    }

    val text =
        if (isSingleRecipient) {
            if (containsMyself) {
                context.getString(R.string.rnr_recognition_detail_text_only_you, badgeName)
            } else {
                // This is a single recipient who is not the current user, so the name is the only
                // name and its tag starts at 0.
                val onlyRecipient = recipients.first()
                texts.add(onlyRecipient.name)
                tags.add(
                    StringAnnotationTag(
                        tag = onlyRecipient.personId,
                        start = 0,
                        end = onlyRecipient.name.length,
                    ),
                )
                // A quantity of 1 selects the singular form of the shared plural resource.
                context.resources.getQuantityString(
                    R.plurals.rnr_recognition_detail_text_other_person,
                    1,
                    onlyRecipient.name,
                    badgeName,
                )
            }
        } else {
            // skip past "You" and its separator if it is included
            var currentStringCharCount = if (containsMyself) {
                // Names follow "You" and a two-character ", " separator, so with a three-letter
                // "You" the first other name's tag starts at offset 5.
                meTextWithPadding.length + 2
            } else {
                0
            }

            // True when collapsed with more than 2 recipients, so only some names are shown
            val showExpandButtonIfNotExpanded = !isExpanded && recipients.size > 2

            // Builds a string of other people's names to be used in string resources below
            val countInTextLabel = context.resources.getQuantityString(
                R.plurals.rnr_recognition_other,
                remainingPeopleCountToShow,
                remainingPeopleCountToShow,
            )
            texts.add(countInTextLabel)

            // determine the number of recipients to include based on the am I included and expanded state
            val recipientsToIncludeInText = when {
                // if expanded or there are only two recipients show all
                !showExpandButtonIfNotExpanded -> recipients.size

                // if I am not included and its not expanded we are showing 2 others + "x Others" + Show more
                !containsMyself -> 2

                // if only I am included and collapsed we show just "You" + "x Others" + Show more
                else -> 1
            }

            // The current user is dropped here because they are already covered by the "You" text
            // and tag. Only these shown names get tags, and their order follows the recipients
            // list.
            val peopleInString = recipients
                .filter { !it.isMyself }
                .take(recipientsToIncludeInText)
                .onEach {
                    tags.add(
                        StringAnnotationTag(
                            tag = it.personId,
                            start = currentStringCharCount,
                            end = currentStringCharCount + it.name.length,
                        ),
                    )
                    // Advance past this name plus the ", " that joinToString inserts. For "Ann,
                    // Bo" the tags are 0..3 and 5..7, or 5..8 and 10..12 when "You" comes first.
                    currentStringCharCount += it.name.length + 2
                }
                .joinToString(", ") { it.name }
            texts.add(peopleInString)

            if (containsMyself) {
                if (!showExpandButtonIfNotExpanded) {
                    // The quantity counts every recipient including the current user, so the
                    // plural form matches the whole group.
                    context.resources.getQuantityString(
                        R.plurals.rnr_recognition_detail_text_including_you,
                        recipients.size,
                        peopleInString,
                        badgeName,
                    )
                } else {
                    context.getString(
                        R.string.rnr_recognition_detail_text_multiple_exceeded_including_you,
                        peopleInString,
                        countInTextLabel,
                        badgeName,
                    )
                }
            } else {
                if (!showExpandButtonIfNotExpanded) {
                    context.resources.getQuantityString(
                        R.plurals.rnr_recognition_detail_text_other_person,
                        recipients.size,
                        peopleInString,
                        badgeName,
                    )
                } else {
                    context.getString(
                        R.string.rnr_recognition_detail_text_multiple_exceeded_other_person,
                        peopleInString,
                        countInTextLabel,
                        badgeName,
                    )
                }
            }
        }

    // W700 bolds the substrings in texts over the base spanStyle.
    return buildModifiedText(text, spanStyle, texts, spanStyle.copy(fontWeight = FontWeight.W700), tags)
}

@Composable
private fun ImageAttachment(
    uri: Uri,
    onClick: () -> Unit,
    onLongPress: (pressOffset: DpOffset) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on context and uri, so the request is rebuilt only when either changes, not on every
    // recomposition.
    val req = remember(context, uri) {
        ImageRequest.Builder(context)
            .data(uri)
            .crossfade(true)
            .build()
    }

    SubcomposeAsyncImage(
        model = req,
        contentDescription = null,
        modifier = modifier,
        loading = imageLoadingPlaceholder,
        success = {
            val successModifier = Modifier
                .clip(RoundedCornerShape(borders.radius.lg))
                .pointerInput(remember(onClick) { { _: DpOffset -> onClick() } }, onLongPress)
            SubcomposeAsyncImageContent(
                contentScale = ContentScale.FillWidth,
                modifier = successModifier,
            )
        },
        error = imageErrorPlaceholder,
    )
}

@Composable
private fun ReactionLimitExceededErrorAlert(onReactionLimitExceededErrorConfirm: () -> Unit) {
    PctyAlertDialog(
        title = stringResource(R.string.rnr_recognition_detail_reaction_limit_exceed_title),
        body = stringResource(R.string.rnr_recognition_detail_reaction_limit_exceed_body),
        primaryButton = {
            PctyButton(
                text = stringResource(R.string.rnr_attachment_upload_failed_dialog_primary_button),
                onClick = onReactionLimitExceededErrorConfirm,
                buttonType = PctyButtonType.Common.Primary,
                buttonWidth = PctyButtonWidth.Fill,
            )
        },
    )
}

@PreviewPctyLightDark
@Composable
private fun RecognitionDetailSingleRecipientScreenPreview() {
    LegacyBrivivioTheme {
        RecognitionDetailScreenPlaceholder(recipients = previewRecipients.take(1))
    }
}
