/*
 * Parcelable navigation argument carrying a comment string that callers may omit.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefineAIAssistNavArgs(
    val comment: String = ""
) : Parcelable
