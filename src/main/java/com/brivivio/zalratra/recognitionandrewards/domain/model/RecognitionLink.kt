/*
 * Describes a request target as a path, an HTTP method and an optional link kind, and is made
 * Parcelable by hand. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.coredomain.model.HttpMethod

data class RecognitionLink(
    val path: String,
    val method: HttpMethod,
    val linkType: LinkType?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecognitionLink> = Creator()
    }

    class Creator : Parcelable.Creator<RecognitionLink> {
        override fun createFromParcel(parcel: Parcel) = RecognitionLink(
            path = parcel.readString()!!,
            method = HttpMethod.valueOf(parcel.readString()!!),
            linkType = parcel.readInt().takeIf { it != 0 }?.let {
                LinkType.valueOf(parcel.readString()!!)
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<RecognitionLink>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // Enums are written as their names, so renaming a constant makes valueOf throw when a
        // parcel holding the old name is read.
        dest.writeString(method.name)
        if (linkType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(linkType.name)
        }
    }

    enum class LinkType {
        GiveReport, Unreport, DeleteRecognition
    }
}
