/*
 * Provides the shared nav type that carries a PunchPagerPage enum value as a navigation argument.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val punchPagerPageEnumNavType = DestinationsEnumNavType(PunchPagerPage::class.java)
