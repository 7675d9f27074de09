/*
 * Parcelable navigation arguments carrying a target destination and an optional security area
 * override, null by default.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class SecurityRedirectNavArgs(
    val destination: @RawValue AnyDestination,
    val securityAreaTypeOverride: SecurityAreaTypeOverride? = null
) : Parcelable
