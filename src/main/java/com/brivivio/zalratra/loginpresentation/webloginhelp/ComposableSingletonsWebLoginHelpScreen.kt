/*
 * Holds one stored composable lambda that renders WebLoginHelpScreenContent with a no-op lambda
 * argument.
 */
package com.brivivio.zalratra.loginpresentation.webloginhelp

import androidx.compose.runtime.Composable

object ComposableSingletonsWebLoginHelpScreen {
    @JvmStatic
    val lambda: @Composable () -> Unit = {
        WebLoginHelpScreenContent({})
    }
}
