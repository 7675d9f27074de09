/*
 * Shows a screen where the user confirms or cancels a recognition boost after reviewing its
 * recipients, badge and amount. The entry composable resolves a view model through Koin and
 * collects its UI state. While the screen is started, it passes the view model's event stream and
 * both navigators to observeConfirmBoostEvents. Screen itself holds no state: it draws a top bar,
 * a body that stays empty while loading, and a bottom bar of confirm and cancel buttons, and it
 * sends every click back to a view model method. Once loaded, the body stacks an overlapping
 * avatar row and badge above a sentence from buildRecipientText, whose string annotations map
 * tapped names back to recipient tags.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.StringAnnotationTag
import com.brivivio.zalratra.corepresentation.buildModifiedText
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeIcon
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionRemainingPeople
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.getBadgeTileBackground
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionViewModel.UiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Number of recipient names the collapsed sentence spells out; having more recipients than this
 * also shows the view all / view less button.
 */
private const val MAX_RECIPIENT_NAMES = 2
/**
 * Length of the ", " separator that joinToString places between names by default;
 * buildRecipientText steps over it when placing tags on consecutive names.
 */
private const val RECIPIENT_SEPARATOR_LENGTH = 2

/**
 * Connects the view model to the stateless Screen; it needs a LocalViewModelStoreOwner in the
 * composition.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun ConfirmBoostRecognitionScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // The scope depends only on the view model class: the global Koin scope if
    // ConfirmBoostRecognitionViewModel is a GlobalViewModel, otherwise the user session scope.
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(ConfirmBoostRecognitionViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore returns the stored instance on later
    // recompositions instead of creating a new one.
    val viewModel = resolveViewModel(
        ConfirmBoostRecognitionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates pause in the background; each new value recomposes Screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event stream instance, so it restarts only if the view model
    // exposes a different one. repeatOnLifecycle cancels observation when the lifecycle drops
    // below STARTED and relaunches it on return, so events are acted on only while the screen is
    // started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeConfirmBoostEvents(this, uiEvent, resultNavigator, navigator)
        }
    }
    Screen(
        state = state,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onViewAllRecipientsClick = viewModel::onViewAllRecipientsClick,
        onViewLessRecipientsClick = viewModel::onViewLessRecipientsClick,
        onSingleRecipientClick = viewModel::onSingleRecipientClick,
        onMultipleRecipientsClick = viewModel::onMultipleRecipientsClick,
        onConfirmClick = viewModel::onConfirmClick,
        onCancelButtonClick = viewModel::onCancelButtonClick,
    )
}

/**
 * Depends only on its arguments, which lets the previews drive it with a fixed state. The bottom
 * bar sits outside the state switch, so Confirm and Cancel are drawn in both Loading and Loaded.
 */
@Composable
fun Screen(
    state: ConfirmBoostRecognitionViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onViewAllRecipientsClick: () -> Unit,
    onViewLessRecipientsClick: () -> Unit,
    onSingleRecipientClick: (userId: String) -> Unit,
    onMultipleRecipientsClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.background(legacyBackgroundWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTopBar(
            modifier = Modifier.testTag(GiveRecognitionTestIds.ConfirmBoost.title),
            showDivider = true,
            backgroundColor = legacyBackgroundWhite,
            title = {
                Text(text = stringResource(id = R.string.rnr_give_recognition_confirm_boost_title))
            },
            titleAlignment = Alignment.CenterStart,
            actions = {
                PctyTopBarCloseActionIcon(
                    onClick = onCloseButtonClick,
                )
            },
        )
        // Loading renders no body, so the top bar and bottom bar sit next to each other.
        when (state) {
            is ConfirmBoostRecognitionViewModel.UiState.Loading -> {}
            is ConfirmBoostRecognitionViewModel.UiState.Loaded -> {
                Content(
                    state = state,
                    onViewAllRecipientsClick = onViewAllRecipientsClick,
                    onViewLessRecipientsClick = onViewLessRecipientsClick,
                    onSingleRecipientClick = onSingleRecipientClick,
                    onMultipleRecipientsClick = onMultipleRecipientsClick,
                    onConfirmClick = onConfirmClick,
                    onCancelButtonClick = onCancelButtonClick,
                )
            }
        }
        PctyBottomBar(
            content = {
                TwoHorizontalButtonsContent(
                    primaryButtonText = stringResource(id = R.string.rnr_give_recognition_confirm_boost_confirm),
                    secondaryButtonText = stringResource(id = R.string.rnr_give_recognition_confirm_boost_cancel),
                    primaryOnClick = onConfirmClick,
                    secondaryOnClick = onCancelButtonClick,
                    primaryModifier = Modifier.testTag(GiveRecognitionTestIds.ConfirmBoost.recognizeButton),
                    secondaryModifier = Modifier.testTag(GiveRecognitionTestIds.ConfirmBoost.cancelButton),
                )
            },
        )
    }
}

@Composable
private fun ColumnScope.Content(
    state: ConfirmBoostRecognitionViewModel.UiState.Loaded,
    onViewAllRecipientsClick: () -> Unit,
    onViewLessRecipientsClick: () -> Unit,
    onSingleRecipientClick: (userId: String) -> Unit,
    onMultipleRecipientsClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    // weight(1f, fill = false) lets the card shrink to its content without pushing the bottom bar
    // off screen, and the card scrolls when it is taller than the space left. The first padding is
    // a margin outside the rounded tile background and the second is inner padding inside it, so
    // swapping them moves the tile's edge.
    Column(
        modifier = Modifier
            .weight(1f, fill = false)
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_xl)
            .background(
                state.badge.backgroundColor.getBadgeTileBackground(),
                RoundedCornerShape(borders.radius.lg),
            )
            .padding(spacing.space_xl)
            .fillMaxWidth()
            .testTag(GiveRecognitionTestIds.ConfirmBoost.content),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RecipientsAndBadge(
            state = state,
            onSingleRecipientClick = onSingleRecipientClick,
            onMultipleRecipientsClick = onMultipleRecipientsClick,
        )
        Spacer(modifier = Modifier.padding(top = spacing.space_lg))
        // Name taps in the sentence reuse onSingleRecipientClick, so a tapped name reaches the
        // same callback as the single-recipient avatar.
        RecipientListText(
            state = state,
            onViewAllRecipientsClick = onViewAllRecipientsClick,
            onViewLessRecipientsClick = onViewLessRecipientsClick,
            onRecipientClick = onSingleRecipientClick,
        )
    }
}

/**
 * Has two layouts. With several recipients it draws an overlapping row of avatars, a counter and
 * the badge, and every one of them opens the multiple-recipients action. With one recipient it
 * draws that avatar with the badge overhanging its bottom-end corner, and both fire
 * onSingleRecipientClick.
 */
@Composable
private fun RecipientsAndBadge(
    state: ConfirmBoostRecognitionViewModel.UiState.Loaded,
    onSingleRecipientClick: (userId: String) -> Unit,
    onMultipleRecipientsClick: () -> Unit,
) {
    // A size of one or less takes the single-recipient branch, which reads first(), so recipients
    // must not be empty there.
    val hasMultipleRecipients = state.recipients.size > 1
    // Every clickable below shares this one interaction source, so a press on any of them is
    // emitted to the indications of all.
    val interactionSource = remember { MutableInteractionSource() }
    BoxWithConstraints(
        modifier = Modifier.testTag(GiveRecognitionTestIds.ConfirmBoost.avatarsRow),
    ) {
        // Avatars that fit next to the badge; when not all fit, one slot is left for the remaining-people counter
        val expectedAvatarCount = minOf(
            ((maxWidth - 28.dp - AvatarSize.Default.size) / (AvatarSize.Default.size - spacing.space_md)).toInt() + 1,
            state.recipients.size,
        ).let {
            // Example: if the width fits 4 avatars and there are 6 recipients, min gives 4, which
            // is below 6, so 3 avatars are drawn and remainingPeopleCount is 3. With 4 recipients
            // the count stays 4 and no counter appears. The + 1 counts the first avatar, whose
            // full size was subtracted from the width. Each further avatar costs its size minus
            // the space_md overlap.
            if (it < state.recipients.size) {
                it - 1
            } else {
                it
            }
        }
        // Zero whenever every recipient gets an avatar, which hides the counter.
        val remainingPeopleCount = maxOf(state.recipients.size - expectedAvatarCount, 0)

        if (hasMultipleRecipients) {

            // Negative spacing of space_md makes each item overlap the previous one, and the
            // avatars' white border keeps their edges visible. Bottom alignment lines the badge up
            // with the avatar bottoms.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(-spacing.space_md, Alignment.CenterHorizontally),
            ) {
                // RoundedCornerShape(50) is a 50 percent corner, which gives a circle. Clipping
                // before clickable keeps the ripple inside the circle. Each avatar opens the
                // multiple-recipients action rather than that recipient.
                state.recipients.take(expectedAvatarCount).forEach { recipient ->
                    PctyAvatar(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(bounded = true, color = Color.DarkGray),
                                onClick = onMultipleRecipientsClick,
                            )
                            .border(BorderStroke(borders.weight.default, legacyWhite), RoundedCornerShape(50)),
                        url = recipient.imageUrl,
                        initials = recipient.initials,
                        size = AvatarSize.Default,
                    )
                }
                // The counter fills the slot kept free by the minus one above and shares the same
                // click action.
                if (remainingPeopleCount > 0) {
                    RecognitionRemainingPeople(
                        count = remainingPeopleCount,
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(bounded = true, color = Color.DarkGray),
                                onClick = onMultipleRecipientsClick,
                            ),
                        size = AvatarSize.Default,
                    )
                }

                // Drawn last, so the badge ends the row on the right.
                BadgeIcon(interactionSource, state.badge, onMultipleRecipientsClick)
            }
        } else {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // The annotationTag goes out as the userId argument, the same value the sentence
                // tags carry for this name.
                val recipient = state.recipients.first()
                val badge = state.badge
                PctyAvatar(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = true, color = Color.DarkGray),
                            onClick = { onSingleRecipientClick(recipient.annotationTag) },
                        ),
                    url = recipient.imageUrl,
                    initials = recipient.initials,
                    size = AvatarSize.Default,
                )
                // Aligned to the avatar's bottom-end and shifted right by space_2xl, the badge
                // overhangs the avatar's edge.
                BadgeIcon(
                    interactionSource,
                    badge,
                    { onSingleRecipientClick(recipient.annotationTag) },
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = spacing.space_2xl),
                )
            }
        }
    }
}

@Composable
private fun BadgeIcon(
    interactionSource: MutableInteractionSource,
    badge: RecognitionBadge,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and clickable is appended after it, so alignment and
    // offset apply before the click area. The ripple is unbounded with a fixed 14.dp radius
    // instead of being clipped to the badge.
    RecognitionBadgeIcon(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = 14.dp, color = Color.DarkGray),
            onClick = onClick,
        ),
        badge = badge,
    )
}

@Composable
private fun RecipientListText(
    state: ConfirmBoostRecognitionViewModel.UiState.Loaded,
    onViewAllRecipientsClick: () -> Unit,
    onViewLessRecipientsClick: () -> Unit,
    onRecipientClick: (userId: String) -> Unit,
) {
    val context = LocalContext.current
    // Rebuilt on every recomposition. Toggling areAllRecipientsVisible produces a longer or
    // shorter text, and animateContentSize animates the height change.
    val text = buildRecipientText(context, state.recipients, state.amount, state.areAllRecipientsVisible)
    // Holds the latest layout written by onTextLayout; a tap before the first layout sees null and
    // is ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .animateContentSize()
            .pointerInput(text) {
                // pointerInput is keyed on text, so the detector restarts with each new string and
                // never reads annotations of an old one. A tap maps to a character offset, and the
                // first annotation covering that offset supplies the tag. Taps on the amount,
                // connecting words or the "others" phrase find no annotation and do nothing.
                detectTapGestures { offset ->
                    layoutResult.value?.let { result ->
                        val position = result.getOffsetForPosition(offset)
                        text.getStringAnnotations(position, position).firstOrNull()?.tag?.let { annotationTag ->
                            onRecipientClick(annotationTag)
                        }
                    }
                }
            }
            .testTag(GiveRecognitionTestIds.ConfirmBoost.message),
        style = legacyBody1Regular.copy(
            color = legacyTextDark,
            textAlign = TextAlign.Center,
        ),
        onTextLayout = {
            layoutResult.value = it
        },
    )
    // Shown only when there are more than MAX_RECIPIENT_NAMES recipients, the only case in which
    // buildRecipientText truncates. The label, callback and test tag all switch on
    // areAllRecipientsVisible.
    if (state.recipients.size > MAX_RECIPIENT_NAMES) {
        PctyButton(
            text = stringResource(
                id = if (state.areAllRecipientsVisible) {
                    R.string.rnr_give_recognition_confirm_boost_view_less_recipients
                } else {
                    R.string.rnr_give_recognition_confirm_boost_view_all_recipients
                },
            ),
            type = PctyButtonType.Common.Tertiary,
            onClick = if (state.areAllRecipientsVisible) onViewLessRecipientsClick else onViewAllRecipientsClick,
            modifier = Modifier
                .padding(top = spacing.space_lg)
                .testTag(
                    if (state.areAllRecipientsVisible) {
                        GiveRecognitionTestIds.ConfirmBoost.viewLessButton
                    } else {
                        GiveRecognitionTestIds.ConfirmBoost.viewMoreButton
                    },
                ),
        )
    }
}

/**
 * Formats the sentence naming the recipients and amount, bolds the amount and names, and tags each
 * fully shown name with its annotationTag. Tag ranges come from searching the formatted string, so
 * they rely on the localized text containing each name verbatim.
 */
fun buildRecipientText(
    context: Context,
    recipients: List<ConfirmBoostRecognitionViewModel.UiState.Loaded.RecipientUiState>,
    amount: String,
    isExpanded: Boolean,
): AnnotatedString {
    val isSingleRecipient = recipients.size == 1
    val fullText: String
    val allTextsToFormat = mutableListOf(amount)
    val allTags = mutableListOf<StringAnnotationTag>()
    if (isSingleRecipient) {
        val singleRecipient = recipients.first()
        fullText = context.getString(
            R.string.rnr_give_recognition_confirm_boost_recognize_single_recipient,
            singleRecipient.name,
            amount,
        )
        // indexOf returns the first occurrence of the name in the formatted string, and the tag
        // covers that index up to index plus name length.
        val recipientNameIndex = fullText.indexOf(singleRecipient.name, 0)
        allTags.add(
            StringAnnotationTag(
                value = singleRecipient.annotationTag,
                startIndex = recipientNameIndex,
                endIndex = recipientNameIndex + singleRecipient.name.length,
            ),
        )
        // amount is already in the list; adding the name makes both bold.
        allTextsToFormat.add(singleRecipient.name)
    } else {
        // Example: 5 recipients render 2 names when collapsed and all 5 when expanded; 2
        // recipients always render both.
        val recipientsToRenderCount = if (isExpanded || recipients.size <= MAX_RECIPIENT_NAMES) {
            recipients.size
        } else {
            MAX_RECIPIENT_NAMES
        }
        // When every name renders, all but the last go to first and the last goes to second, so
        // [A, B, C] gives [A, B] and [C]. When collapsed, the first two names go to first and
        // second stays empty.
        val (first, second) = if (isExpanded || recipients.size <= MAX_RECIPIENT_NAMES) {
            recipients.take(recipientsToRenderCount).dropLast(1) to recipients.take(recipientsToRenderCount).takeLast(1)
        } else {
            recipients.take(recipientsToRenderCount) to emptyList()
        }
        val firstString = first.joinToString { it.name }
        // When second is empty, lastString becomes the plural for the hidden count: 5 recipients
        // collapsed gives quantity 3. This phrase gets no tag.
        val lastString = second.joinToString { it.name }.ifEmpty {
            context.resources.getQuantityString(
                R.plurals.rnr_recognition_other,
                recipients.size - MAX_RECIPIENT_NAMES,
                recipients.size - MAX_RECIPIENT_NAMES,
            )
        }
        fullText = context.getString(
            R.string.rnr_give_recognition_confirm_boost_recognize_multiple_recipients,
            firstString,
            lastString,
            amount,
        )
        // Tags for first assume the names appear back to back with ", " between them, starting
        // where firstString is found. Example: "Ann, Bo" at index 10 gives Ann 10 to 13, then the
        // index moves to 15, Bo gets 15 to 17, and the index ends at 19.
        var recipientNameIndex = fullText.indexOf(firstString, 0)
        first.forEach { recipient ->
            allTags.add(
                StringAnnotationTag(
                    value = recipient.annotationTag,
                    startIndex = recipientNameIndex,
                    endIndex = recipientNameIndex + recipient.name.length,
                ),
            )
            recipientNameIndex += recipient.name.length + RECIPIENT_SEPARATOR_LENGTH
        }
        // Searching from past the first group stops a last name that matches an earlier name from
        // landing on the earlier position.
        val index = fullText.indexOf(lastString, recipientNameIndex)
        second.firstOrNull()?.let { recipient ->
            allTags.add(
                StringAnnotationTag(
                    value = recipient.annotationTag,
                    startIndex = index,
                    endIndex = index + recipient.name.length,
                ),
            )
        }
        // Both strings are bolded whole, separators and plural phrase included.
        allTextsToFormat.add(firstString)
        allTextsToFormat.add(lastString)
    }

    // Matches the colour and alignment of the Text style in RecipientListText; the bold copy uses
    // W700.
    val originalTextStyle = legacyBody1Regular.copy(
        color = legacyTextDark,
        textAlign = TextAlign.Center,
    ).toSpanStyle()
    return buildModifiedText(
        originalText = fullText,
        originalTextStyle = originalTextStyle,
        modifiedTexts = allTextsToFormat,
        modifiedTextStyle = originalTextStyle.copy(fontWeight = FontWeight.W700),
        tags = allTags,
    )
}

/**
 * Loading state leaves the body empty, so this preview shows only the top bar and the bottom
 * buttons.
 */
@Preview
@Composable
private fun ConfirmBoostRecognitionScreenSingleRecipientPreview() {
    LegacyBrivivioTheme {
        Screen(
            state = ConfirmBoostRecognitionViewModel.UiState.Loading,
            onCloseButtonClick = {},
            onViewAllRecipientsClick = {},
            onViewLessRecipientsClick = {},
            onSingleRecipientClick = {},
            onMultipleRecipientsClick = {},
            onConfirmClick = {},
            onCancelButtonClick = {},
        )
    }
}

/**
 * Also given the Loading state, so it renders the same as the single-recipient preview.
 */
@Preview
@Composable
private fun ConfirmBoostRecognitionScreenMultipleRecipientsPreview() {
    LegacyBrivivioTheme {
        Screen(
            state = ConfirmBoostRecognitionViewModel.UiState.Loading,
            onCloseButtonClick = {},
            onViewAllRecipientsClick = {},
            onViewLessRecipientsClick = {},
            onSingleRecipientClick = {},
            onMultipleRecipientsClick = {},
            onConfirmClick = {},
            onCancelButtonClick = {},
        )
    }
}
