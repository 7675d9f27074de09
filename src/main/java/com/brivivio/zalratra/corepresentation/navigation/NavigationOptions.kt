package com.brivivio.zalratra.corepresentation.navigation

/**
 * Configuration options for navigation operations.
 *
 * These options control navigation stack behavior similar to Android's navigation component.
 *
 * @param clearBackStack If true, clears the entire back stack before navigating to the destination
 * @param launchSingleTop If true, prevents multiple instances of the same destination in the back stack
 * @param clearCurrentScreen If true, destination replaces the current screen in the back stack
 * @param parentRoute Optional parent route to navigate to first before navigating to the destination
 */
data class NavigationOptions(
    val clearBackStack: Boolean = false,
    val launchSingleTop: Boolean = false,
    val clearCurrentScreen: Boolean = false,
    val parentRoute: String? = null
)
