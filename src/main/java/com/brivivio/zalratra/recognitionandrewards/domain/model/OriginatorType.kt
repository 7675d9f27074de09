/*
 * Marks an originator as either an Employee or a Company.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

enum class OriginatorType {
    Employee,
    Company
}
