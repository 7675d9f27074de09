/*
 * Wraps caller content in a swipe-to-dismiss container that accepts only an end-to-start swipe and
 * reports it through a callback. A red delete hint is drawn behind the content. When the swipe is
 * confirmed, a remembered flag flips. A LaunchedEffect keyed on that flag then calls onDelete. The
 * background reads the state's target value to choose its animated color.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctySwipeToDeleteBox(
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Only the confirm lambda sets this, and nothing here resets it, so onDelete runs on the
    // false-to-true change; later recompositions with the flag still true do not restart the
    // effect.
    var isSwiped by remember { mutableStateOf(false) }
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            when (value) {
                // Only EndToStart is accepted here; every other target value returns false, so the
                // state refuses it.
                SwipeToDismissBoxValue.EndToStart -> {
                    isSwiped = true
                    true
                }
                else -> false
            }
        }
    )
    // Deletion runs once the end-to-start swipe has been confirmed
    LaunchedEffect(isSwiped) {
        if (isSwiped) {
            onDelete()
        }
    }
    // Start-to-end dismissal is also turned off at the box itself, alongside the confirm lambda
    // refusing that direction.
    SwipeToDismissBox(
        state = state,
        modifier = modifier,
        enableDismissFromStartToEnd = false,
        backgroundContent = {
            Background(state.targetValue)
        },
        content = { content() }
    )
}

@Composable
private fun Background(
    value: SwipeToDismissBoxValue
) {
    // The target value changes once a drag passes the threshold, so the color moves from medium
    // red to the stronger red before release; the StartToEnd branch keeps the when exhaustive even
    // though that direction is disabled.
    val color by animateColorAsState(targetValue = when (value) {
        SwipeToDismissBoxValue.Settled -> legacyErrorMediumRed
        SwipeToDismissBoxValue.EndToStart -> legacyErrorRed
        SwipeToDismissBoxValue.StartToEnd -> legacyErrorRed
    }, label = "BackgroundColorAnimation")
    // Arrangement.End places the icon and label on the trailing side, which is the side uncovered
    // as the content slides toward the start.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color = color)
            .padding(
                horizontal = spacing.space_3xl,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        // The content description is null because the label text beside the icon already names the
        // action.
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            tint = legacyWhite
        )
        Spacer(modifier = Modifier.width(spacing.space_md))
        Text(
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.swipe_delete_item),
            color = legacyWhite,
            style = MaterialTheme.typography.button,
        )
    }
}
