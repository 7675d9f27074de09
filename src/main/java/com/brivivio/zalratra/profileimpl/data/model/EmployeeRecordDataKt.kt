/*
 * Converts an employee record in two steps: the remote EmployeeRecordDto becomes
 * EmployeeRecordData, and that becomes the presentation EmployeeRecord. Each step converts the
 * cost centers element by element. The first step copies every field one to one, while the second
 * drops some fields and renames one.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profile.presentation.model.CostCenters
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.data.remote.dto.CostCentersDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.EmployeeRecordDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.mapToData

/**
 * Cost centers go through the imported CostCentersDto.mapToData, which keeps list order and size,
 * so an empty list stays empty.
 */
fun EmployeeRecordDto.mapToData(): EmployeeRecordData {
    return EmployeeRecordData(
        costCenters = costCenters.map(CostCentersDto::mapToData),
        address1 = address1,
        address2 = address2,
        city = city,
        company = company,
        companyId = companyId,
        country = country,
        email = email,
        employeeGuid = employeeGuid,
        id = id,
        imageId = imageId,
        initials = initials,
        jobTitle = jobTitle,
        mobile = mobile,
        name = name,
        phone = phone,
        phoneExtension = phoneExtension,
        pronoun = pronoun,
        state = state,
        statusCode = statusCode,
        supervisor = supervisor,
        zip = zip
    )
}

fun CostCentersData.mapToDomain(): CostCenters {
    return CostCenters(
        description = description,
        code = code
    )
}

fun EmployeeRecordData.mapToDomain(): EmployeeRecord {
    // companyId, employeeGuid, phoneExtension and statusCode are not passed on here, and zip is
    // passed as zipcode, so those four values never reach the presentation model.
    return EmployeeRecord(
        costCenters = costCenters.map(CostCentersData::mapToDomain),
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zipcode = zip,
        country = country,
        company = company,
        email = email,
        id = id,
        imageId = imageId,
        initials = initials,
        jobTitle = jobTitle,
        mobile = mobile,
        name = name,
        phone = phone,
        pronoun = pronoun,
        supervisor = supervisor
    )
}
