/*
 * Runs the subclass's execute step on the injected dispatcher. Any Exception thrown there is
 * turned into a failure result, so callers of invoke get a UseCaseResult instead of an exception.
 */
package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal abstract class BaseUseCase<Param, Type>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(param: Param): UseCaseResult<Type> {
        return try {
            withContext(coroutineDispatcher) {
                execute(param)
            }
        } catch (e: Exception) {
            UseCaseResult.failure(e)
        }
    }

    protected abstract suspend fun execute(param: Param): UseCaseResult<Type>
}
