/*
 * Declares one shared DestinationsEnumNavType for each of four enum argument types. Each is built
 * only from the enum's Java class, with no custom serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

public val correctionTypeEnumNavType: DestinationsEnumNavType<CorrectionType> =
    DestinationsEnumNavType(CorrectionType::class.java)

public val punchTypeEnumNavType: DestinationsEnumNavType<PunchType> =
    DestinationsEnumNavType(PunchType::class.java)

public val timeCardTabEnumNavType: DestinationsEnumNavType<TimeCardTab> =
    DestinationsEnumNavType(TimeCardTab::class.java)

/**
 * Unlike the other three, this one is internal, so only this module can see it; the nested
 * ResolveAction enum is reached through EntryQuickAction.
 */
internal val resolveActionEnumNavType: DestinationsEnumNavType<EntryQuickAction.ResolveAction> =
    DestinationsEnumNavType(EntryQuickAction.ResolveAction::class.java)
