/*
 * Holds recognition filter selections and publishes them as a flow of filter state, either for all
 * filters or only for a chosen list of filter types. Each setter takes the selection for one
 * filter kind; the badge setter accepts null and the recipients setter takes a list.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption

import kotlinx.coroutines.flow.Flow

interface RecognitionFilterRepository {
    fun getRecognitionFilterState(): Flow<RecognitionFilterState>

    fun getRecognitionFilterState(filterTypes: List<RecognitionFilterType>): Flow<RecognitionFilterState>

    fun applyDateRangeFilter(selected: RecognitionFilterOption.DateRange)

    fun applyRecipientsFilter(selected: List<RecognitionFilterOption.Recipient>)

    fun applyPeopleGroupFilter(selected: RecognitionFilterOption.PeopleGroup)

    fun applyBadgeFilter(selected: RecognitionFilterOption.Badge?)

    fun resetFilters()

    fun resetFilters(filterTypes: List<RecognitionFilterType>)

    fun updateCustomDateRangeOption(option: RecognitionFilterOption.DateRange.Custom)
}
