/*
 * Has the same three fields as QuickAction, but as another class its instances never equal a
 * QuickAction.
 */
package com.brivivio.zalratra.homeapi.domain

data class QuickActionModel(val type: String, val link: String, val title: String)
