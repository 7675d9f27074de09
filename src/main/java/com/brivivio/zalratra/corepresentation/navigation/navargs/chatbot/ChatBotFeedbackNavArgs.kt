/*
 * Carries the chatbot session, message id and feedback reaction between screens as a hand-written
 * Parcelable. writeToParcel writes three strings in a fixed order, and Creator reads them back in
 * that same order, so the two must change together.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot

import android.os.Parcel
import android.os.Parcelable

data class ChatBotFeedbackNavArgs(
    val chatBotSession: String,
    val messageId: String,
    val feedbackReaction: ChatBotFeedbackReactionNavArg,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatBotSession)
        dest.writeString(messageId)
        // The reaction is stored by its constant name, so valueOf on read throws
        // IllegalArgumentException if the name matches no constant.
        dest.writeString(feedbackReaction.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatBotFeedbackNavArgs> = Creator()
    }

    class Creator : Parcelable.Creator<ChatBotFeedbackNavArgs> {
        override fun createFromParcel(parcel: Parcel): ChatBotFeedbackNavArgs {
            return ChatBotFeedbackNavArgs(
                chatBotSession = parcel.readString()!!,
                messageId = parcel.readString()!!,
                feedbackReaction = ChatBotFeedbackReactionNavArg.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ChatBotFeedbackNavArgs?> = arrayOfNulls(size)
    }
}
