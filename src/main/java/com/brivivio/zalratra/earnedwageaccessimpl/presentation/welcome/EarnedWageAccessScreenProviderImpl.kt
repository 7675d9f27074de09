/*
 * Implements EarnedWageAccessScreenProvider so that its EmployeeWageAccessOverlay composable
 * renders WelcomeScreen; the class is internal to this module.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.earnedwageaccessapi.EarnedWageAccessScreenProvider

internal class EarnedWageAccessScreenProviderImpl : EarnedWageAccessScreenProvider {
    @Composable
    override fun EmployeeWageAccessOverlay() = WelcomeScreen()
}
