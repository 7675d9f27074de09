package com.brivivio.zalratra.punch

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.screens.punchprocess.PunchProcessingScreen

// Shared composable lambda that shows the punch processing screen; the injector argument is not used.
internal object `ComposableSingletons$NewPunchCoordinatorKt` {
    /**
     * Stored once in this object, so every caller gets the same lambda instance.
     */
    internal val `lambda-1`: @Composable (Injector) -> Unit = { PunchProcessingScreen() }
}
