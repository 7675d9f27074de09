/*
 * Builds a display label for a cost center assignment from its code and name, so code "100" and
 * name "Travel" give "100 - Travel".
 */
package com.brivivio.zalratra.costcentersimpl.presentation.model

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment

val CostCenterAssignment.displayName: String
    get() = code + " - " + name
