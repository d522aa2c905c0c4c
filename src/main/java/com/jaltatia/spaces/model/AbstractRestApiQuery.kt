/*
 * Wraps a backend call, supplied by a subclass through queryBackend, and turns its outcome into a
 * BackendQueryResult. A returned value becomes a success; a thrown exception becomes a failure
 * classed as recoverable or not by its type. Subclasses only implement queryBackend and use
 * backendService.
 */
package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.BackendQuery
import com.jaltatia.android.spaces.utilities.BackendQueryFailedWithNonRecoverableError
import com.jaltatia.android.spaces.utilities.BackendQueryFailedWithRecoverableError
import com.jaltatia.android.spaces.utilities.BackendQueryResult
import com.jaltatia.android.spaces.utilities.BackendQuerySuccessful
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.reportJsonParsingError

import com.squareup.moshi.JsonDataException

import java.io.IOException

import retrofit2.HttpException

abstract class AbstractRestApiQuery<T, U>(protected val backendService: U) : BackendQuery<T> {
    suspend override fun perform(): BackendQueryResult<T> {
        // Exceptions of any other type are not caught here and reach the caller of perform.
        try {
            return BackendQuerySuccessful(queryBackend())
        } catch (e: JsonDataException) {
            // Malformed JSON is reported with the service named in the message, then classed as
            // non-recoverable.
            reportJsonParsingError("REST API result for $backendService", e)
            return BackendQueryFailedWithNonRecoverableError(e.getExceptionSummary())
        } catch (e: IOException) {
            // Only I/O failures are classed as recoverable; parsing and HTTP errors are not.
            return BackendQueryFailedWithRecoverableError(e.getExceptionSummary())
        } catch (e: HttpException) {
            return BackendQueryFailedWithNonRecoverableError(e.getExceptionSummary())
        }
    }

    abstract suspend fun queryBackend(): T
}
