/*
 * Home screen sections report their display position through itemOrder.
 */
package com.brivivio.zalratra.homeimpl.domain.model

interface HomeScreenItem {
    fun itemOrder(): Int
}
