/*
 * Holds one employee record as returned by the backend; every field is nullable, and whether the
 * employee is terminated is derived from the status code.
 */
package com.brivivio.zalratra.coredata.model

data class EmployeeResponse(
    val companyId: String?,
    val employeeId: String?,
    val fol: Boolean?,
    val costCenter1: String?,
    val costCenter2: String?,
    val costCenter3: String?,
    val nameInitials: String?,
    val imageUrl: String?,
    val loc: String?,
    val mwp: String?,
    val name: String?,
    val pn: String?,
    val scid: String?,
    val seid: String?,
    val sname: String?,
    val status: String?,
    val jobTitle: String?,
    val upstatus: Int?,
    val we: String?,
    val wp: String?
) {
    /**
     * Compares case-insensitively, so "T" or "t" means terminated; a null status gives false.
     */
    val isTerminated: Boolean
        get() = status?.lowercase() == "t"
}
