/*
 * Gives AnimatedContent keyed on a String a plain cross-fade. Whenever the string changes, the new
 * text fades in while the old text fades out.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with

private object UnreadNotificationHeaderTransition : AnimatedContentTransitionScope<String>.() -> ContentTransform {
    override fun invoke(animatedContent: AnimatedContentTransitionScope<String>): ContentTransform {
        return fadeIn() with fadeOut()
    }
}
