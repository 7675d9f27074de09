/*
 * Lists the delivery modes, each carrying a UiText label: Text and Phone use string resources,
 * while Email uses a dynamic string.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securityarea.R

/**
 * This class represents the send code delivery mode.
 */
@Suppress("EnumNaming")
enum class Mode(val translated: UiText) {
    Text(UiText.StringResource(R.string.sua_contact_methods_mode_text)),
    Phone(UiText.StringResource(R.string.sua_contact_methods_mode_voice)),
    Email(UiText.DynamicString("")),
}
