/*
 * Two roles, each holding an analyticsKey string equal to its own name.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation

enum class Role(val analyticsKey: String) {
    Supervisor("Supervisor"),
    Employee("Employee"),
}
