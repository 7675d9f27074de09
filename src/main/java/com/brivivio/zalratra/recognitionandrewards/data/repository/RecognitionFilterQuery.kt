package com.brivivio.zalratra.recognitionandrewards.data.repository

/**
 * Recognition filters combined into a single API query.
 */
data class RecognitionFilterQuery(
    val filters: List<RecognitionFilter>
) {
    /**
     * Filters with a null query are dropped. An empty list yields "".
     */
    fun toApiQuery(): String = filters
        .mapNotNull(RecognitionFilter::apiQuery)
        .joinToString(" AND ")
}
