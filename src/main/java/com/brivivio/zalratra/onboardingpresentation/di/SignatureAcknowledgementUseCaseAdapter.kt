/*
 * Wraps a no-argument lambda producing a SignatureAcknowledgement so it can serve as a
 * CreateSignatureAcknowledgementUseCase; invoke just calls the lambda, and equality and hashing
 * follow the wrapped lambda.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class SignatureAcknowledgementUseCaseAdapter(private val function: () -> SignatureAcknowledgement) :
    CreateSignatureAcknowledgementUseCase, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun invoke(): SignatureAcknowledgement = function.invoke()

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Both type checks are needed because getFunctionDelegate belongs to FunctionAdapter;
        // other use case implementations never compare equal.
        if (other is CreateSignatureAcknowledgementUseCase && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
