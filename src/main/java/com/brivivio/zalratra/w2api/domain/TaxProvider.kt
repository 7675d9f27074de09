package com.brivivio.zalratra.w2api.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so instances can travel in a Bundle or saved state.
 */
@Parcelize
data class TaxProvider(
    val name: String,
    val logoUrl: String,
    val navigationUrl: String,
) : Parcelable {
    companion object {
        /**
         * A sample provider for previews, with placeholder texts and no logo.
         */
        val PREVIEW = TaxProvider(
            name = "Tax Provider Name",
            logoUrl = "",
            navigationUrl = "",
        )
    }
}
