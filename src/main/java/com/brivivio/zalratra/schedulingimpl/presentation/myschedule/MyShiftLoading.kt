/*
 * Renders MyShiftWithMockData inside a ShimmerProvider whose flag is set to true, passing
 * shouldHideTimeOff through unchanged as the showBadge argument.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.MyShiftWithMockData

@Composable
fun MyShiftLoading(shouldHideTimeOff: Boolean) {
    ShimmerProvider(true) {
        MyShiftWithMockData(
            showBadge = shouldHideTimeOff
        )
    }
}
