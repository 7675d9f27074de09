/*
 * Holds a paired enter and exit transition for an error banner, each built by adding slide, size
 * and fade animations with + so they run together.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.Alignment

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
object AnimationUtils {
    /**
     * Fading in starts at 30% opacity rather than 0, and the expansion grows from the top edge, so
     * the banner unfolds downward.
     */
    val errorBannerEnterTransition: EnterTransition = slideInVertically() +
            expandVertically(expandFrom = Alignment.Top) +
            fadeIn(initialAlpha = 0.3f)

    val errorBannerExitTransition: ExitTransition = slideOutVertically() +
            shrinkVertically() +
            fadeOut()
}
