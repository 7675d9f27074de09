/*
 * Exposes a ScreenNavigator's up-navigation as a plain no-argument function value.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Invoking an instance calls navigateUp on the navigator bound at construction.
 */
internal class NavigateUpReference(private val navigator: ScreenNavigator) : () -> Unit by navigator::navigateUp
