/*
 * Holds a suggested question's text with its kind, Parcelable so it can pass through Android
 * bundles.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendedQuestion(
    val text: String,
    val type: RecommendedQuestionType
) : Parcelable
