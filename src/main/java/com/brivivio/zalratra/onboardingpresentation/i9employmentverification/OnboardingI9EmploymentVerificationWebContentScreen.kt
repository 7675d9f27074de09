/*
 * Shows the onboarding I-9 verification web page by resolving its view model from a Koin scope and
 * handing it to the shared I-9 web content screen. The shared screen never sees this module's
 * navigation types. It gets a small camera result adapter and three navigation lambdas. The camera
 * flow runs out through the camera screen destination and comes back through cameraResultRecipient
 * as a photo Uri.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.screens.webcontent.CameraResultRecipient
import com.brivivio.zalratra.corepresentation.screens.webcontent.PctyI9EmploymentVerificationWebContentScreen
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingI9EmploymentVerificationWebContentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel

@Composable
@Destination
fun OnboardingI9EmploymentVerificationWebContentScreen(
    resultNavigator: ResultBackNavigator<Boolean>,
    navigator: OnboardingScreenNavigator,
    cameraResultRecipient: ResultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>
) {
    // Resolve the view model from either the global or the user session Koin scope
    val scope = if (OnboardingI9EmploymentVerificationWebContentViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The same scope chosen above is passed here, so the view model lives as long as that scope
    // does.
    val viewModel = koinViewModel<OnboardingI9EmploymentVerificationWebContentViewModel>(scope = scope)

    // Adapts the destination library's typed result recipient to the plain Uri callback the shared
    // screen expects.
    val cameraRecipient = object : CameraResultRecipient {
        @Composable
        override fun OnCameraResult(listener: (Uri?) -> Unit) {
            // A cancelled camera screen maps to null, so the listener gets a null Uri rather than
            // no call at all.
            cameraResultRecipient.onNavResult { result ->
                val cameraResult = when (result) {
                    is NavResult.Canceled -> null
                    is NavResult.Value -> result.value
                }
                // A returned FormFieldCameraResult still yields a null Uri if its photoUri is
                // null.
                listener(cameraResult?.photoUri)
            }
        }
    }

    PctyI9EmploymentVerificationWebContentScreen(
        resultNavigator = resultNavigator,
        viewModel = viewModel,
        cameraResultRecipient = cameraRecipient,
        popUpToRoot = { navigator.popUpTo(OnboardingI9EmploymentVerificationWebContentScreenDestination.route, false) },
        navigateToCameraScreen = { navigator.navigate(OnboardingDestinationTo.FormFieldCamera) },
        navigateToCameraAccessScreen = { navigator.navigate(OnboardingDestinationTo.CameraAccessRequired) },
    )
}
