/*
 * Wraps a single ProfileKeys value as UI-layer data for the portal.
 */
package com.brivivio.zalratra.homedomain.model.userprofile

data class PortalKeysUiData(
    val data: ProfileKeys
)
