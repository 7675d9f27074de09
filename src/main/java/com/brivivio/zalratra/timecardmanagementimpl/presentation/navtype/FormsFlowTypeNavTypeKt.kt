/*
 * Builds the module's single FormsFlowType nav type from the library's default Parcelable
 * serializer for the FormsFlowType class.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val formsFlowTypeNavType: FormsFlowTypeNavType =
    FormsFlowTypeNavType(DefaultParcelableNavTypeSerializer(FormsFlowType::class.java))
