/*
 * Filter state is Loading until the filters exist, then Loaded with the list.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

internal sealed interface RecognitionFilterState {
    data object Loading : RecognitionFilterState
    data class Loaded(val filters: List<RecognitionFilter>) : RecognitionFilterState
}
