/*
 * Declares a Compose Destinations enum nav type so Claim values can travel as navigation
 * arguments.
 */
package com.brivivio.zalratra.portalspresentation.screens.navtype

import com.brivivio.zalratra.menu.domain.Claim
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val claimEnumNavType = DestinationsEnumNavType(Claim::class.java)
