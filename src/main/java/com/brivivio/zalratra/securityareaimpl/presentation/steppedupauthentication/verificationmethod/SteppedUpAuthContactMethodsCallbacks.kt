/*
 * Bundles the contact methods screen's user actions into one immutable holder of callbacks.
 * onMobileModeSelect carries a string along with the chosen SelectedMobileMode.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.SelectedMobileMode

class SteppedUpAuthContactMethodsCallbacks(
    val onBackButtonClick: () -> Unit,
    val onCloseButtonClick: () -> Unit,
    val onSendCodeClick: () -> Unit,
    val onMethodClick: (ContactMethod) -> Unit,
    val onMobileModeSelect: (SelectedMobileMode, String) -> Unit,
    val onUpdateContactClick: () -> Unit,
)
