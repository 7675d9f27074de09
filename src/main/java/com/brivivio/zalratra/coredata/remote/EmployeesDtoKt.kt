/*
 * Converts parsed employee DTOs into response models, using one image base URL for every employee.
 * The list mapper calls the single-employee mapper for each element in order. The JvmName
 * annotation fixes the generated class name seen from Java.
 */
@file:JvmName("EmployeesDtoKt")

package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.coredata.model.EmployeeResponse
import com.brivivio.zalratra.coredata.model.EmployeesResponse
import com.brivivio.zalratra.coredata.utils.images.createImageUrl

/**
 * totalCount is passed through as the server sent it and is not derived from employees.size.
 */
internal fun EmployeesDto.mapToResponse(
    imageBaseUrl: String
): EmployeesResponse {
    return EmployeesResponse(
        employees = employees.map { it.mapToResponse(imageBaseUrl) },
        totalCount = totalCount
    )
}

/**
 * Apart from the image URL, every value is copied unchanged, so nullable DTO fields stay nullable
 * in the response.
 */
internal fun EmployeeDto.mapToResponse(
    imageBaseUrl: String
): EmployeeResponse {
    // The short wire names are kept; the image key becomes a full URL against imageBaseUrl.
    return EmployeeResponse(
        companyId = companyId,
        employeeId = employeeId,
        fol = fol,
        costCenter1 = costCenter1,
        costCenter2 = costCenter2,
        costCenter3 = costCenter3,
        nameInitials = nameInitials,
        imageUrl = createImageUrl(imageBaseUrl, imageFileKey),
        loc = loc,
        mwp = mwp,
        name = name,
        pn = pn,
        scid = scid,
        seid = seid,
        sname = sname,
        status = status,
        jobTitle = jobTitle,
        upstatus = upstatus,
        we = we,
        wp = wp
    )
}
