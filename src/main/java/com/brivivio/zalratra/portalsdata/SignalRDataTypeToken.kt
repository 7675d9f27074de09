/*
 * Subclasses TypeToken so the SignalRData type argument stays readable at runtime.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.chat.domain.SignalRData
import com.brivivio.zalratra.coredata.serialization.TypeToken

class SignalRDataTypeToken : TypeToken<SignalRData>()
