/*
 * Wraps SelectSignature so its events drive navigation. Creating a new signature opens the
 * signature drawing screen. Dismissing the sheet always navigates up, and when the dismiss flag is
 * true it first calls onUpdateToSavedSignature.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.onboardingpresentation.components.SelectSignature
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo

@Composable
fun SelectSignatureBottomSheet(
    signature: Base64Signature,
    onUpdateToSavedSignature: () -> Unit,
    onNavigateTo: (OnboardingDestination) -> Unit,
    onNavigateUp: () -> Unit,
) {
    SelectSignature(
        signature = signature,
        onCreateNewSignatureButtonClick = {
            onNavigateTo(OnboardingDestinationTo.Signature.SignatureDrawScreen)
        },
        onDismiss = { shouldUpdate ->
            if (shouldUpdate) onUpdateToSavedSignature()
            onNavigateUp()
        },
    )
}
