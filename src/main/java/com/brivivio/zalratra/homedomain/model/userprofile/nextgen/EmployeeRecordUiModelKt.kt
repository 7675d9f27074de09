/*
 * Converts the data-layer employee record into EmployeeRecordUiModel by copying each field across.
 * Nested cost centers are converted one element at a time through the CostCentersData mapper at
 * the bottom of the file.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.CostCentersData
import com.brivivio.zalratra.homedata.model.profile.nextgen.EmployeeRecordData

/**
 * Field names match one to one, except the source zip, which fills zipcode so that the model meets
 * the Address contract.
 */
fun EmployeeRecordData.mapToUi(): EmployeeRecordUiModel =
    EmployeeRecordUiModel(
        costCenters = this.costCenters.map {
            // Calls the CostCentersData overload below, and the mapped list keeps the source
            // order.
            it.mapToUi()
        },
        address1 = this.address1,
        address2 = this.address2,
        city = this.city,
        state = this.state,
        zipcode = this.zip,
        country = this.country,
        company = this.company,
        companyId = this.companyId,
        email = this.email,
        employeeGuid = this.employeeGuid,
        id = this.id,
        imageId = this.imageId,
        initials = this.initials,
        jobTitle = this.jobTitle,
        mobile = this.mobile,
        name = this.name,
        phone = this.phone,
        phoneExtension = this.phoneExtension,
        pronoun = this.pronoun,
        statusCode = this.statusCode,
        supervisor = this.supervisor
    )

fun CostCentersData.mapToUi(): CostCentersUiModel =
    CostCentersUiModel(
        description = this.description,
        code = this.code
    )
