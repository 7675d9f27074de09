/*
 * Holds recognition filter state behind a Flow and takes one selection per filter kind, except
 * recipients, which take a list. None of the commands return a value, so callers see their effect
 * only through the Flow. The overloads that take a list of RecognitionFilterType exist for both
 * reading and resetting.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import kotlinx.coroutines.flow.Flow

internal interface RecognitionFilterRepository {
    fun getRecognitionFilterState(): Flow<RecognitionFilterState>
    fun getRecognitionFilterState(filterTypes: List<RecognitionFilterType>): Flow<RecognitionFilterState>
    fun applyDateRangeFilter(selected: RecognitionFilterOption.DateRange)
    fun updateCustomDateRangeOption(option: RecognitionFilterOption.DateRange.Custom)
    fun applyPeopleGroupFilter(selected: RecognitionFilterOption.PeopleGroup)
    fun applyRecipientsFilter(selected: List<RecognitionFilterOption.Recipient>)
    fun applyBadgeFilter(selected: RecognitionFilterOption.Badge)
    fun resetFilters()
    fun resetFilters(filterTypes: List<RecognitionFilterType>)
}
