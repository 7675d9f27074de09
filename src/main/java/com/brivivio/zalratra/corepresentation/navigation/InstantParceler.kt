/*
 * Parcels a nullable Instant as its string form and reads it back through Instant.parseOrNull; a
 * null Instant is written as a null string and returns null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import com.brivivio.zalratra.base.extensions.parseOrNull
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parceler

object InstantParceler : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? =
        parcel.readString()?.let { Instant.parseOrNull(it) }

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
