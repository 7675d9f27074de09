/*
 * Defines the closed set of one-off UI events; three carry data: an optional error message, a file
 * to open, or agreement text.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import java.io.File

internal sealed interface UiEvent : PctyUiEvent {
    data object NavigateUp : UiEvent

    data object SelectSignature : UiEvent

    data object RequestSignaturePad : UiEvent

    data class ApiError(val message: String?) : UiEvent

    data class OpenFile(val file: File) : UiEvent

    data class ShowSignatureAgreement(val agreement: String) : UiEvent
}
