/*
 * Lists the three kinds of community feed item: recognition, comment and impression.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

enum class CommunityFeedType {
    Recognition,
    Comment,
    Impression
}
