/*
 * Pins Instant as a type argument so it can be read at runtime from the generic superclass.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import kotlinx.datetime.Instant

class AddPunchRepositoryImplInstantTypeToken: TypeToken<Instant>()
