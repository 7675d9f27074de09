/*
 * Describes a quick action by three non-null strings: type, link and title.
 */
package com.brivivio.zalratra.homeapi.domain

data class QuickAction(val type: String, val link: String, val title: String)
