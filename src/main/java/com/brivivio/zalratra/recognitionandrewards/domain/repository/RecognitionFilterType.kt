/*
 * Names the four filter kinds callers pass to read or reset filters.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

enum class RecognitionFilterType {
    PeopleGroup, DateRange, Recipient, Badge
}
