/*
 * Chooses a photo action from the source string and launches it as a new coroutine in the receiver
 * scope; an unknown source launches nothing.
 */
package com.brivivio.zalratra.portalspresentation.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.processPhotoRequest(
    source: String,
    viewModel: PortalBaseViewModel,
    isMultiselect: Boolean
) {
    when (source) {
        "camera" -> launch { take35mmPicture(viewModel) }
        "library" -> launch {
            choosePhotoEvent(
                viewModel,
                isMultiselect
            )
        }
        "prompt" -> launch {
            promptEvent(viewModel)
        }
    }
}
