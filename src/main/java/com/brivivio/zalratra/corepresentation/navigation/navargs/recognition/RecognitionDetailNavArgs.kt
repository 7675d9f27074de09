/*
 * Arguments for a recognition detail screen, requiring an id and defaulting the kind to
 * Recognition.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecognitionDetailNavArgs(
    val recognitionType: RecognitionType = RecognitionType.Recognition,
    val recognitionId: String,
) : Parcelable
