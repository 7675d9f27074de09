package com.brivivio.zalratra.schedulingimpl.domain.model

/** A person. */
data class Person(
    val id: String,
    val employeeId: String,
    val companyId: String,
    val avatar: String?,
    val name: String,
    val surname: String,
)
