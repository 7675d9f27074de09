package com.brivivio.zalratra.schedulingimpl.domain.model

/** A cost center, as listed on a shift. */
data class CostCenter(
    val id: String,
    val name: String,
    val code: String,
    val level: Int,
    val isVisibleInList: Boolean,
)
