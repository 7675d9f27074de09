/*
 * The navigation type for PayrollTotalsNavArgs.Type. It uses the default Serializable serializer,
 * cast to that type, and relies on Type being Serializable.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navtype

import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val typeNavType = TypeNavType(DefaultSerializableNavTypeSerializer() as DestinationsNavTypeSerializer<PayrollTotalsNavArgs.Type>)
