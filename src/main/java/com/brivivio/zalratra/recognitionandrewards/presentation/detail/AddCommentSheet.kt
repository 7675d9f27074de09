/*
 * Renders a bottom comment sheet with three states: Docked, Half and Full. The current state comes
 * in as uiState.sheetState, and this code never changes it directly but asks
 * contract.setSheetState for the next state. AddCommentSheet measures the available height and
 * draws a dimming overlay, and the inner composable reports back how strongly to dim.
 * AddCommentSheetInternal derives a target height from the state and any live drag offset,
 * animates it, and shows either the full editor or a one-line docked row. Two side effects keep
 * the keyboard and the state in step: dismissing the keyboard docks the sheet, and showing it
 * while docked half-expands it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.graphics.BlurMaskFilter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.byValue
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyClickableText
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundOverlay
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds.RecognitionDetailPage.AddComment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationInfo
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch

/**
 * Wraps the sheet in two BoxWithConstraints so the inner sheet gets the available height as
 * effectiveHeight. The dimming overlay is drawn around it, driven by a progress value that the
 * sheet writes back through a callback.
 */
@Composable
fun AddCommentSheet(
    uiState: Sheet,
    contract: AddCommentSheetContract,
) {
    // Dimming strength from 0 to 1, written by the LaunchedEffect in AddCommentSheetInternal. It
    // is read only inside drawBehind, so a change redraws the overlay without recomposing the
    // sheet.
    var sheetExpandedProgress by remember { mutableFloatStateOf(0F) }

    BoxWithConstraints {
        // Dims the content above the sheet in proportion to how far the sheet is expanded
        BoxWithConstraints(
            modifier = Modifier.drawBehind {
                // The box is sized by its content, which is the sheet, so the rectangle starts
                // maxHeight above the box's top and is twice maxHeight tall. With maxHeight 800dp
                // it spans from -800dp to +800dp, covering everything above the sheet as well as
                // the sheet area.
                drawRect(
                    color = legacyBackgroundOverlay,
                    topLeft = Offset(x = 0F, y = -maxHeight.toPx()),
                    size = Size(width = size.width, height = (maxHeight * 2).toPx()),
                    alpha = sheetExpandedProgress,
                )
            },
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Passes this scope's maxHeight as effectiveHeight; every height limit and the fade
            // range in the sheet are computed from it.
            AddCommentSheetInternal(
                maxHeight,
                { sheetExpandedProgress = it },
                uiState,
                contract,
            )
        }
    }
}

/**
 * Holds all sheet state, computes and animates the sheet height, and handles drags from both the
 * sheet and the text field's nested scroll. It composes ExpandedInput when Half or Full and
 * DockedInput when Docked, and runs the focus and keyboard effects that tie state changes to the
 * soft keyboard.
 */
@Composable
private fun AddCommentSheetInternal(
    effectiveHeight: Dp,
    expandedCallback: (Float) -> Unit,
    uiState: Sheet,
    contract: AddCommentSheetContract,
) {
    // region Sheet State

    val scope = rememberCoroutineScope()
    // Used to focus the text field when the sheet expands and to release focus when it docks.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    val viewConfiguration = LocalViewConfiguration.current
    val interactionSource = remember { MutableInteractionSource() }
    // Shared by the BasicTextField and the height animation's finish listener, which scrolls it to
    // the bottom.
    val scrollState = rememberScrollState()
    // Mirrors the field's focus so the docking effect knows whether focus has to be freed.
    var textFocused by remember { mutableStateOf(false) }
    // Accumulated drag distance in dp; positive means dragged down, which shrinks the sheet. It is
    // keyed on sheetState, so any state change starts a fresh zero offset.
    var dragOffset by remember(uiState.sheetState) { mutableStateOf(0.dp) }
    // Read by the two side effects at the end, which couple keyboard visibility to the sheet
    // state.
    val keyboardVisible by rememberKeyboardVisibilityState()

    // endregion Sheet State

    // region Sheet Size

    val replySectionHeight = if (uiState.replyComment != null) 32.dp else 0.dp
    // Floor for requiredHeightIn on the expanded sheet, below the expanded minimum.
    val minSheetHeight = 64.dp
    // Lowest target height for an expanded sheet: 172dp, or 204dp when the reply row is shown.
    val minExpandedSheetHeight = 172.dp + replySectionHeight

    // Full height leaves a space_xl gap at the top of the available area.
    val fullSheetHeight by remember(effectiveHeight) {
        derivedStateOf { effectiveHeight - spacing.space_xl }
    }
    val halfSheetHeight by remember(effectiveHeight) {
        derivedStateOf { effectiveHeight / 2 }
    }

    // sheetState is a plain value, so it must be a remember key; dragOffset is snapshot state read
    // inside derivedStateOf and is tracked without a key.
    val maxSheetHeight by remember(uiState.sheetState, fullSheetHeight, halfSheetHeight) {
        // Example with effectiveHeight 800dp: Half gives 400dp, and a 50dp downward drag gives
        // 350dp. A 500dp upward drag gives 900dp, clamped to 800dp minus space_xl. Docked gives
        // 0dp, lifted to 172dp. The minimum is applied last, so it wins if it ever exceeds the
        // full height.
        derivedStateOf {
            val baseHeight = when (uiState.sheetState) {
                Sheet.SheetState.Docked -> 0.dp
                Sheet.SheetState.Full -> fullSheetHeight
                Sheet.SheetState.Half -> halfSheetHeight
            }

            (baseHeight - dragOffset).coerceAtMost(fullSheetHeight)
                .coerceAtLeast(minExpandedSheetHeight)
        }
    }

    // Set once each time the expanded editor appears; consumed when the height animation settles
    // so the text is scrolled into view at its final size.
    var requestScrollToEnd by remember { mutableStateOf(false) }

    // Uses a tween while a drag is in progress so the height follows the finger, and a spring when
    // settling on a state.
    val animatedMaxSheetHeight by animateDpAsState(
        targetValue = maxSheetHeight,
        animationSpec = if (dragOffset != 0.dp) tween() else spring(visibilityThreshold = Dp.VisibilityThreshold),
        label = "animateMaxSheetHeight",
        finishedListener = {
            if (requestScrollToEnd) {
                // Cleared first so the cursor move and scroll happen once per expansion, not after
                // every later animation.
                requestScrollToEnd = false
                // Moves the cursor to the end of any existing text before scrolling, so editing
                // continues where the text ends.
                uiState.textState.edit { placeCursorAtEnd() }
                // animateScrollTo suspends, so it runs in the composition's coroutine scope rather
                // than in the listener.
                scope.launch {
                    scrollState.animateScrollTo(scrollState.maxValue)
                }
            }
        },
    )

    // The overlay fades in over the top quarter of the available height
    LaunchedEffect(animatedMaxSheetHeight, effectiveHeight) {
        // Example with effectiveHeight 800dp: fadeRange is 200dp and fadeStart is 600dp. An
        // animated height of 700dp gives 0.5, and Half at 400dp gives 0. Full at 800dp minus
        // space_xl gives (200dp minus space_xl) / 200dp.
        val fadeRange = effectiveHeight / 4
        val fadeStart = effectiveHeight - fadeRange
        val overshoot = animatedMaxSheetHeight - fadeStart
        // Runs on every animation frame because it is keyed on the animated height. Dimming stays
        // at 0 while the scroll-to-end request is still pending.
        expandedCallback(
            if (overshoot > 0.dp && !requestScrollToEnd) {
                (overshoot / fadeRange).coerceIn(0F, 1F)
            } else {
                0F
            },
        )
    }

    // Converts the pixel delta to dp and adds it to dragOffset. It is shared by the draggable
    // sheet and the text field's nested scroll connection, so both gestures resize the sheet the
    // same way.
    val onDrag = { dragAmount: Float ->
        dragOffset += with(density) { dragAmount.toDp() }
    }

    // On release, a drag longer than the platform's minimum touch-target height steps the state
    // one level. With a 48dp threshold, dragging a Half sheet down 60dp docks it, while dragging
    // it 30dp only snaps back. Either way the offset returns to zero.
    val onDragCompleted = {
        val dragThreshold: Dp = viewConfiguration.minimumTouchTargetSize.height

        if (dragOffset > dragThreshold) {
            // dec() saturates, so dragging an already Docked value down keeps Docked.
            contract.setSheetState(uiState.sheetState.dec())
        } else if (-dragOffset > dragThreshold) {
            // An upward drag beyond the threshold expands one level; inc() saturates at Full.
            contract.setSheetState(uiState.sheetState.inc())
        }

        dragOffset = 0.dp
    }

    // endregion Sheet Size

    // region Expanded Input

    @Composable
    fun ExpandedInput(modifier: Modifier) {
        // Keyed on Unit, so it runs each time the editor enters composition, that is, when the
        // sheet leaves Docked. Switching between Half and Full keeps the editor composed and does
        // not re-run it.
        LaunchedEffect(Unit) {
            requestScrollToEnd = true
        }

        // requiredHeightIn enforces the bounds even against tighter incoming constraints; the
        // upper bound is the animated height, so the sheet grows and shrinks with the animation.
        SheetShape(
            modifier = modifier
                .requiredHeightIn(
                    min = minSheetHeight,
                    max = animatedMaxSheetHeight,
                ),
        ) {
            Column(
                modifier = Modifier.padding(top = spacing.space_md),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            ) {
                // Tapping the drag handle switches between Half and Full; toggleExpansion leaves
                // Docked unchanged, but the handle exists only while expanded.
                Box(
                    modifier = Modifier
                        .testTag(AddComment.handle)
                        .fillMaxWidth()
                        .clickableNoRipple { contract.setSheetState(uiState.sheetState.toggleExpansion()) }
                        .height(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = legacyGraphite500,
                    ) {
                        Spacer(modifier = Modifier.size(width = 32.dp, height = 4.dp))
                    }
                }

                // region Errors

                AnimatedVisibility(
                    visible = isError(uiState.commentState),
                ) {
                    // Shown only while commentState is Error.
                    PctyCallout(
                        text = stringResource(R.string.general_error),
                        type = CalloutType.Error(),
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                }

                // endregion Errors

                // region Reply Comment Section

                PctyAnimatedNullableVisibility(uiState.replyComment) { reply ->
                    Row(
                        modifier = Modifier
                            .testTag(AddComment.replyTo)
                            .fillMaxWidth()
                            .padding(bottom = spacing.space_md)
                            .padding(horizontal = spacing.space_xl),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                    ) {
                        // The reply row appears only while replyComment is non-null; its 32dp is
                        // already added to minExpandedSheetHeight.
                        Text(
                            text = stringResource(R.string.rnr_recognition_add_comment_replying_to),
                            color = legacyTextLight,
                            style = legacyBody2Regular,
                        )
                        Text(
                            text = reply.replyTo,
                            color = legacyTextLight,
                            style = legacySubtitle1ListItem,
                        )
                        Text(
                            text = "\u00b7",
                            color = legacyTextLight,
                        )
                        // Cancelling the reply is delegated to the contract; the row hides when
                        // the incoming replyComment becomes null.
                        PctyClickableText(
                            text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.cancel),
                            onClick = { contract.onAddresseeCancel() },
                            modifier = Modifier.testTag(AddComment.cancelReply),
                        )
                    }
                }

                // endregion Reply Comment Section

                // region Comment Input

                val inputModifier = Modifier.testTag(AddComment.input)

                // animateContentSize is applied only when not dragging, so the field does not lag
                // behind the finger. The minimum height grows with an upward drag: dragging up
                // 100dp sets a 100dp minimum. weight fills the remaining space only in Full; in
                // Half the field takes just what it needs.
                BasicTextField(
                    state = uiState.textState,
                    modifier = (if (dragOffset == 0.dp) inputModifier.animateContentSize() else inputModifier)
                        .fillMaxWidth()
                        .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
                        .heightIn(min = with(density) { 16.sp.toDp() }.coerceAtLeast(-dragOffset))
                        .weight(1F, fill = uiState.sheetState.isFullyExpanded)
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Kept in sync for the docking effect below.
                            textFocused = it.isFocused
                            // Focus gained while the state still says Docked asks for Half.
                            if (it.hasFocus && uiState.sheetState.isDocked) {
                                contract.setSheetState(uiState.sheetState.inc())
                            }
                        }
                        .nestedScroll(BasicTextFieldNestedConnection(onDrag, onDragCompleted)),
                    // Input is frozen while the comment is being sent
                    inputTransformation = InputTransformation.byValue { old, new ->
                        new.takeUnless { isProcessing(uiState.commentState) } ?: old
                    },
                    textStyle = legacyBody1Regular.copy(color = legacyTextDark),
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(legacyTextDark),
                    decorator = { innerTextField ->
                        Box {
                            // The hint is drawn under innerTextField only while the text is empty.
                            // It reads "replying" or "comment" depending on replyComment.
                            if (uiState.textState.text.isEmpty()) {
                                Text(
                                    text = getHint(uiState.replyComment),
                                    color = legacyTextDisabled,
                                    style = legacyBody1Regular,
                                )
                            }

                            innerTextField()
                        }
                    },
                    scrollState = scrollState,
                )

                // endregion Comment Input

                // region Canned Answers

                AnimatedVisibility(visible = uiState.textState.text.isBlank()) {
                    // Canned answers are offered only while the text is blank, so whitespace alone
                    // still shows them; typing any visible character hides the row.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(AddComment.cannedAnswers),
                        contentPadding = PaddingValues(horizontal = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each program type maps to its own list of string resources; the resolved
                        // string of the tapped chip is passed to onNewCannedCommentClick.
                        val answers = uiState.programType.answers
                        itemsIndexed(answers) { _, answer ->
                            CommentAnswer(
                                text = stringResource(answer),
                                onClick = contract::onNewCannedCommentClick,
                            )
                        }
                    }
                }

                // endregion Canned Answers

                // region Validation

                PctyAnimatedNullableVisibility(uiState.validationState) { state ->
                    CommentValidationInfo(
                        state = state,
                        modifier = Modifier
                            .testTag(AddComment.validation)
                            .fillMaxWidth()
                            .padding(horizontal = spacing.space_xl),
                    )
                }

                // endregion Validation

                // region Send Button

                Column(
                    horizontalAlignment = Alignment.End,
                ) {
                    // Separates the send row from the input area above it.
                    Divider()

                    val text = stringResource(id = R.string.rnr_recognition_detail_custom_comment_send)
                    // Disabled while the text is blank and shows a loading state while
                    // commentState is Processing, matching the frozen input.
                    PctyButton(
                        text = text,
                        type = PctyButtonType.Common.Primary,
                        onClick = contract::onSendButtonClick,
                        modifier = Modifier
                            .testTag(AddComment.send)
                            .align(Alignment.End)
                            .padding(vertical = spacing.space_md, horizontal = spacing.space_xl),
                        size = PctyButtonSize.Small,
                        isDisabled = uiState.textState.text.isBlank(),
                        isLoading = isProcessing(uiState.commentState),
                    )
                }

                // endregion Send Button
            }
        }
    }

    // endregion Expanded Input

    // region Sheet Components

    if (isExpanded(uiState.sheetState)) {
        // The whole expanded sheet is draggable vertically with the same onDrag as the text field;
        // releasing ends in onDragCompleted.
        ExpandedInput(
            modifier = Modifier
                .testTag(AddComment.sheetOpened)
                .draggable(
                    state = rememberDraggableState(onDrag),
                    orientation = Orientation.Vertical,
                    onDragStopped = { onDragCompleted() },
                ),
        )

        // Runs on each entry into the expanded branch. It shows the keyboard and focuses the
        // field, which also makes keyboardVisible true so the keyboard effect below leaves the
        // state alone.
        LaunchedEffect(Unit) {
            keyboard?.show()
            focusRequester.requestFocus()
        }
    } else {
        // Docked shows a one-line preview; tapping it asks for the next state up, Half.
        DockedInput(
            text = uiState.textState.text.toString(),
            hint = getHint(uiState.replyComment),
            initials = uiState.initials,
            imageUrl = uiState.imageUrl,
            processing = isProcessing(uiState.commentState),
        ) { contract.setSheetState(uiState.sheetState.inc()) }
    }

    // endregion Sheet Components

    // region Side Effects

    LaunchedEffect(uiState.sheetState) {
        // When the sheet docks, it drops field focus only if the field had it, then hides the
        // keyboard if it is showing.
        if (uiState.sheetState.isDocked) {
            if (textFocused) {
                textFocused = false
                focusRequester.freeFocus()
            }

            if (keyboardVisible) {
                keyboard?.hide()
            }
        }
    }

    // Dismissing the keyboard while expanded docks the sheet. A keyboard appearing while Docked
    // opens Half. The docking effect above hides the keyboard while already Docked, which matches
    // neither branch, so the two effects do not trigger each other endlessly.
    LaunchedEffect(keyboardVisible) {
        if (!keyboardVisible && isExpanded(uiState.sheetState)) {
            contract.setSheetState(Sheet.SheetState.Docked)
        } else if (keyboardVisible && uiState.sheetState.isDocked) {
            contract.setSheetState(Sheet.SheetState.Half)
        }
    }

    // endregion Side Effects
}

/**
 * Each list has four canned answers. None and TrainingCompleted share one list. The when has no
 * else, so it compiles only while it covers every program type.
 */
@IgnoreByKover
private val RecognitionBadge.BadgeProgramType.answers: List<Int>
    get() = when (this) {
        RecognitionBadge.BadgeProgramType.None,
        RecognitionBadge.BadgeProgramType.TrainingCompleted -> listOf(
            R.string.rnr_recognition_detail_comment_answer_thank_you,
            R.string.rnr_recognition_detail_comment_answer_thanks,
            R.string.rnr_recognition_detail_comment_answer_congrats,
            R.string.rnr_recognition_detail_comment_answer_well_deserved,
        )
        RecognitionBadge.BadgeProgramType.Birthday -> listOf(
            R.string.rnr_recognition_detail_comment_answer_birthday,
            R.string.rnr_recognition_detail_comment_answer_congrats,
            R.string.rnr_recognition_detail_comment_answer_appreciate_you,
            R.string.rnr_recognition_detail_comment_answer_thank_you,
        )
        RecognitionBadge.BadgeProgramType.Anniversary -> listOf(
            R.string.rnr_recognition_detail_comment_answer_anniversary,
            R.string.rnr_recognition_detail_comment_answer_congrats,
            R.string.rnr_recognition_detail_comment_answer_appreciate_you,
            R.string.rnr_recognition_detail_comment_answer_thank_you,
        )
    }

/**
 * A rounded chip whose click passes its own displayed text, so the caller receives the resolved
 * string, not the resource id. clip comes before clickable so the ripple stays inside the rounded
 * corners. padding comes after it so the padded area is tappable too.
 */
@Composable
private fun CommentAnswer(
    text: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = legacyBorderLight,
                shape = RoundedCornerShape(8.dp),
            )
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(text) }
            .padding(
                horizontal = spacing.space_lg,
                vertical = spacing.space_xs,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = legacyTextDark,
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500),
        )
    }
}

// region Helper Components

@Composable
private fun SheetShape(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Shared container for the docked and expanded sheets: white, with rounded top corners and a
    // soft blurred outline drawn behind it.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // Blurred outline along the top edge of the sheet
                drawIntoCanvas {
                    // The blur needs android.graphics.BlurMaskFilter, which is set on the
                    // underlying framework Paint.
                    val paint = Paint().apply {
                        asFrameworkPaint().apply {
                            // Blur radius is 4dp converted to pixels for the current density.
                            maskFilter = BlurMaskFilter(4.dp.toPx(), BlurMaskFilter.Blur.NORMAL)
                            color = legacyBorderLight.toArgb()
                        }
                    }
                    // The rectangle starts 1dp above the sheet, so the blurred edge shows as a
                    // faint line along the top.
                    it.drawRoundRect(
                        left = 0f,
                        top = -1.dp.toPx(),
                        right = size.width,
                        bottom = size.height,
                        radiusX = spacing.space_xl.toPx(),
                        radiusY = spacing.space_xl.toPx(),
                        paint = paint,
                    )
                }
            },
        shape = RoundedCornerShape(
            topStart = borders.radius.xl,
            topEnd = borders.radius.xl,
        ),
        color = legacyBackgroundWhite,
        content = content,
    )
}

/**
 * One-line collapsed sheet: avatar, current text or hint, and a spinner while sending; the whole
 * row is the tap target.
 */
@Composable
private fun DockedInput(
    text: String,
    hint: String,
    initials: String,
    imageUrl: String?,
    processing: Boolean,
    onClick: () -> Unit,
) {
    SheetShape {
        Column {
            Row(
                modifier = Modifier
                    .testTag(AddComment.sheetDocked)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(onClick = onClick)
                    .padding(spacing.space_xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PctyAvatar(
                    url = imageUrl,
                    initials = initials,
                )

                // Falls back to the hint, in the disabled colour, when the text is blank, and cuts
                // the text to one line.
                Text(
                    text = text.ifBlank { hint },
                    color = if (text.isBlank()) legacyTextDisabled else legacyTextDark,
                    style = legacyBody1Regular,
                    modifier = Modifier.weight(1F),
                    maxLines = 1,
                )

                // Shown while commentState is Processing, so a send in progress stays visible
                // after docking.
                if (processing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(LegacyProgressIndicatorSize.m28), color = LocalContentColor.current,
                    )
                }
            }
        }
    }
}

/**
 * Composable only because stringResource needs the composition; the reply hint is chosen whenever
 * replyComment is non-null.
 */
@Composable
private fun getHint(replyComment: Sheet.ReplyComment?) = if (replyComment == null) {
    stringResource(R.string.rnr_recognition_add_comment_hint)
} else {
    stringResource(R.string.rnr_recognition_add_reply_hint)
}

/**
 * One step up, saturating at Full.
 */
@IgnoreByKover
private fun Sheet.SheetState.inc() = when (this) {
    Sheet.SheetState.Docked -> Sheet.SheetState.Half
    Sheet.SheetState.Full -> Sheet.SheetState.Full
    Sheet.SheetState.Half -> Sheet.SheetState.Full
}

/**
 * One step down, saturating at Docked.
 */
@IgnoreByKover
private fun Sheet.SheetState.dec() = when (this) {
    Sheet.SheetState.Docked -> Sheet.SheetState.Docked
    Sheet.SheetState.Full -> Sheet.SheetState.Half
    Sheet.SheetState.Half -> Sheet.SheetState.Docked
}

/**
 * Swaps Half and Full; Docked maps to itself.
 */
@IgnoreByKover
private fun Sheet.SheetState.toggleExpansion() =
    if (isDocked) Sheet.SheetState.Docked
    else if (isHalfExpanded) Sheet.SheetState.Full
    else Sheet.SheetState.Half

@IgnoreByKover
private val Sheet.SheetState.isDocked: Boolean
    get() = this == Sheet.SheetState.Docked

@IgnoreByKover
private val Sheet.SheetState.isHalfExpanded
    get() = this == Sheet.SheetState.Half

@IgnoreByKover
private val Sheet.SheetState.isFullyExpanded
    get() = this == Sheet.SheetState.Full

/**
 * True for Half and Full, the two states that compose ExpandedInput.
 */
@IgnoreByKover
private fun isExpanded(sheetState: Sheet.SheetState) = sheetState.isHalfExpanded || sheetState.isFullyExpanded

/**
 * Processing freezes the input, shows the spinner and puts the send button in its loading state.
 */
@IgnoreByKover
private fun isProcessing(commentState: Sheet.CommentState) = commentState == Sheet.CommentState.Processing

/**
 * Error shows the general error callout above the reply row.
 */
@IgnoreByKover
private fun isError(commentState: Sheet.CommentState) = commentState == Sheet.CommentState.Error

// endregion Helper Components

// region Previews

@Composable
private fun AddCommentSheetPreview(
    @PreviewParameter(PreviewParamsProvider::class) params: Pair<Sheet.SheetState, String>,
) {
    // Builds a Sheet from a preview state and starting text, with the other fields left at their
    // defaults.
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd,
        ) {
            val uiState = Sheet(
                initials = "AI",
                imageUrl = null,
                programType = RecognitionBadge.BadgeProgramType.None,
                textState = rememberTextFieldState(initialText = params.second),
                sheetState = params.first,
            )

            // Proxy.newProxyInstance creates an AddCommentSheetContract at runtime; every call on
            // it is routed to ContractPreviewInvocationHandler.
            AddCommentSheet(
                uiState = uiState,
                contract = Proxy.newProxyInstance(
                    AddCommentSheetContract::class.java.classLoader,
                    arrayOf(AddCommentSheetContract::class.java),
                    ContractPreviewInvocationHandler(AddCommentSheetContract::class.java),
                ) as AddCommentSheetContract,
            )
        }
    }
}

/**
 * Five preview cases: Docked, and both Half and Full with empty and non-empty text, showing the
 * hint and the canned-answer row against typed text.
 */
private class PreviewParamsProvider : PreviewParameterProvider<Pair<Sheet.SheetState, String>> {
    override val values: Sequence<Pair<Sheet.SheetState, String>> = sequenceOf(
        Sheet.SheetState.Docked to "",
        Sheet.SheetState.Half to "",
        Sheet.SheetState.Half to "Half Expanded",
        Sheet.SheetState.Full to "",
        Sheet.SheetState.Full to "Fully Expanded",
    )
}

// endregion Previews
