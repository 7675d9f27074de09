package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Captures the [PortalApiHandler.PortalData] type for generating
 * JSON adapters.
 */
class PortalDataTypeToken : TypeToken<PortalApiHandler.PortalData>()
