/*
 * Holds a key lambda that ignores its argument and always yields null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

private val LoadedContentDefaultKey: (Any?) -> Any? = { _ -> null }
