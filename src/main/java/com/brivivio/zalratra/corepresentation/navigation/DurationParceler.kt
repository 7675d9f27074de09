/*
 * Parcels a nullable Duration as its string form; null is written and read back as null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import kotlin.time.Duration
import kotlinx.parcelize.Parceler

object DurationParceler : Parceler<Duration?> {
    /**
     * A string that Duration.parse rejects yields null instead of throwing.
     */
    override fun create(parcel: Parcel) =
        parcel.readString()?.let { runCatching { Duration.parse(it) }.getOrNull() }

    override fun Duration?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
