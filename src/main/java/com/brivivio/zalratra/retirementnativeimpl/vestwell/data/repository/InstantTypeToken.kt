package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

import kotlinx.datetime.Instant

/**
 * Used in simple type serialization and deserialization
 */
internal class InstantTypeToken : TypeToken<Instant>()
