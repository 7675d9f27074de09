/*
 * Logs a portal load failure with the exception's message under the Portal category, then sends
 * PortalError on the view model's UI event channel.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

internal suspend fun PortalBaseViewModel.emitPortalError(error: IllegalStateException) {
    Logger.error("PortalBaseViewModel#getPortalContextIfUpdated(): " +
                "Portal can't be load ${error.message}",
        LogCategory.Portal
    )
    _uiEvent.send(PortalBaseViewModel.UiEvent.PortalError)
}
