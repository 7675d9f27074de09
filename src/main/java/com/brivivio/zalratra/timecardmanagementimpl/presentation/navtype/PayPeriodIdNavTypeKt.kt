/*
 * Exposes one shared PayPeriodIdNavType for route definitions to reference, wired with the
 * library's default Parcelable serializer bound to PayPeriodId's class.
 */
@file:JvmName("PayPeriodIdNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val payPeriodIdNavType: PayPeriodIdNavType = PayPeriodIdNavType(
    DefaultParcelableNavTypeSerializer(PayPeriodId::class.java)
)
