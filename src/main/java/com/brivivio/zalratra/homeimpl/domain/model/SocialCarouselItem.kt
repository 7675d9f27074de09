/*
 * Requires each implementer to report an integer item order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

interface SocialCarouselItem {
    fun itemOrder(): Int
}
