/*
 * Punch section of the home screen; order is its display position.
 */
package com.brivivio.zalratra.homedomain.model.home

data class PunchModel(val order: Int)
