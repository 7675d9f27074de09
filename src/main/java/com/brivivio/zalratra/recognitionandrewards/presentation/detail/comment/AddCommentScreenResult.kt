/*
 * The add-comment screen returns either Success or the unfinished comment text, made Parcelable
 * through @Parcelize.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface AddCommentScreenResult : Parcelable {
    @Parcelize
    data class UnfinishedComment(
        val comment: String,
    ) : AddCommentScreenResult

    @Parcelize
    data object Success : AddCommentScreenResult
}
