package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchSenderEventsV2UseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [GetPunchSenderEventsV2UseCaseImpl].
 */
public class GetPunchSenderEventsV2UseCaseFactory :
    Function2<Scope, ParametersHolder, GetPunchSenderEventsV2UseCaseImpl> {
  /**
   * parameters is ignored. The use case takes no runtime parameters, only the AddPunchRepository found in
   * the scope without a qualifier.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPunchSenderEventsV2UseCaseImpl {
    val addPunchRepository = scope.get<AddPunchRepository>(AddPunchRepository::class, null, null)
    return GetPunchSenderEventsV2UseCaseImpl(addPunchRepository)
  }
}
