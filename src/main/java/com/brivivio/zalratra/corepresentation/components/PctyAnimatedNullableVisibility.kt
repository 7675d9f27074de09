/*
 * Shows content for a nullable value with enter and exit animations, keeping the last non-null
 * value drawn while the exit animation runs. The three public overloads differ only in their
 * default transitions and forward to one private function. That function drives AnimatedVisibility
 * from whether the value is null, and wraps the content in a holder that remembers the last
 * non-null value. A preview sets it beside plain AnimatedVisibility on a toggling value.
 */
package com.brivivio.zalratra.corepresentation.components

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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Receiverless overload whose defaults expand and shrink in both directions.
 */
@Composable
fun <T> PctyAnimatedNullableVisibility(
    value: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    content: @Composable (AnimatedVisibilityScope.(T) -> Unit),
) {
    // The private function takes modifier after the transitions, so the arguments are passed in
    // that order.
    AnimatedNullableVisibility(value, enter, exit, modifier, content)
}

/**
 * Inside a Row the defaults animate width, along the row's main axis.
 */
@Composable
fun <T> RowScope.PctyAnimatedNullableVisibility(
    value: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandHorizontally(),
    exit: ExitTransition = fadeOut() + shrinkHorizontally(),
    content: @Composable (AnimatedVisibilityScope.(T) -> Unit),
) {
    AnimatedNullableVisibility(value, enter, exit, modifier, content)
}

/**
 * Inside a Column the defaults animate height instead.
 */
@Composable
fun <T> ColumnScope.PctyAnimatedNullableVisibility(
    value: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandVertically(),
    exit: ExitTransition = fadeOut() + shrinkVertically(),
    content: @Composable (AnimatedVisibilityScope.(T) -> Unit),
) {
    AnimatedNullableVisibility(value, enter, exit, modifier, content)
}

@Composable
private fun <T> AnimatedNullableVisibility(
    value: T?,
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier,
    content: @Composable (AnimatedVisibilityScope.(T) -> Unit),
) {
    // When value turns null, AnimatedVisibility keeps its content composed until the exit
    // finishes, and the holder exists for that interval.
    AnimatedVisibility(
        visible = value.isNotNull(),
        enter = enter,
        exit = exit,
        modifier = modifier
    ) {
        // Content receives the held value rather than value, so during exit it still gets the last
        // non-null one; for "A" then null, "A" stays visible while fading.
        NotNullValueHolder(value) { heldValue ->
            content(heldValue)
        }
    }
}

/**
 * Will hold onto the last non-null value. This is used in order to make [AnimatedVisibility] with
 * a nullable field is possible to animate while also showing the last non-null value.
 */
@Composable
private fun <T> NotNullValueHolder(
    value: T?,
    content: @Composable (T) -> Unit,
) {
    // Starts with whatever value is first passed, which may be null.
    val holder = remember {
        mutableStateOf(value)
    }
    // Keyed on value, so the effect reruns on each change; null leaves the held value untouched.
    // The write happens after composition, so a new value reaches content on the next
    // recomposition.
    LaunchedEffect(value) {
        value?.let {
            holder.value = it
        }
    }

    // Draws nothing until a non-null value has been held.
    holder.value?.let { content(it) }
}

@Preview
@Composable
private fun PctyPctyAnimatedNullableVisibilityAnimatedPreview() {
    // Flips on its own, so both columns repeatedly enter and exit.
    val toggle = produceInfiniteBooleanToggleState()
    val value = remember(toggle.value) {
        if (toggle.value) {
            "Value"
        } else null
    }
    LegacyBrivivioTheme {
        Row {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text("PctyAnimatedNullableVisibility", style = MaterialTheme.typography.caption)
                PctyAnimatedNullableVisibility(value) {
                    Text(it, modifier = Modifier.background(Color.Red), style = MaterialTheme.typography.h2)
                }
            }
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text("AnimatedVisibility", style = MaterialTheme.typography.caption)
                // Reads value directly, so during exit the text already has no value to show,
                // unlike the left column.
                AnimatedVisibility(value.isNotNull()) {
                    Text(text = value.orEmpty(), modifier = Modifier.background(Color.Red), style = MaterialTheme.typography.h2)
                }
            }
        }
    }
}
