/*
 * Carries a nullable list of Giphy ids, so null and empty differ.
 */
package com.brivivio.zalratra.chatdomain.models

data class GiphyData(
    val giphyIds: List<String>?
)
