/*
 * Contract for home screen sections that expose an integer sort position.
 */
package com.brivivio.zalratra.homepresentation.model

interface HomeScreenItem {
    fun itemOrder(): Int
}
