/*
 * Subclass whose generic superclass carries PunchStateResponse for the Moshi branch of
 * serializePunchStateResponse.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse

internal class PunchStateResponseToken : TypeToken<PunchStateResponse>()
