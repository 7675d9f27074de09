/*
 * Domain holder for an Android help link, null when absent.
 */
package com.brivivio.zalratra.coredomain.model

data class HelpLinks(
    val android: String?=null
)
