/*
 * Copies every PersonDto field unchanged into a domain Person, so a null avatar stays null there
 * too.
 */
@file:JvmName("PersonDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.Person

fun PersonDto.toDomain(): Person = Person(
    id = id,
    employeeId = employeeId,
    companyId = companyId,
    avatar = avatar,
    name = name,
    surname = surname,
)
