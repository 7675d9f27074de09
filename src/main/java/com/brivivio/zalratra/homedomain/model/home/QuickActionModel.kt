/*
 * One quick action chip, holding its type, target link and label.
 */
package com.brivivio.zalratra.homedomain.model.home

data class QuickActionModel(
    val type: String,
    val link: String,
    val title: String,
)
