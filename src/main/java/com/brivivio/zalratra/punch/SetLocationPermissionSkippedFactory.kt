/*
 * Creates a SetLocationPermissionSkipped object whose punch repository comes from the given Koin
 * scope; the result is returned as Any, matching the other punch factories.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.SetLocationPermissionSkipped
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetLocationPermissionSkippedFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SetLocationPermissionSkipped(
            punchRepository = scope.get()
        )
    }
}
