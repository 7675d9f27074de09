/*
 * Logs a warning in the Rnr category when a profile is opened for a person whose type is not
 * Employee, including the caller-supplied method name; for employees it logs nothing.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

object OpenProfileLogger {
    fun logInvalidTypeForProfile(personType: Person.PersonType, methodName: String) {
        if (personType != Person.PersonType.Employee) {
            Logger.warning("Opening profile for non employee, personType: $personType, $methodName", LogCategory.Rnr)
        }
    }
}
