package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.punch.data.model.PunchStateResponse

// Captures PunchStateResponse as a generic type argument for the Moshi adapter lookup.
internal class PunchStateTypeToken : TypeToken<PunchStateResponse>()
