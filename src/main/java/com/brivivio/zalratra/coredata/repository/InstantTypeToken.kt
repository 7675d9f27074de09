/*
 * Fixes TypeToken's type argument to Instant in a concrete subclass.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

import kotlinx.datetime.Instant

internal class InstantTypeToken : TypeToken<Instant>()
