/*
 * Parcelable navigation argument of three strings, which DeepLinkSerializer joins with commas in
 * declaration order.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecruitmentDetailNavArgs(
    val deeplinkKey: String,
    val targetModule: String,
    val id: String,
) : Parcelable
