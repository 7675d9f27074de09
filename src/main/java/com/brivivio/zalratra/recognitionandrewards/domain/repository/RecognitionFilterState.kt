/*
 * Filter state is either still loading or loaded with a list of recognition filters.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter

sealed interface RecognitionFilterState {
    data object Loading : RecognitionFilterState
    data class Loaded(val filters: List<RecognitionFilter>) : RecognitionFilterState
}
