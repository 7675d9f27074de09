package com.brivivio.zalratra.signatureimpl.data.repository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Fixed window of one day, kept as a Duration.
 */
private val signatureAgreementValidity = 1.toDuration(DurationUnit.DAYS)
