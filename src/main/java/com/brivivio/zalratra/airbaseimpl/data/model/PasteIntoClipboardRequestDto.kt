/*
 * Wraps one text string for kotlinx serialization, encoded under the required key text.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PasteIntoClipboardRequestDto(val text: String)
