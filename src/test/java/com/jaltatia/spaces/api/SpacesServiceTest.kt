/*
 * Builds a Retrofit SpacesService against an in-process backend and checks that asking for group
 * spaces returns only Ann's "Team" space, with both members, as Bob sees it. Requests go to the
 * base URL from the app's endpoints, and an OkHttp interceptor adds Bob's bearer token to each
 * one. The backend is stopped in finally, so a failed assertion still shuts it down.
 */
package com.jaltatia.spaces.api

import backend.SpacesBackend
import com.jaltatia.spaces.util.moshi
import io.zang.spaces.api.LoganEndpoints_Factory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The REST client fetches the signed-in user's spaces of one type from the backend that the endpoints name. */
@RunWith(RobolectricTestRunner::class)
class SpacesServiceTest {

    @Test
    fun fetchSpacesGivesTheUsersGroupSpaces() = runBlocking {
        val backend = SpacesBackend().start()
        try {
            val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
            val bob = backend.addUser("bob@example.com", "Bob", token = "token-bob")
            // Two spaces of different types exist, so the GROUP_SPACE filter has one to leave out:
            // the direct space must not come back.
            backend.addSpace("Team", ann, bob to "member")
            backend.addDirectSpace(ann, bob)
            // Each request is rewritten to carry Bob's token, so the result is Bob's view, which
            // includes Ann's space because he was added to it as a member.
            val client = OkHttpClient.Builder().addInterceptor {
                it.proceed(it.request().newBuilder().header("Authorization", "Bearer token-bob").build())
            }.build()
            val endpoints = LoganEndpoints_Factory.newInstance(RuntimeEnvironment.getApplication())
            val service = Retrofit.Builder().baseUrl(endpoints.apiUrlBase())
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client).build()
                .create(SpacesService::class.java)

            // orEmpty turns a missing spaces list into an empty one, so that case fails on the
            // assertion below and not with a NullPointerException.
            val spaces = service.fetchSpaces(GROUP_SPACE).spaces.orEmpty()

            assertEquals(listOf("Team"), spaces.map { it.title })
            // single() also asserts that exactly one space came back before its members are
            // compared.
            assertEquals(setOf(ann.id, bob.id), spaces.single().members.map { it.id }.toSet())
        } finally {
            backend.stop()
        }
    }
}
