/*
 * Registers an argument-free bottom-sheet destination for the skill form camera screen. The screen
 * receives only a result back navigator, so whatever it captures is handed back to the opening
 * screen as a SkillFormCameraResult instead of through further navigation.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormCameraResult
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SkillFormCameraScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "skill_form_camera_screen"
    override val route: String = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returning the object as its own Direction is valid while route equals baseRoute.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SkillFormCameraScreen(
            resultBackNavigator<SkillFormCameraResult>(),
        )
    }
}
