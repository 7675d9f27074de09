/*
 * Parcelable result carrying an optional typed and an optional drawn signature string.
 */
package com.brivivio.zalratra.signature.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddSignatureResult(
    val typedSignature: String?,
    val drawnSignature: String?
) : Parcelable
