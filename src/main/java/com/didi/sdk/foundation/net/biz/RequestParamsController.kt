/*
 * One controller, created lazily by getInstance, serves every request: NetClient.toHttpRequest
 * calls apply on the sender's thread after merging common and own parameters. refreshConfig
 * replaces the providers and the rule set as whole values in @Volatile fields, so a concurrent
 * apply sees either the old or the new set. apply only removes: it gathers every matching rule
 * first, then drops their names, so the order of rules never changes the outcome.
 */
package com.didi.sdk.foundation.net.biz

import android.net.Uri
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.foundation.net.NetHelper
import com.didi.sdk.foundation.net.apollo.NetApolloToggles
import com.didi.sdk.foundation.net.apollo.NetReqParamsControlApollo
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.foundation.spi.ServiceLoader
import org.json.JSONArray
import org.json.JSONObject

/**
 * Drops parameters from requests before they are sent. The rules for a URI come from every
 * registered [ParamProvider] ([ParamProvider.queryByUri] and the matching entries of
 * [ParamProvider.listAll]), from [NetReqParamsControlApollo] and from the toggle
 * `hhdriver_request_params_control`; names on the toggle's white list are never dropped. The rules
 * are read again after each toggle refresh (FirstRefreshConfigCallback,
 * ToggleRefreshConfigCallback).
 */
class RequestParamsController private constructor() {

    /**
     * Source of removal rules registered by the app.
     */
    interface ParamProvider {
        fun queryByUri(uri: Uri): Config.RemoveParamOpI?

        fun listAll(): List<Config.RemoveParamOpI>?
    }

    /**
     * Rules read from the toggle: removals by path and the names never removed.
     */
    class Config(val removeOps: List<RemoveParamOpI>, val whiteList: Set<String>) {

        /**
         * One removal rule.
         */
        interface RemoveParamOpI {
            /**
             * The path the rule is for, matched against the end of the request path; null or empty
             * for every request.
             */
            fun getPath(): String?

            /**
             * Names of the parameters to drop.
             */
            fun getRemoveParams(): List<String>?
        }
    }

    /**
     * A rule built from one entry of the toggle's config object.
     */
    private class PathRemoveOp(private val path: String, private val names: List<String>) : Config.RemoveParamOpI {
        override fun getPath() = path
        override fun getRemoveParams() = names
    }

    private val apollo = NetReqParamsControlApollo()

    @Volatile
    private var providers: List<ParamProvider> = emptyList()

    @Volatile
    private var config: Config? = null

    /**
     * Reads the registered providers and the toggle again.
     */
    fun refreshConfig() {
        // Providers are listed anew on each refresh and kept until the next one.
        providers = ServiceLoader.load(ParamProvider::class.java).toList()
        // Apollo's config, when present, replaces the toggle's instead of merging with it, white
        // list included.
        config = apollo.getApolloConfig() ?: toggleConfig()
        NetHelper.log("params control refreshed: ${providers.size} providers, ${config?.removeOps?.size ?: 0} toggle rules")
    }

    /**
     * Removes from [params] what the rules for [uri] drop.
     */
    fun apply(uri: Uri, params: MutableMap<String, Any?>) {
        // For example, rules that drop token and phone, with phone on the white list, remove only
        // token.
        val ops = ArrayList<Config.RemoveParamOpI>()
        for (provider in providers) {
            provider.queryByUri(uri)?.let { ops.add(it) }
            provider.listAll()?.filter { matches(it, uri) }?.let { ops.addAll(it) }
        }
        apollo.getLocalGlobalConfig(uri)?.let { ops.add(it) }
        // Read once, so removeOps and whiteList come from the same Config even if a refresh runs
        // meanwhile.
        val current = config
        current?.removeOps?.filter { matches(it, uri) }?.let { ops.addAll(it) }
        // The white list guards against every rule, provider and Apollo ones too, but only when a
        // config is loaded.
        val kept = current?.whiteList ?: emptySet()
        for (op in ops) {
            op.getRemoveParams()?.forEach { if (it !in kept) params.remove(it) }
        }
    }

    private fun matches(op: Config.RemoveParamOpI, uri: Uri): Boolean {
        // Slashes are trimmed, so rule "/driver/order/" matches request path "/api/driver/order/".
        // An absent request path matches only rules without a path.
        val path = op.getPath()?.trim('/')
        return path.isNullOrEmpty() || (uri.path ?: "").trimEnd('/').endsWith(path)
    }

    /**
     * `config`: a JSON object from path to the names it drops; `white_list_config`: a JSON array of
     * names kept.
     */
    private fun toggleConfig(): Config? {
        val toggle = ToggleService.getInstance().getToggle(NetApolloToggles.KFDRIVER_REQUEST_PARAMS_CONTROL)
        if (toggle == null || !toggle.allow()) return null
        val experiment = toggle.experiment ?: return null
        // Malformed JSON, or a value that is not an array of names, makes the whole toggle config
        // null, which drops its rules and its white list.
        return runCatching {
            val ops = ArrayList<Config.RemoveParamOpI>()
            // Absent parameters default to an empty object and an empty array, giving a Config
            // with no rules.
            val rules = JSONObject(experiment.getParam(NetApolloToggles.KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_BLACK_CONFIG, "{}"))
            for (path in rules.keys()) {
                val names = rules.getJSONArray(path)
                ops.add(PathRemoveOp(path, List(names.length()) { names.getString(it) }))
            }
            val white = JSONArray(experiment.getParam(NetApolloToggles.KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_WHITE_CONFIG, "[]"))
            Config(ops, List(white.length()) { white.getString(it) }.toSet())
        }.getOrNull()
    }

    companion object {
        /**
         * Reads the rules on first use and again after every toggle refresh.
         */
        private val controller by lazy {
            RequestParamsController().also {
                FirstRefreshConfigCallback(it)()
                Apollo.addToggleStateChangeListener { ToggleRefreshConfigCallback(it)() }
            }
        }

        @JvmStatic
        fun getInstance(): RequestParamsController = controller
    }
}
