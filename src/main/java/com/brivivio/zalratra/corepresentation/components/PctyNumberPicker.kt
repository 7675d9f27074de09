/*
 * Turns a Compose vertical pager into a looping number wheel. It measures the text style once to
 * size each page, the five-row window and the digit column. It then starts the pager near the
 * middle of Int.MAX_VALUE pages, aligned so that page index mod (maxValue + 1) gives the shown
 * value. Page changes go to onChange through a snapshotFlow, a tapped row scrolls into the center,
 * and an offscreen fade mask is drawn over the rows.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * A spinner-style vertical number picker.
 * Contains numbers from 0 to [maxValue].
 * Initial value is controlled by [initialValue]. If it's greater than [maxValue],
 * we will mod it by [maxValue], effectively looping the numbers.
 *
 * @param horizontalArrangement The row's horizontal arrangement
 * @param leadingZeros When set to true, the items are padded with leading zeros.
 * Ex: With a [maxValue] of 100, items will be "003".
 * @param onChange Callback invoked every time there's a change in the selected value
 * @param onItemHeightChange Callback invoked with the item height once it's measured
 */
@Composable
fun PctyNumberPicker(
    initialValue: Int,
    maxValue: Int,
    horizontalArrangement: Arrangement.Horizontal,
    onChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    leadingZeros: Boolean = PctyNumberPickerDefaults.leadingZeros,
    onItemHeightChange: (Dp) -> Unit = {}
) {
    val textMeasurer = rememberTextMeasurer()
    val scope = rememberCoroutineScope()
    val valueCount = maxValue + 1
    // Only values above maxValue are folded, and the fold is by maxValue. For example,
    // initialValue 12 with maxValue 10 becomes 12.mod(10) = 2. Values up to maxValue, and negative
    // values, pass through unchanged.
    val correctedInitialValue = if (initialValue > maxValue) initialValue.mod(maxValue) else initialValue
    // The start is aligned down to a multiple of valueCount, so the base maps to 0 and adding the
    // value maps back to it. With valueCount 101, 1073741823 floors to 1073741807, so initial
    // value 3 gives a page whose mod is 3.
    val initialPage = (Int.MAX_VALUE / 2).floorByStepOf(valueCount) + correctedInitialValue
    // Int.MAX_VALUE pages let the user scroll a very long way in both directions, which makes the
    // values appear to loop.
    val pagerState = rememberPagerState(initialPage = initialPage) { Int.MAX_VALUE }

    // The height of one line of text becomes the fixed page size.
    val singleMeasuredText = remember(textMeasurer) {
        textMeasurer.measure("0", Configuration.style)
    }
    // Measuring all ten digits stacked gives the widest digit's width. Sizing every character slot
    // by it stops the column from shifting as the values change.
    val digitMeasuredText = remember(textMeasurer) {
        textMeasurer.measure("0\n1\n2\n3\n4\n5\n6\n7\n8\n9", Configuration.style)
    }
    val density = LocalDensity.current
    val singleMeasuredTextHeight = with(density) { singleMeasuredText.size.height.toDp() }
    val digitMeasuredTextWidth = with(density) { digitMeasuredText.size.width.toDp() }
    // The number of characters in maxValue, for example 3 for 100, sets the padding length and the
    // column width.
    val digits by remember(maxValue) { derivedStateOf { maxValue.toString().length } }

    // The flow emits the starting page on first collection, so onChange also receives the initial
    // value. distinctUntilChanged drops repeats of the same page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { onChange(it.mod(valueCount)) }
    }

    // Reports the pitch of one row, which is its height plus one gap, and reports it again if the
    // measured height changes.
    LaunchedEffect(singleMeasuredTextHeight) {
        onItemHeightChange(singleMeasuredTextHeight + Configuration.pageSpacing)
    }

    // The pager is as tall as five rows and four gaps. Vertical padding of two rows and two gaps
    // on each side centers the current page with two neighbours above and below.
    // atMost(Int.MAX_VALUE) lets a fling travel any number of pages before it snaps.
    VerticalPager(
        modifier = modifier
            .drawFade()
            .height(
                (5 * singleMeasuredTextHeight) +
                        (4 * Configuration.pageSpacing)
            ),
        state = pagerState,
        contentPadding = PaddingValues(
            vertical = singleMeasuredTextHeight * 2 + Configuration.pageSpacing * 2
        ),
        pageSize = PageSize.Fixed(singleMeasuredTextHeight),
        pageSpacing = Configuration.pageSpacing,
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(Int.MAX_VALUE),
        )
    ) { pageIndex ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRipple(
                    role = Role.Button,
                    onClick = {
                        if (pageIndex != pagerState.currentPage) {
                            // Tapping any row other than the current one animates it into the
                            // center, and that scroll then reaches onChange through the page flow.
                            scope.launch { pagerState.animateScrollToPage(pageIndex) }
                        }
                    }
                ),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top
        ) {
            // The fixed width is digits times the widest digit plus large spacing, so every row
            // lines up under the chosen horizontal arrangement.
            Text(
                text = pageIndex.mod(valueCount).toString().let {
                    if (leadingZeros) it.padStart(digits, '0') else it
                },
                modifier = Modifier.width(digits * digitMeasuredTextWidth + spacing.space_lg),
                style = Configuration.style,
            )
        }
    }
}

/**
 * Receives a number and floor divide by [value], then multiplies by it again
 */
fun Int.floorByStepOf(value: Int) = (this / value) * value

/**
 * Offscreen compositing makes the DstIn blend act only on this layer's drawn rows, not on what
 * lies behind the picker.
 */
@IgnoreByKover
private fun Modifier.drawFade() = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        drawContent()
        // With DstIn, the rows stay visible only where the brush has alpha, so the brush's
        // transparent areas fade the rows out.
        drawRect(
            brush = Configuration.foregroundBrush,
            blendMode = BlendMode.DstIn
        )
    }

/**
 * The defaults give a 0 to 100 picker, centered, starting at 0.
 */
@Composable
private fun Preview(
    initialValue: Int = 0,
    maxValue: Int = 100,
    leadingZeros: Boolean = PctyNumberPickerDefaults.leadingZeros,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
) {
    LegacyBrivivioTheme {
        PctyNumberPicker(
            initialValue = initialValue,
            maxValue = maxValue,
            leadingZeros = leadingZeros,
            horizontalArrangement = horizontalArrangement,
            onChange = {},
        )
    }
}

@Composable
fun LeadingZerosPreview() {
    Preview(leadingZeros = true)
}

@Composable
fun LastValueSelectedPreview() {
    // Here initialValue equals maxValue, so it is not folded and 10 is shown as selected.
    Preview(initialValue = 10, maxValue = 10)
}

@Composable
fun EndAlignmentPreview() {
    Preview(horizontalArrangement = Arrangement.End)
}

@Composable
fun StartAlignmentPreview() {
    Preview(horizontalArrangement = Arrangement.Start)
}
