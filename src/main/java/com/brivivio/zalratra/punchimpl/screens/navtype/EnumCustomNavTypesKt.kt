/*
 * Exposes one enum nav type so PunchPagerPage values can be passed as navigation arguments.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val punchPagerPageEnumNavType = DestinationsEnumNavType<PunchPagerPage>(PunchPagerPage::class.java)
