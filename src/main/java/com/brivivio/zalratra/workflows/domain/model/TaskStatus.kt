/*
 * Lists the three states a TaskStep's status field can take.
 */
package com.brivivio.zalratra.workflows.domain.model

enum class TaskStatus {
    NotStarted, Complete, Launched
}
