package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.PunchStateResponse

/**
 * Captures PunchStateResponse as a generic type argument for the Moshi adapter lookup.
 * Subclassing keeps PunchStateResponse in the generic superclass, so it survives erasure and can
 * be read back.
 */
class PunchStateTypeToken : TypeToken<PunchStateResponse>()
