/*
 * Lists the four filter kinds that the repository overloads accept as lists.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

internal enum class RecognitionFilterType { PEOPLE_GROUP, DATE_RANGE, RECIPIENT, BADGE }
