package com.brivivio.zalratra.securityareaimpl.domain.model

/**
 * This class represents the selected mobile mode that needs to be passed between the two mobile screens flow.
 * @param contactMethod The selected mobile contact method.
 * @param mode The delivery mode.
 */
class SelectedMobileMode(val contactMethod: ContactMethod.Mobile, val mode: Mode)
