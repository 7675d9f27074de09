/*
 * Exposes one composable overlay that other modules render through this interface.
 */
package com.brivivio.zalratra.earnedwageaccessapi

import androidx.compose.runtime.Composable

interface EarnedWageAccessScreenProvider {
    @Composable
    fun EmployeeWageAccessOverlay()
}
