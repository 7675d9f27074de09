/*
 * Nav type that lets PunchPagerViewModel.Page values be passed as navigation arguments, built from
 * the enum's Java class.
 */
package com.brivivio.zalratra.punch.screens.navtype

import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val pageEnumNavType = DestinationsEnumNavType(PunchPagerViewModel.Page::class.java)
