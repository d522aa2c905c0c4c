/*
 * Loads one page of a space's messages for one realm over HTTP, stores the result on the space and
 * tells paging listeners. start checks the shared PagingDescriptor first. If a load is already
 * running, or a FLOW_PAGE request has no next page, it reports no more pages; otherwise it calls
 * fetchNextPage. fetchNextPage marks the descriptor as loading and builds the URL from the
 * descriptor's next-page link or, for an initial load, from the space id and query string. It then
 * parses the reply, sorts and stores the messages, clears the loading flag and reports the page.
 * Listeners are notified only for FLOW_PAGE flows.
 */
package com.jaltatia.spaces.model

import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.android.spaces.utilities.executeRequest
import com.jaltatia.spaces.api.LoganAPIRealm
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MESSAGE_COMPARATOR
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.MessagesResponse
import com.jaltatia.spaces.util.moshi

import io.zang.spaces.api.LoganAPI
import io.zang.spaces.util.randomHexChars

import java.io.IOException

import okhttp3.Request

import org.slf4j.LoggerFactory

internal class FetchMessagesPagingOperation(
    val loginSession: LoginSession,
    val api: LoganAPI,
    val space: Space,
    private val realm: LoganAPIRealm,
    private val flowType: FlowType,
    val pageSize: Int,
    val desc: PagingDescriptor) {

    /**
     * Random id placed in the logger name so log lines from concurrent paging runs can be told
     * apart.
     */
    private val transactionId = randomHexChars(16)
    private val log = LoggerFactory.getLogger("Paging[$transactionId]")

    val spaceId: String = space.identity
    /**
     * Computed once from realm and page size; used in the initial endpoint path and in log
     * messages.
     */
    private val queryString = getQueryString(realm, pageSize)

    suspend fun start() {
        log.info("Get messages {} {}/{} in {}", spaceId, realm, flowType, space)

        // A second run on the same descriptor while a request is in flight would fetch the same
        // page twice, so this run stops early instead.
        if (desc.loading) {
            log.error("pageSpaceMessages: Already loading for realm {} (type {})", realm, queryString)
            reportNoMorePages(realm, space, flowType)
            return
        }

        // FLOW_INITIAL always fetches, even when the descriptor holds no next page.
        if (flowType == FlowType.FLOW_PAGE && !desc.hasNextPage) {
            log.info("pageSpaceMessages: No more pages for realm {} (type {})", realm, queryString)
            reportNoMorePages(realm, space, flowType)
        } else {
            fetchNextPage()
        }
    }

    suspend fun fetchNextPage() {
        // A stored next-page link wins over the flow type, so an initial flow that has a link
        // follows it too.
        val endpointAddress =
            if (desc.hasNextPage) {
                // Drop the first five characters of the next page URL
                desc.nextPage!!.substring(5)
            } else if (flowType == FlowType.FLOW_INITIAL) {
                "topics/${space.identity}/$queryString"
            } else {
                // start filters out this case, so it is reachable only when fetchNextPage is
                // called directly without a next page.
                throw AssertionError("FLOW_PAGE with null next page")
            }

        desc.loading = true

        log.debug("Request for space {}: {}, page {}", spaceId, queryString, desc.pagesLoaded + 1)

        // Read before the request so FLOW_PAGE can merge the older messages with the new page.
        val localMessages = space.getMessages(realm, flowType)

        var messages: MutableList<MessageData>? = null

        val rsp = try {
            loginSession.okHttpClient.executeRequest(buildRequest(endpointAddress))
        } catch (ex: IOException) {
            log.warn("HTTP Error: {}", ex.exceptionSummary)
            null
        }

        log.debug("Response for {} {}/{} HTTP code {}", spaceId, realm, flowType, rsp?.code)

        // A failed request gives rsp null, which maps to 0 and skips parsing. messages then stays
        // null, so the messages already stored are kept and the page is still reported.
        if ((rsp?.code ?: 0) in 200..399) {
            val json = try {
                // A missing body or a read failure gives an empty string, which is left to the
                // parse step below.
                rsp!!.body?.string() ?: ""
            } catch (ex: IOException) {
                log.warn("HTTP Error: {}", ex.exceptionSummary)
                ""
            }

            val response = try {
                moshi.adapter(MessagesResponse::class.java).fromJson(json)
            } catch (ex: Exception) {
                log.warn("Parse Error: {}", ex.exceptionSummary)
                null
            }
            val pageMessages = response?.messages

            if (response == null || pageMessages == null) {
                log.error("Failed to parse paged messages response")
            } else {

                // Stored before the empty-page check so that the recursive fetch below follows the
                // new link.
                desc.setNextPageUrl(response.nextPageUrl)

                messages = pageMessages.toMutableList()

                log.debug("Messages: {}, next url: {}", messages.size, desc.nextPage)

                // An empty page that has a further link is skipped by fetching again. loading is
                // cleared because the recursive call sets it again. Each run of empty pages adds
                // one stack level.
                if (messages.isEmpty() && desc.hasNextPage) {
                    log.info("No valid messages ({}), starting new page", realm)
                    desc.loading = false
                    fetchNextPage()
                    return
                }

                // With 20 stored messages and a 10-message page, 30 are sorted and stored;
                // FLOW_INITIAL stores only the 10 new ones.
                if (flowType == FlowType.FLOW_PAGE) {
                    messages.addAll(localMessages)
                }
            }
        } else {
            // Closing a non-success response releases its connection; messages stays null.
            rsp?.close()
        }

        val sortedMessages = messages?.sortedWith(MESSAGE_COMPARATOR) ?: space.getMessages(realm, FlowType.FLOW_PAGE)
        space.setNewMessages(realm, sortedMessages)
        // Cleared before listeners are told, so a listener can start the next page at once.
        desc.loading = false

        reportPage(realm, space, flowType)
    }

    private fun buildRequest(endpointAddress: String): Request {
        val builder = Request.Builder()
        builder.url(loginSession.environment.apiUrl(endpointAddress))
        builder.header("Accept", "application/json")
        builder.header("Accept-Version", "1.2")

        // The space password header is added only when the session has a password for this space.
        val password = loginSession.getPasswordForSpace(space)

        if (password != null) {
            builder.header("spaces-x-space-password", password)
        }

        return builder.build()
    }

    /**
     * Initial loads never notify listeners; only paging flows do.
     */
    private fun reportNoMorePages(realm: LoganAPIRealm, space: Space, flow: FlowType) {
        if (flow == FlowType.FLOW_PAGE) {
            api.notifyPagingListenersNoMorePages(space, realm)
        }
    }

    private fun reportPage(realm: LoganAPIRealm, space: Space, flow: FlowType) {
        if (flow == FlowType.FLOW_PAGE) {
            api.notifyPagingListenersNewPage(space, realm)
        }
    }
}
