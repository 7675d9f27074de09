/*
 * An internal Exception that exposes its message as an overridden property.
 */
package com.brivivio.zalratra.homedata.repository

internal class TasksDataUninitializedException(override val message: String) : Exception(message)
