/*
 * Creates the shared LocalDate nav type and passes it a serializer that wraps the built-in
 * LocalDate serializer from kotlinx.serialization.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import kotlinx.datetime.LocalDate

public val localDateNavType: LocalDateNavType =
    LocalDateNavType(DefaultKtxSerializableNavTypeSerializer(LocalDate.serializer()))
