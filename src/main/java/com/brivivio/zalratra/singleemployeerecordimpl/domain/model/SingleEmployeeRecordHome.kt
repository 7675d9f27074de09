/*
 * Pairs the person with their record sections in one value.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class SingleEmployeeRecordHome(
    val person: SingleEmployeeRecordPerson,
    val sections: SingleEmployeeRecordSections
)
