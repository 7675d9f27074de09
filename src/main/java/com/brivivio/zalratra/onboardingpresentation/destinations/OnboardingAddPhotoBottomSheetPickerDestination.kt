/*
 * Registers the onboarding add-photo picker as an argument-free destination whose route is just
 * its base route. Its content gives the picker a back navigator typed to AddPhotoResult, so the
 * screen that opened it can receive the chosen result.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingAddPhotoBottomSheetPicker
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAddPhotoBottomSheetPickerDestination : OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_add_photo_bottom_sheet_picker"

    override val route = baseRoute

    /**
     * The bottom-sheet style makes the navigation host show this content in a sheet instead of a
     * full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingAddPhotoBottomSheetPicker(
            backNavigator = resultBackNavigator<AddPhotoResult>(),
        )
    }
}
