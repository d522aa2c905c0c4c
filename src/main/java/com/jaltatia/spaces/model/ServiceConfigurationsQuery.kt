/*
 * Fetches ServiceConfigurations from the backend through SpacesService, as a query inside the
 * AbstractRestApiQuery framework under a fixed identity.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.json.ServiceConfigurations
import retrofit2.await

class ServiceConfigurationsQuery(spacesService: SpacesService) :
    AbstractRestApiQuery<ServiceConfigurations, SpacesService>(spacesService) {

    override val identity: String = "ServiceConfigurations"

    /**
     * Retrofit's await suspends until the response arrives and throws on an HTTP error or network
     * failure, so failures reach the caller.
     */
    override suspend fun queryBackend(): ServiceConfigurations =
        backendService.getServiceConfigurations().await()
}
