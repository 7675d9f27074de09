package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Captures the [PortalApiHandler.PortalRequest] type for generating
 * JSON adapters.
 */
internal class PortalRequestTypeToken : TypeToken<PortalApiHandler.PortalRequest>()
