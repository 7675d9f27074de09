/*
 * Registers the form-field camera screen as an argument-free onboarding destination shown as a
 * bottom sheet. Unlike the other onboarding screens, it takes no navigator from dependencies. It
 * only gets a back navigator that returns a FormFieldCameraResult to the destination that opened
 * it.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object FormFieldCameraScreenDestination : OnboardingDirectionDestination {

    override val baseRoute: String = "form_field_camera_screen"

    override val route: String = baseRoute

    /**
     * Selects bottom-sheet presentation instead of the default style.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The result type must match the type the calling screen's recipient expects.
        val resultNavigator = resultBackNavigator<FormFieldCameraResult>()

        FormFieldCameraScreen(navigator = resultNavigator)
    }
}
