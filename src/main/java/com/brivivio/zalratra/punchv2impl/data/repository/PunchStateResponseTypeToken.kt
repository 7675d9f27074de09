/*
 * Declares a subclass that fixes PunchStateResponse? as its generic argument, readable through its
 * generic superclass.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse

class PunchStateResponseTypeToken : TypeToken<PunchStateResponse?>()
