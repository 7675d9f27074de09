package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.runtime.Composable

/**
 * Despite the name, this is unselected and highlightable, the same state as the thumbs-up in
 * botActions.
 */
val thumbsUpLikedButton: @Composable () -> Unit = {
    ThumbsUpButton(selected = false, isHighlightable = true) {}
}

val thumbsUpSelectedButton: @Composable () -> Unit = {
    ThumbsUpButton(selected = true, isHighlightable = true) {}
}

val thumbsUpPlainButton: @Composable () -> Unit = {
    ThumbsUpButton(selected = false, isHighlightable = false) {}
}

/**
 * Selected but not highlightable, for checking the selected look with highlighting turned off.
 */
val thumbsUpSelectedPlainButton: @Composable () -> Unit = {
    ThumbsUpButton(selected = true, isHighlightable = false) {}
}

val thumbsDownLikedButton: @Composable () -> Unit = {
    ThumbsDownButton(selected = false, isHighlightable = true) {}
}

val copyButton: @Composable () -> Unit = {
    CopyButton({})
}
