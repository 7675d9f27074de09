/*
 * Exposes the screen navigator's up navigation as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class NavigateUpAction(private val navigator: ScreenNavigator) : () -> Unit by navigator::navigateUp
