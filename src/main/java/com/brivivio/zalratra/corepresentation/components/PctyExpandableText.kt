/*
 * Renders text that is cut to a line limit and adds a more/less button when the text overflows.
 * The string overload supplies a Text that reads isExpanded from ExpandableTextScope to choose its
 * line limit, and reports layout overflow back through setIsExpandable. The slot overload owns
 * both flags, builds that scope and decides whether to draw the button. The button is drawn over
 * the bottom end of a Box, and a Spacer under the text reserves room for it. The previews show
 * long text, text with line breaks, and bordered text whose length can be switched.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Shows a text that can be expanded/collapsed when exceeds/not exceeds maxLines.
 *
 * @param text - the text to show.
 * @param modifier - the modifier to be applied to the component.
 * @param maxLines - the number of lines to expand/collapse the text.
 * @param style - the style to be applied to the text.
 */
@Composable
fun PctyExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    style: TextStyle = LocalTextStyle.current,
) = PctyExpandableText(
    modifier = modifier,
) {
    // With maxLines = 2 and four lines of text, the collapsed layout shows two lines with an
    // ellipsis and hasVisualOverflow is true, so the button appears. Once expanded, the limit
    // becomes Int.MAX_VALUE and overflow turns false. animateContentSize animates the change in
    // height.
    Text(
        text = text,
        modifier = Modifier.animateContentSize(),
        overflow = TextOverflow.Ellipsis,
        maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
        onTextLayout = { setIsExpandable(it.hasVisualOverflow) },
        style = style,
    )
}

/**
 * Shows a text that can be expanded/collapsed when it overflows.
 *
 * @param text - the text to show.
 * @param onCollapse - callback when the component is collapsed.
 * @param onExpand - callback when the component is expanded.
 * @param modifier - the modifier to be applied to the component.
 */
@Composable
fun PctyExpandableText(
    modifier: Modifier = Modifier,
    onCollapse: (() -> Unit)? = null,
    onExpand: (() -> Unit)? = null,
    text: @Composable ExpandableTextScope.() -> Unit,
) {
    // Set only from the slot's layout callback, so it reflects the most recent layout rather than
    // the text length.
    val isExpandable = remember { mutableStateOf(false) }
    // Owned here and toggled only by the button, so a change of text does not reset it.
    val isExpandedState = remember { mutableStateOf(false) }
    // The OR keeps the button visible after expanding: an expanded layout no longer overflows, so
    // setIsExpandable receives false, but isExpandedState is still true.
    val showSpacer = isExpandable.value || isExpandedState.value
    // Remembered so the slot always gets the same scope object. isExpanded is a getter that reads
    // the state on each access, so it returns the current value without the object being rebuilt.
    val expandableTextScope = remember {
        object : ExpandableTextScope {
            override val setIsExpandable: (Boolean) -> Unit = { isExpandable.value = it }
            override val isExpanded: Boolean get() = isExpandedState.value
        }
    }
    Box(modifier) {
        Column {
            // Runs the caller's content with the scope as its receiver, which is how it reaches
            // isExpanded and setIsExpandable.
            text(expandableTextScope)
            if (showSpacer) {
                // Adds height below the text so the button, aligned to the bottom end of the Box,
                // does not cover the last line.
                Spacer(modifier = Modifier.height(spacing.space_4xl))
            }
        }
        if (showSpacer) {
            // Turns off Material's automatic enlargement of the touch target, so the button's size
            // comes from the explicit defaultMinSize below.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // Picks the "less" text while expanded and the "more" text while collapsed.
                val label = stringResource(
                    if (isExpandedState.value) {
                        R.string.components_expandable_text_less
                    } else {
                        R.string.components_expandable_text_more
                    },
                )
                // The callback is chosen from the state before it is toggled, so expanding calls
                // onExpand and collapsing calls onCollapse.
                PctyButton(
                    text = label,
                    type = PctyButtonType.Common.Tertiary,
                    onClick = {
                        if (isExpandedState.value) onCollapse?.invoke() else onExpand?.invoke()
                        isExpandedState.value = !isExpandedState.value
                    },
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = 32.dp,
                            minHeight = 48.dp,
                        )
                        .align(Alignment.BottomEnd)
                        .testTag(ComponentsTestIds.expandableTextButton),
                    size = PctyButtonSize.Small,
                )
            }
        }
    }
}

/**
 * Preview of the [PctyExpandableText].
 */
@Preview
@Composable
private fun PctyExpandableTextPreview() {
    // Long text without line breaks wraps past two lines, so the button should appear at first
    // composition.
    LegacyBrivivioTheme {
        PctyExpandableText(
            text = "Lorem ipsum dolor sit amet consectetur adipiscing elit. Quisque faucibus ex sapien vitae" +
                " pellentesque sem placerat. In id cursus mi pretium tellus duis convallis. Tempus leo eu aenean sed" +
                " diam urna tempor. Pulvinar vivamus fringilla lacus nec metus bibendum egestas. Iaculis massa nisl " +
                "malesuada lacinia integer nunc posuere. Ut hendrerit semper vel class aptent taciti sociosqu. Ad" +
                " litora torquent per conubia nostra inceptos.",
            maxLines = 2,
        )
    }
}

/**
 * Preview of the [PctyExpandableText].
 */
@Preview
@Composable
private fun PctyExpandableTextWithNewLinesPreview() {
    // The explicit newlines make the text run past two lines regardless of width.
    LegacyBrivivioTheme {
        PctyExpandableText(
            text = "Lorem ipsum dolor sit amet consectetur adipiscing elit. \nQuisque faucibus ex sapien vitae" +
                " pellentesque sem placerat. \nIn id cursus mi pretium tellus duis convallis. \nTempus leo eu aenean" +
                " sed diam urna tempor. \nPulvinar vivamus fringilla lacus nec metus bibendum egestas. \nIaculis" +
                " massa nisl malesuada lacinia integer nunc posuere. \nUt hendrerit semper vel class aptent taciti" +
                " sociosqu. \nAd litora torquent per conubia nostra inceptos.",
            maxLines = 2,
        )
    }
}

/**
 * Toggles between text that fits the limit and text that exceeds it, to show the button appearing
 * and disappearing.
 */
@Preview
@Composable
private fun PctyExpandableTextWithBorderPreview() {
    // Exactly two lines, equal to maxLines = 2, so there is no overflow and no button.
    val shortText = "Text of line #1\nText of line #2"
    // Four lines against a limit of two, so the layout overflows and the button is shown.
    val longText = "Text of line #1\nText of line #2\nText of line #3\nText of line #4"
    val state = remember {
        mutableStateOf(shortText)
    }
    LegacyBrivivioTheme {
        Column {
            Box(
                modifier = Modifier
                    .padding(spacing.space_xl),
            ) {
                // The red border shows the component's bounds, including the reserved spacer area.
                PctyExpandableText(
                    text = state.value,
                    modifier = Modifier.border(
                        width = borders.weight.default,
                        color = Color.Red,
                    ),
                    maxLines = 2,
                )
            }
            // Switches between the two texts so the overflow check runs again on the new layout.
            TextButton(
                onClick = {
                    state.value = if (state.value == shortText) longText else shortText
                },
            ) {
                Text(
                    text = "Change text length",
                )
            }
        }
    }
}
