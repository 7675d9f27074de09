/*
 * Parcels a nullable Instant as zoned ISO date text, parsed back by formatMixedUTCToInstant on
 * read.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.workflows

import android.os.Parcel
import com.brivivio.zalratra.base.formatAsIsoDateWithZone
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

object InstantParceler : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? {
        return parcel.readString()?.formatMixedUTCToInstant()
    }

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        val stringValue = this?.formatAsIsoDateWithZone()
        // Null becomes an empty string, so create gets non-null text and parses it.
        parcel.writeString(stringValue ?: "")
    }
}
