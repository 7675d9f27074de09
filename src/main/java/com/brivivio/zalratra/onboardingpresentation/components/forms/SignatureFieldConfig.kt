/*
 * Bundles the click and focus-change callbacks used by a signature field.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.focus.FocusState

data class SignatureFieldConfig(
    val onSignatureClick: () -> Unit,
    val onTypedSignatureFocusChanged: (FocusState) -> Unit
)
