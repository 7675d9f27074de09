package com.dalvoza.androidsdk.util

/**
 * A page of a cached list: [count] items from [startPosition] on.
 */
data class DSListFilter(
    val startPosition: Int = 0,
    val count: Int,
)
