package com.brivivio.zalratra.costcentersimpl.data.repository

/**
 * Thrown when the punch policy could not be reached for an employee
 */
class PunchPolicyMissingException(
    employeeId: String,
    companyId: String
) : Throwable("Punch Policy could not be reached for employeeId: $employeeId and companyCode: $companyId.")
