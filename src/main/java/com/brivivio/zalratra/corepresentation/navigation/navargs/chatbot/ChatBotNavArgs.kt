/*
 * Carries an optional chatbot launch context and two optional product strings as a hand-written
 * Parcelable. The nullable enum is written as an int flag, 0 for null, or 1 followed by its name.
 * The strings are written as they are and may read back as null. Creator reads in the same order
 * as writeToParcel writes.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.coredomain.model.ChatBotLaunchContext

data class ChatBotNavArgs(
    val launchContext: ChatBotLaunchContext?,
    val productType: String?,
    val productTypeDetail: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (launchContext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(launchContext.name)
        }
        dest.writeString(productType)
        dest.writeString(productTypeDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatBotNavArgs> = Creator()
    }

    class Creator : Parcelable.Creator<ChatBotNavArgs> {
        override fun createFromParcel(parcel: Parcel): ChatBotNavArgs {
            // A 0 flag yields null without reading a string, so the next read lands on
            // productType. For example, (null, "a", "b") is parcelled as 0, "a", "b".
            return ChatBotNavArgs(
                launchContext = if (parcel.readInt() == 0) {
                    null
                } else {
                    ChatBotLaunchContext.valueOf(parcel.readString()!!)
                },
                productType = parcel.readString(),
                productTypeDetail = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ChatBotNavArgs?> = arrayOfNulls(size)
    }
}
