/*
 * Exception whose required message is exposed through an overriding non-null property.
 */
package com.brivivio.zalratra.tasksimpl.data.model

class TasksDataUninitializedException(override val message: String) : Exception(message)
