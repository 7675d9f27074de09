/*
 * Writes a nullable EventDuration to a Parcel as a presence flag, the double value and the unit's
 * enum name, and reads them back in that same order.
 */
package com.brivivio.zalratra.corepresentation.utils

import android.os.Parcel
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import kotlinx.parcelize.Parceler

object EventDurationParceler : Parceler<EventDuration?> {

    override fun EventDuration?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
            parcel.writeString(unit.name)
        }
    }

    override fun create(parcel: Parcel): EventDuration? {
        return if (parcel.readInt() == 0) {
            null
        } else {
            val value = parcel.readDouble()
            // A missing unit string gives null rather than an error.
            val unitString = parcel.readString() ?: return null
            // valueOf throws if the stored name matches no EventDurationUnit constant.
            val unit = EventDurationUnit.valueOf(unitString)
            EventDuration(value, unit)
        }
    }
}
