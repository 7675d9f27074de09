/*
 * Declares upload-photo screen events as PctyUiEvent subtypes; the only event is
 * RequestPermission.
 */
package com.brivivio.zalratra.corepresentation.camera

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

sealed interface UploadPhotoScreenEvent : PctyUiEvent {
    data object RequestPermission : UploadPhotoScreenEvent
}
