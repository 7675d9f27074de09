/*
 * Subclass that pins Instant as a type argument for runtime reflection.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import kotlinx.datetime.Instant

class ShouldUpdateUserContextInstantType : TypeToken<Instant>()
