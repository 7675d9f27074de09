package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Captures the [PortalApiHandler.PortalData] type for generating
 * JSON adapters.
 */
internal class PortalDataTypeToken : TypeToken<PortalApiHandler.PortalData>()
