/*
 * Holds a time-off section: an order value plus its list of balance entries.
 */
package com.brivivio.zalratra.homeapi.domain

data class HomeTimeOff(val order: Int, val items: List<HomeTimeOffItem>)
