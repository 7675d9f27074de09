/*
 * Subclass fixing Instant as its type argument so reflection can recover it.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import kotlinx.datetime.Instant

class RefreshTokenLiteInstantType : TypeToken<Instant>()
