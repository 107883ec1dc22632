/*
 * Wraps local (in-process) and system broadcast registration, unregistration and sending behind
 * static calls that never let an exception escape in a non-debuggable build. Each public method
 * runs its work inside runCatching and routes any failure to handleException, which rethrows when
 * the app is debuggable and otherwise prints the stack trace. Local calls go through one cached
 * LocalBroadcastManager, while system calls use appContext and log their actions at info level
 * first. The nullable-receiver extensions forward to the static methods and do nothing for a null
 * receiver.
 */
package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object BroadcastUtil {

    /**
     * The context is resolved lazily on first use, so no method here may be called before
     * SpiDepsApi.getAppContext() has one.
     */
    val appContext: Context by lazy { SpiDepsApi.getAppContext() }

    /**
     * Created once from appContext on first local call and reused by every local method
     * afterwards.
     */
    private val local by lazy { LocalBroadcastManager.getInstance(appContext) }

    /**
     * Read once and cached, so handleException keeps the first answer for the life of the process.
     */
    private val isDebuggable by lazy { SpiDepsApi.isDebuggable() }

    // LocalBroadcastUtils

    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, filter: IntentFilter) {
        runCatching {
            local.registerReceiver(receiver, filter)
        }.onFailure(::handleException)
    }

    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, vararg actions: String) {
        runCatching {
            // Folds every action into one fresh IntentFilter; an empty vararg still registers the
            // receiver, with a filter that has no actions.
            local.registerReceiver(receiver, actions.fold(IntentFilter()) { acc, s ->
                acc.apply {
                    addAction(s)
                }
            })
        }.onFailure(::handleException)
    }

    @JvmStatic
    fun registerLocal(receiver: BroadcastReceiver, actions: Iterable<String>) {
        runCatching {
            local.registerReceiver(receiver, actions.fold(IntentFilter()) { acc, s ->
                acc.apply {
                    addAction(s)
                }
            })
        }.onFailure(::handleException)
    }

    @JvmStatic
    fun unregisterLocal(receiver: BroadcastReceiver) {
        runCatching {
            // Failures here still go to handleException, so in a debuggable build they reach the
            // caller.
            local.unregisterReceiver(receiver)
        }.onFailure(::handleException)
    }

    // Returns the send result on success, Unit on failure
    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(intent: Intent, sync: Boolean = false) =
        runCatching {
            // With sync, sendBroadcastSync runs matching receivers on the calling thread before
            // returning, and the result is Unit. Otherwise sendBroadcast queues delivery and
            // returns whether at least one receiver matched.
            if (sync) local.sendBroadcastSync(intent) else local.sendBroadcast(intent)
        }.getOrElse { handleException(it) }


    // Returns the sent intent on success, Unit on failure
    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(action: String, addParamFun: ((Intent) -> Intent)? = null, sync: Boolean = false) =
        runCatching {
            Intent(action).apply {
                // Only the callback's changes to this Intent count: its return value is ignored.
                addParamFun?.invoke(this)
            }.also {
                if (sync) local.sendBroadcastSync(it) else local.sendBroadcast(it)
            }
        }.getOrElse { handleException(it) }


    // SystemBroadcastUtils

    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, filter: IntentFilter) =
        runCatching {
            // The filter's actions are listed in the log before registration happens.
            logActions("filter", receiver, filter.actionsIterator().asSequence().asIterable()) {
                registerNotExported(receiver, filter)
            }
        }.getOrElse { handleException(it) }

    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, vararg actions: String) =
        runCatching {
            val filter = IntentFilter()
            // The filter is filled inside the logged block, so the log lines come first. The
            // result is the registerReceiver value (a sticky Intent or null), or Unit on failure.
            logActions("vararg", receiver, actions.asIterable()) {
                actions.forEach {
                    filter.addAction(it)
                }
                registerNotExported(receiver, filter)
            }
        }.getOrElse { handleException(it) }

    @JvmStatic
    fun registerSystem(receiver: BroadcastReceiver, actions: Iterable<String>) =
        runCatching {
            val filter = IntentFilter()
            logDebugInfo("registerSystem actions >>>>>> $receiver") {
                // actions is walked twice, once here for logging and once below to fill the
                // filter, so a single-pass Iterable would leave the filter empty.
                actions.forEach {
                    Log.i(TAG, "registerSystem $it")
                }
                logDebugInfo("registerSystem actions <<<<<<") {
                    actions.forEach {
                        filter.addAction(it)
                    }
                    registerNotExported(receiver, filter)
                }
            }
        }.getOrElse { handleException(it) }

    @JvmStatic
    fun unregisterSystem(receiver: BroadcastReceiver) {
        runCatching {
            logDebugInfo("unregisterSystem $receiver") {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered; that is rethrown when debuggable and only printed otherwise.
                appContext.unregisterReceiver(receiver)
            }
        }.onFailure(::handleException)
    }

    @JvmStatic
    fun sendSystemBroadcast(intent: Intent) {
        runCatching {
            logDebugInfo("sendSystemBroadcast ${intent.action}") {
                appContext.sendBroadcast(intent)
            }
        }.onFailure(::handleException)
    }

    @JvmStatic
    @JvmOverloads
    fun sendSystemBroadcast(action: String, addParamFun: ((Intent) -> Intent)? = null) {
        runCatching {
            logDebugInfo("sendSystemBroadcast $action") {
                appContext.sendBroadcast(Intent(action).apply {
                    // The callback must change the Intent in place, because its return value is
                    // discarded.
                    addParamFun?.invoke(this)
                })
            }
        }.onFailure(::handleException)
    }


    // nullable-receiver helpers

    fun BroadcastReceiver?.registerToLocal(filter: IntentFilter) = this?.run { registerLocal(this, filter) }

    /**
     * A null receiver yields null and nothing is registered; a non-null one returns whatever
     * registerLocal returns.
     */
    fun BroadcastReceiver?.registerToLocal(actions: Iterable<String>) = this?.run { registerLocal(this, actions) }

    fun BroadcastReceiver?.registerToSystem(filter: IntentFilter) = this?.run { registerSystem(this, filter) }

    fun BroadcastReceiver?.registerToSystem(actions: Iterable<String>) = this?.run { registerSystem(this, actions) }

    /**
     * Pair each unregister helper with its matching register helper, since local and system
     * registrations live in separate registries.
     */
    fun BroadcastReceiver?.unregisterFromLocal() = this?.run { unregisterLocal(this) }

    fun BroadcastReceiver?.unregisterFromSystem() = this?.run { unregisterSystem(this) }

    // private

    /**
     * From Android 14 (target 34) a receiver of non-system broadcasts must say whether other apps
     * may reach it: these are the app's own, so not exported (what ContextCompat.registerReceiver
     * with RECEIVER_NOT_EXPORTED does; the androidx core in the build predates it).
     */
    private fun registerNotExported(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }

    /**
     * Returning Unit is what lets the send and registerSystem methods give back Unit as their
     * failure value through getOrElse.
     */
    private fun handleException(e: Throwable): Unit =
        if (isDebuggable) throw e else e.printStackTrace()

    /**
     * Logs on every build, not only debuggable ones, then returns whatever the body returns.
     */
    private inline fun logDebugInfo(message: String, crossinline funBody: () -> Any?) =
        run {
            Log.i(TAG, message)
            funBody()
        }


    /**
     * Produces the log sequence "name >>>>>>", one line per action, then "name <<<<<<", and runs
     * funBody last so its result becomes the result.
     */
    private inline fun <T> logActions(name: String, receiver: BroadcastReceiver,
                                      action: Iterable<String>,
                                      crossinline funBody: () -> T) =
        logDebugInfo("registerSystem $name >>>>>>  $receiver") {
            action.forEach {
                Log.i(TAG, "registerSystem $it")
            }
            logDebugInfo("registerSystem $name <<<<<<", funBody)
        }

    /**
     * Tag shared by all info logs from the system-broadcast methods.
     */
    private const val TAG = "KfUtils"
}
