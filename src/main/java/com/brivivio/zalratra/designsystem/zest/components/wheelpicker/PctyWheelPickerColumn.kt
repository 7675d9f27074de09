/*
 * A generic scrolling wheel picker. It first lays out every title in a plain Column to measure
 * them, then divides the measured height by the item count to get one row's height. It then shows
 * a LazyColumn five rows tall, with snap flinging and faded edges. The list state starts at the
 * index of selectedItem, or 0 if it is absent. A collector reports the item at the first visible
 * index through onChange each time that index changes, and it reads the latest list and callback
 * through updated state without restarting.
 */
package com.brivivio.zalratra.designsystem.zest.components.wheelpicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.base.extensions.indexOfOrNull
import com.brivivio.zalratra.designsystem.zest.components.utils.Measurer
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Sets the window height in rows. Together with the two-row padding on each side, this places the
 * selection in the middle row, and it also sets the fade stops.
 */
private const val VISIBLE_ITEM_COUNT = 5

@Composable
fun <T> PctyWheelPickerColumn(
    items: List<T>,
    selectedItem: T,
    onChange: (T) -> Unit,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
    title: @Composable (T) -> String = { it.toString() }
) {
    // Returning here, before any state is remembered, also avoids dividing the measured height by
    // zero.
    if (items.isEmpty()) return
    val state = rememberLazyListState(items.indexOfOrNull(selectedItem) ?: 0)
    val currentItems = rememberUpdatedState(items)
    val currentOnChange = rememberUpdatedState(onChange)

    LaunchedEffect(state) {
        // Because of the two-row top padding, scrolling item n to the first position puts it in
        // the middle row, so this index is the selection.
        snapshotFlow { state.firstVisibleItemIndex }.collect {
            // getOrNull skips an index left over after the list shrinks.
            currentItems.value.getOrNull(it)?.let(currentOnChange.value)
        }
    }

    // The full column is measured first so each row's height can be derived from it
    Measurer(
        measured = {
            Column {
                // The row height assumes all rows are equally tall. For example, 50 titles
                // measuring 2000dp give 40dp rows and a 200dp window.
                items.forEach { WheelPickerText(title(it)) }
            }
        },
        modifier = modifier,
        consumer = { mSize ->
            val itemHeight: Dp = mSize.height / items.size
            val listModifier = Modifier
                .width(mSize.width)
                .height(itemHeight * VISIBLE_ITEM_COUNT.toFloat())
                .opacityGradient()
            val behavior = rememberSnapFlingBehavior(lazyListState = state)
            LazyColumn(
                modifier = listModifier,
                state = state,
                contentPadding = PaddingValues(vertical = itemHeight * 2),
                horizontalAlignment = horizontal,
                flingBehavior = behavior
            ) {
                // These rows use the same text composable that was measured, so their heights
                // match itemHeight.
                items(items) { WheelPickerText(title(it)) }
            }
        }
    )
}

@Composable
fun WheelPickerText(text: String) {
    // A single line with ellipsis keeps each row one line tall, which the equal-height division
    // relies on.
    Text(
        modifier = Modifier.padding(vertical = spacing.space_md),
        text = text,
        color = colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.label.largeStrong
    )
}

// Fades out the rows above and below the centered one
private fun Modifier.opacityGradient(): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // With offscreen compositing, DstOut erases content wherever the gradient is opaque. The
        // black edges hide the outer rows, and the clear band from 0.4 to 0.6 keeps the third of
        // five rows fully visible.
        drawRect(
            brush = Brush.verticalGradient(
                colorStops = arrayOf(
                    0f to Color.Black,
                    2f * (1f / VISIBLE_ITEM_COUNT) to Color.Transparent,
                    3f * (1f / VISIBLE_ITEM_COUNT) to Color.Transparent,
                    1f to Color.Black
                )
            ),
            blendMode = BlendMode.DstOut
        )
    }

@Preview(showBackground = true)
@Composable
private fun Preview() {
    val list = (1..50).map { "Item $it" }
    // "1" does not equal any "Item n" entry, so the initial index falls back to 0.
    PctyWheelPickerColumn(
        items = list,
        selectedItem = "1",
        onChange = { }
    )
}
