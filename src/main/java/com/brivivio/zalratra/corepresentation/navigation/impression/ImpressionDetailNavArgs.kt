/*
 * Carries an impression's detail data between screens as a Parcelable navigation argument. Id,
 * title, author and date are required, and every other field may be null.
 */
package com.brivivio.zalratra.corepresentation.navigation.impression

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImpressionDetailNavArgs(
    val id: String,
    val title: String,
    val author: String,
    val date: String,
    val socialId: String?,
    val socialType: String?,
    val authorInitials: String?,
    val body: String?,
    val badgeDescription: String?,
    val authorImage: ImpressionImageNavArgs?,
    val badgeImage: ImpressionImageNavArgs?
) : Parcelable
