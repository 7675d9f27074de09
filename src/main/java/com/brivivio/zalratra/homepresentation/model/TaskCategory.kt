/*
 * Lists eleven task categories; their declaration order sets each constant's ordinal and the order
 * of entries.
 */
package com.brivivio.zalratra.homepresentation.model

enum class TaskCategory {
    Learning,
    Surveys,
    Pay,
    Time,
    Impressions,
    Expense,
    Performance,
    Community,
    Generic,
    Recruiting,
    Workflows
}
