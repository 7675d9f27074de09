/*
 * Sets the animations for the set-availability flow. Entering the set-availability screen slides
 * it up from the bottom, while other destinations slide in from the right. Exits slide left and
 * pop-enters slide in from the left. When popping back to the availability screen, the leaving
 * screen slides down.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.spec.DestinationStyle

object SetAvailabilityTransitions : DestinationStyle.Animated {

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return when {
            // targetState is the entry being shown, so only navigating to the set-availability
            // screen itself uses the vertical slide.
            targetState.destination.route == SetAvailabilityScreenDestination.route -> {
                slideInVertically { height -> height }
            }

            else -> {
                slideInHorizontally { width -> width }
            }
        }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        return slideOutHorizontally { width -> -width }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
        return slideInHorizontally { width -> -width }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
        return when {
            // Only a return to the availability screen slides the leaving screen down, and any
            // other pop slides it out sideways.
            targetState.destination.route == AvailabilityScreenDestination.route -> {
                slideOutVertically { height -> height }
            }

            else -> {
                // The lambda receives the full width despite its parameter name, so the positive
                // offset moves the screen out to the right.
                slideOutHorizontally { height -> height }
            }
        }
    }
}
