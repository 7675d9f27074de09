/*
 * Holds an immutable employee profile whose fields default to null or empty, so a record can be
 * built from partial data. It implements Address and builds one display string from its cost
 * centers.
 */
package com.brivivio.zalratra.profile.presentation.model

data class EmployeeRecord(
    val costCenters: List<CostCenters> = emptyList(),
    override val address1: String? = null,
    override val address2: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val zipcode: String? = null,
    override val country: String? = null,
    val company: String? = null,
    val email: String? = null,
    val id: String? = null,
    val imageId: String? = null,
    val initials: String? = null,
    val jobTitle: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val pronoun: String? = null,
    val supervisor: String? = null,
) : Address {
    /**
     * Keeps only non-null, non-empty descriptions and joins them with ", ". For "Ops", null, ""
     * and "IT" it returns "Ops, IT", and no cost centers gives "".
     */
    fun costCenterValue(): String {
        val costCenterDescriptions = costCenters.filter {
            !it.description.isNullOrEmpty()
        }.map {
            it.description
        }

        return costCenterDescriptions.joinToString(
            separator = ", ",
        )
    }
}
