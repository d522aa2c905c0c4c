package com.jaltatia.android.spaces.utilities

/**
 * A failed query that trying again will not mend; [error] describes the failure.
 */
class BackendQueryFailedWithNonRecoverableError(val error: String) : BackendQueryResult<Nothing>
