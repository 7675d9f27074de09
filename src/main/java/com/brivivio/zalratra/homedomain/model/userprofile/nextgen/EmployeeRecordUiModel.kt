/*
 * Holds an employee's profile fields for display, all nullable with null defaults. It shares its
 * address fields through Address so that fullAddress can format them. costCenterValue flattens the
 * cost-center list into one string.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class EmployeeRecordUiModel(
    val costCenters: List<CostCentersUiModel> = emptyList(),
    override val address1: String? = null,
    override val address2: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val zipcode: String? = null,
    override val country: String? = null,
    val company: String? = null,
    val companyId: String? = null,
    val email: String? = null,
    val employeeGuid: String? = null,
    val id: String? = null,
    val imageId: String? = null,
    val initials: String? = null,
    val jobTitle: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val phoneExtension: String? = null,
    val pronoun: String? = null,
    val statusCode: String? = null,
    val supervisor: String? = null
): Address {
    /**
     * Skips cost centers whose description is null or empty and keeps the rest in list order. For
     * example, descriptions "Ops", "", null and "IT" give "Ops,IT", and an empty list gives an
     * empty string.
     */
    fun costCenterValue(): String = this.costCenters
        .filterNot { it.description.isNullOrEmpty() }
        .map { it.description }
        .joinToString(separator = ",")
}
