/*
 * Registers the high-secure screen as a bottom-sheet navigation destination that takes no
 * arguments. Its Content builds the destination's dependency container and resolves two
 * dependencies from it. It then passes them to HighSecureBottomSheetScreen along with the
 * navigator and a recipient for biometric prompt results.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.securityarea.presentation.highsecure.HighSecureBottomSheetScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object HighSecureBottomSheetScreenDestination : SecurityareaDirectionDestination {

    /**
     * Because it takes no arguments, the destination is itself the Direction to navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "high_secure_bottom_sheet_screen"

    override val route = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        HighSecureBottomSheetScreen(
            destinationsNavigator,
            dependencyContainer.require(),
            dependencyContainer.require(),
            resultRecipient<BiometricScreenDestination, BiometricsPromptResult>(),
        )
    }
}
