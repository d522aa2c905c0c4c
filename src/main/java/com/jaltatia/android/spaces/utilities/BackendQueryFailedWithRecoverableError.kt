package com.jaltatia.android.spaces.utilities

/**
 * A failed query that may succeed when tried again; [error] describes the failure.
 */
class BackendQueryFailedWithRecoverableError(val error: String) : BackendQueryResult<Nothing>
