/*
 * Groups the screen's user actions into one object, so composables receive a single parameter.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import com.brivivio.zalratra.securityarea.domain.model.ContactMethod
import com.brivivio.zalratra.securityarea.domain.model.SelectedMobileMode

/**
 * All five handlers are required and have no defaults, so each creator must supply every one.
 */
internal class SteppedUpAuthContactMethodsCallbacks(
    val onCloseButtonClick: () -> Unit,
    val onSendCodeClick: () -> Unit,
    val onMethodClick: (method: ContactMethod) -> Unit,
    val onMobileModeSelect: (mode: SelectedMobileMode, endDigits: String) -> Unit,
    val onUpdateContactClick: () -> Unit,
)
