/*
 * Shows content for a nullable value and animates it in when the value becomes non-null and out
 * when it becomes null. The three public overloads differ only in their default transitions,
 * chosen by the layout scope, and all delegate to one private function. That function drives
 * AnimatedVisibility from the value's non-null state and routes the value through a holder. The
 * holder gives the content the last non-null value, so the exit animation still has something to
 * draw after the value turns null.
 */
package com.brivivio.zalratra.designsystem.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandIn
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState

/**
 * In a Row the defaults expand and shrink horizontally, along the row's main axis.
 */
@Composable
fun <T> RowScope.PctyAnimatedNullableVisibility(
    target: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandHorizontally()),
    exit: ExitTransition = fadeOut().plus(shrinkHorizontally()),
    content: @Composable (AnimatedVisibilityScope.(target: T) -> Unit),
) = AnimatedNullableVisibility(target, enter, exit, modifier, content)

/**
 * In a Column the defaults expand and shrink vertically, along the column's main axis.
 */
@Composable
fun <T> ColumnScope.PctyAnimatedNullableVisibility(
    target: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandVertically()),
    exit: ExitTransition = fadeOut().plus(shrinkVertically()),
    content: @Composable (AnimatedVisibilityScope.(target: T) -> Unit),
) = AnimatedNullableVisibility(target, enter, exit, modifier, content)

/**
 * Outside Row or Column the defaults expand and shrink on both axes.
 */
@Composable
fun <T> PctyAnimatedNullableVisibility(
    target: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandIn()),
    exit: ExitTransition = shrinkOut().plus(fadeOut()),
    content: @Composable (AnimatedVisibilityScope.(target: T) -> Unit),
) = AnimatedNullableVisibility(target, enter, exit, modifier, content)

@Composable
private fun <T> AnimatedNullableVisibility(
    target: T?,
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier = Modifier,
    content: @Composable (AnimatedVisibilityScope.(target: T) -> Unit),
) {
    val isVisible = target.isNotNull()

    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        // The raw target is passed rather than a non-null one, because during the exit animation
        // target is already null and only the holder still has a value to show.
        NotNullValueHolder(target) { heldValue -> content(heldValue) }
    }
}

// Keeps the last non-null value, so the content can still be shown while the value is null
@Composable
private fun <T> NotNullValueHolder(
    value: T?,
    content: @Composable (T) -> Unit
) {
    // If the first value is null, hold starts null and nothing is drawn until the effect stores a
    // non-null value.
    var hold by remember { mutableStateOf(value) }

    // The effect writes hold after the composition commits. So a switch from one non-null value to
    // another, say "A" to "B", still shows "A" for one more composition.
    LaunchedEffect(value) {
        // Null is skipped so the held value survives while the content animates out.
        if (value != null) {
            hold = value
        }
    }

    // This is null only if no non-null value has been stored yet.
    hold?.let { it -> content(it) }
}

/**
 * Shows this component next to plain AnimatedVisibility on the same toggling value, so the exit
 * animations can be compared.
 */
@Composable
@Preview
private fun PctyPctyAnimatedNullableVisibilityAnimatedPreview() {
    val toggle = produceInfiniteBooleanToggleState()
    val text = remember(toggle.value) {
        if (toggle.value) "Value" else null
    }

    Row(verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier.weight(1F)
        ) {
            Text(text = "PctyAnimatedNullableVisibility", fontSize = 12.sp)

            PctyAnimatedNullableVisibility(text) { value ->
                Text(
                    fontSize = 60.sp,
                    text = value,
                    modifier = Modifier
                        .background(Color.Red)
                )
            }
        }

        Column(
            modifier = Modifier.weight(1F)
        ) {
            Text(text = "AnimatedVisibility", fontSize = 12.sp)

            AnimatedVisibility(text.isNotNull()) {
                Text(
                    fontSize = 60.sp,
                    text = text ?: "",
                    modifier = Modifier
                        .background(Color.Red)
                )
            }
        }
    }
}
