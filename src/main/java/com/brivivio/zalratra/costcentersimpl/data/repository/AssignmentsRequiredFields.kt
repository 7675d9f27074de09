/*
 * Lists four assignment fields, each carrying its raw string name.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

enum class AssignmentsRequiredFields(val rawValue: String) {
    Code("code"),
    Level("level"),
    Name("name"),
    CostCenterId("costCenterId")
}
