package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs.CorrectionDetailCostCenter
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Shared instance wiring the list nav type to the library's default Parcelable serializer for
 * CorrectionDetailCostCenter, which encodes and decodes each list item.
 */
val correctionDetailCostCenterArrayListNavType = CorrectionDetailCostCenterArrayListNavType(
    DefaultParcelableNavTypeSerializer(CorrectionDetailCostCenter::class.java),
)
