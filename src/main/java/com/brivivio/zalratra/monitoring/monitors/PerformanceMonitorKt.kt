/*
 * Attribute keys shared by the monitors, and the placeholder stored when an identity value is
 * null.
 */
@file:JvmName("PerformanceMonitorKt")

package com.brivivio.zalratra.monitoring.monitors

const val COMPANY_ID_KEY: String = "companyId"

const val LOGIN_ID_KEY: String = "loginId"

const val EMPLOYEE_ID_KEY: String = "employeeId"

const val IDENTITY_KEY: String = "identityKey"

const val ANONYMOUS_VALUE: String = "anonymous"
