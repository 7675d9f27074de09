/*
 * Supplies the transition that AnimatedContent uses when the notification list's screen state
 * changes. The object has the function-with-receiver type that a transitionSpec expects.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with

import com.brivivio.zalratra.notificationspresentation.list.model.NotificationListUiState

private object NotificationListScreenContentTransition : AnimatedContentTransitionScope<NotificationListUiState.ScreenState>.() -> ContentTransform {

    override fun invoke(animatedContent: AnimatedContentTransitionScope<NotificationListUiState.ScreenState>): ContentTransform {
        // The new state's content fades in while the old one fades out, both with default timing.
        return fadeIn() with fadeOut()
    }
}
