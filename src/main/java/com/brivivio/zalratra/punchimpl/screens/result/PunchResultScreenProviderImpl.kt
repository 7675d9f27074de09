/*
 * Implements the punch result screen provider by forwarding each composable call, with its
 * arguments unchanged, to the same-named top-level composable in this package.
 */
package com.brivivio.zalratra.punchimpl.screens.result

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider

@IgnoreByKover
class PunchResultScreenProviderImpl : PunchResultScreenProvider {

    @Composable
    override fun EmergencyPunchSuccessScreen(
        screenNavigator: ScreenNavigator
    ) {
        // The fully qualified name is needed here and below, because an unqualified call would
        // resolve to the member override itself and recurse.
        com.brivivio.zalratra.punchimpl.screens.result.EmergencyPunchSuccessScreen(
            screenNavigator,
        )
    }

    @Composable
    override fun PunchFailureScreen(
        screenNavigator: ScreenNavigator,
        message: String,
    ) {
        com.brivivio.zalratra.punchimpl.screens.result.PunchFailureScreen(
            screenNavigator,
            message,
        )
    }
}
