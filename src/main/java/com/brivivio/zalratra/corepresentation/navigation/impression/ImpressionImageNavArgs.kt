/*
 * Parcelable navigation argument carrying an optional image URL.
 */
package com.brivivio.zalratra.corepresentation.navigation.impression

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImpressionImageNavArgs(val url: String?) : Parcelable
