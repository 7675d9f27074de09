/*
 * Carries a LocalDateNavArgs, or null, as a navigation argument, but treats its date as the only
 * data. Bundle and SavedStateHandle reads pull the date out of the stored Parcelable and wrap it
 * in a new LocalDateNavArgs. Bundle writes unwrap the date and then wrap it again before storing
 * it. Route strings go through the injected serializer, with null written as a marker that
 * parseDate maps back to null.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import kotlinx.datetime.LocalDate

/**
 * A shared instance whose serializer is the library's default Parcelable one for LocalDateNavArgs,
 * cast to the Parcelable serializer type the constructor takes.
 */
val localDateNavArgsNavType =
    LocalDateNavArgsNavType(
        stringSerializer =
            DefaultParcelableNavTypeSerializer(LocalDateNavArgs::class.java)
                as DestinationsNavTypeSerializer<Parcelable>,
    )

class LocalDateNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<LocalDateNavArgs?>() {
    override fun get(
        bundle: Bundle,
        key: String,
    ): LocalDateNavArgs? = bundle.getDate(key)?.let { localDate -> LocalDateNavArgs(localDate) }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): LocalDateNavArgs? = savedStateHandle.getDate(key)?.let { localDate -> LocalDateNavArgs(localDate) }

    override fun parseValue(value: String): LocalDateNavArgs? =
        value.parseDate()?.let { localDate -> LocalDateNavArgs(localDate) }

    override fun put(
        bundle: Bundle,
        key: String,
        value: LocalDateNavArgs?,
    ) {
        // A null value gives a null date, and putDate then stores null under the key.
        bundle.putDate(key, value?.date)
    }

    // A null argument makes value?.date null, so the extension on LocalDate? writes the null
    // marker.
    override fun serializeValue(value: LocalDateNavArgs?): String = value?.date.serialize()

    // Returns null when the key is absent or holds null; otherwise it returns only the date, and
    // callers wrap it again.
    private fun Bundle.getDate(key: String): LocalDate? = getParcelable<LocalDateNavArgs?>(key)?.date

    private fun Bundle.putDate(
        key: String,
        value: LocalDate?,
    ) {
        putParcelable(key, value?.let { LocalDateNavArgs(it) })
    }

    // The compared marker is the percent-decoded form of the one serialize writes. Any other
    // string is decoded by the serializer and cast, which throws if it yields another type.
    private fun String.parseDate(): LocalDate? =
        if (this == "\u0002null\u0003") {
            null
        } else {
            (stringSerializer.fromRouteString(this) as LocalDateNavArgs).date
        }

    // A null value is written as the route-encoded null marker.
    private fun LocalDate?.serialize(): String =
        if (this == null) {
            "%02null%03"
        } else {
            // The date is wrapped again so that the Parcelable serializer can encode it, and the
            // result is escaped for the route.
            LocalDateNavArgs(this)
                .let(stringSerializer::toRouteString)
                .let(::encodeForRoute)
        }

    // A missing key or a stored null gives a null date, so get returns null.
    private fun SavedStateHandle.getDate(key: String): LocalDate? = get<LocalDateNavArgs?>(key)?.date
}
