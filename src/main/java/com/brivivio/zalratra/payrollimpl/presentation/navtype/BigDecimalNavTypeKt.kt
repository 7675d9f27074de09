/*
 * A ready-made BigDecimal navigation type that uses the library's default Serializable serializer,
 * cast to a BigDecimal serializer.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import java.math.BigDecimal

val bigDecimalNavType = BigDecimalNavType(DefaultSerializableNavTypeSerializer() as DestinationsNavTypeSerializer<BigDecimal>)
