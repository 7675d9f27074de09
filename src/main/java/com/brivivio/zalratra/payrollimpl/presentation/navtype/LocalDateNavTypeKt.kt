/*
 * A single shared LocalDateNavType built with kotlinx-datetime's LocalDate serializer.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import com.brivivio.zalratra.payrollimpl.presentation.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer
import kotlinx.datetime.LocalDate

val localDateNavType =
    LocalDateNavType(DefaultKtxSerializableNavTypeSerializer(LocalDate.serializer()))
