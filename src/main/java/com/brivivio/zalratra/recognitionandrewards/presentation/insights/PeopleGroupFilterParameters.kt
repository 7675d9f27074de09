/*
 * A Parcelable pair of a filter repository qualifier and header text, for passing a people-group
 * filter's setup between screens.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import android.os.Parcelable

import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier

import kotlinx.parcelize.Parcelize

@Parcelize
data class PeopleGroupFilterParameters(
    val filterSource: RecognitionFilterRepositoryQualifier,
    val headerText: String,
) : Parcelable
