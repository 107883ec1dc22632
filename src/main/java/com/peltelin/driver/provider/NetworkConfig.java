/*
 * Provides the app's network endpoints: fixed domains and paths, URLs joined from them and passed
 * through UrlUtils.buildUrl, and the push host and port. ConfigHolder keeps static cached values
 * that override some of these results. The driver API, hermes API, other API and push host URLs
 * use their cached value when it is non-empty, and the push port uses its cached value when it is
 * positive. bind attaches six shared observers to a ConfigSource's LiveData values. bind(null)
 * detaches those observers, resets the driver host to the environment default, clears the caches
 * other than cachedHostOverride and restarts push.
 */
package com.peltelin.driver.provider;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.NetworkConfigService;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.rpc.RpcServiceFactory;
import com.didi.sdk.tools.utils.StringUtils;
import com.peltelin.driver.util.PushAddressUtil;

/**
 * 网络环境配置接口提供实现
 */
@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = NetworkConfigService.class)
public class NetworkConfig implements NetworkConfigService {

    /**
     * 缓存的域名配置
     */
    public static class ConfigHolder {
        // 当前观察的数据源
        private static ConfigSource currentSource;

        /**
         * Each getter must return a non-null LiveData, because bind calls observeForever on all
         * six results without checking them.
         */
        public abstract static class ConfigSource {
            public abstract LiveData<String> getPrimaryHost();
            public abstract LiveData<String> getSecondaryHost();

            public abstract LiveData<String> getToken();
            public abstract LiveData<String> getPort();
            public abstract LiveData<String> getPassportHost();
            public abstract LiveData<String> getMsgHost();

        }

        static String cachedHost;
        static String cachedHostOverride;
        static String cachedPassportHost;
        /**
         * cachedVersion acts as the push port override: getPushPort uses it only when above zero,
         * and bind(null) resets it to 0.
         */
        static int cachedVersion;

        /**
         * cachedMsgHost, cachedApiHost and cachedOmgHost, together with cachedPassportHost above,
         * replace the push host, driver API, hermes API and other API URLs while non-empty, and
         * bind(null) sets them back to null.
         */
        static String cachedMsgHost;
        static String cachedApiHost;
        static String cachedOmgHost;
        /**
         * The observers are single static instances so that unbinding can remove exactly the
         * objects bind added, since LiveData.removeObserver matches by instance.
         */
        private static final Observer<String> primaryHostObserver = new TokenObserver();

        private static final Observer<String> secondaryHostObserver = new HostPortObserver();

        private static final Observer<String> tokenObserver = new AuthTokenObserver();

        private static final Observer<String> portObserver = new PortObserver();

        private static final Observer<String> passportHostObserver= new ConfigValueObserver();

        private static final Observer<String> msgHostObserver = new MsgHostObserver();
        /**
         * The bound method reference evaluates RpcServiceFactory.getInstance() once, when
         * ConfigHolder is initialised, so every later post runs refresh on that same instance.
         */
        private static final Runnable refreshTask = RpcServiceFactory.getInstance()::refresh;

        /**
         * To switch sources, call bind(null) first. A non-null call only adds observers and
         * overwrites currentSource, which leaves any earlier source still observed.
         */
        public static void bind(ConfigSource ds) {
            if (ds != null) {
                currentSource = ds;
                ds.getPrimaryHost().observeForever(primaryHostObserver);
                ds.getSecondaryHost().observeForever(secondaryHostObserver);
                ds.getToken().observeForever(tokenObserver);
                ds.getPort().observeForever(portObserver);
                ds.getPassportHost().observeForever(passportHostObserver);
                ds.getMsgHost().observeForever(msgHostObserver);
            } else {
                // A null argument means there is no source: the driver host returns to the request
                // environment's default before the caches are cleared and push restarts against
                // them.
                DriverInfoService.getInstance().updateHost(com.didi.sdk.foundation.net.UrlUtils.buildUrl(
                        RequestEnvService.getInstance().getDefaultHost()));
                cachedApiHost = null;
                cachedOmgHost = null;
                cachedPassportHost = null;
                cachedMsgHost = null;
                cachedVersion = 0;
                cachedHost = null;
                restartPush();
                // The previous source is read into a local and only nulled at the end, and removal
                // is skipped when nothing was bound.
                ConfigSource old = currentSource;
                if (old != null) {
                    removeObserverSafely(old.getPrimaryHost(), primaryHostObserver);
                    removeObserverSafely(currentSource.getSecondaryHost(), secondaryHostObserver);
                    removeObserverSafely(currentSource.getToken(), tokenObserver);
                    removeObserverSafely(currentSource.getPort(), portObserver);
                    removeObserverSafely(currentSource.getPassportHost(), passportHostObserver);
                    removeObserverSafely(currentSource.getMsgHost(), msgHostObserver);
                }
                currentSource = null;
            }
        }

        /**
         * Skips null arguments, so a source getter that returns null does not break unbinding.
         */
        private static void removeObserverSafely(LiveData<String> source,
                                                 Observer<String> observer) {
            if (source != null && observer != null) {
                source.removeObserver(observer);
            }
        }
        /**
         * The reconnect always runs, whether or not AppInfoService reports the app as enabled.
         * Only the log line depends on that check.
         */
        public static void restartPush() {
            if (!AppInfoService.getInstance().isEnabled()) {
                Logger.getInstance().info("reStartPush");
            }
            RpcServiceFactory.getInstance().reconnect();
            // 2 秒后执行刷新任务
            com.didi.sdk.tools.utils.UiThreadHandler.postDelayed(refreshTask, 2000L);
        }
    }

    @Override
    public String getWebDomain() {
        return null;
    }

    /**
     * 获取端口号，优先使用缓存值
     */
    @Override
    public int getPushPort() {
        // For example, after bind(null) sets cachedVersion to 0, this falls back to
        // PushAddressUtil.getPort(). Any positive cached value is returned directly.
        if (ConfigHolder.cachedVersion > 0) {
            return ConfigHolder.cachedVersion;
        } else {
            return  PushAddressUtil.getPort();
        }
    }

    /**
     * 获取 API 基础地址，优先使用缓存值
     * 格式: {origin}/biz-api/v1/driver/
     *
     * @return API 基础地址
     */
    @Override
    public String getDriverApiUrl() {
        // The builder is used only on the fallback path. For example, with cachedApiHost null or
        // empty, getApiDomain() and "/biz-api/v1/driver/" are joined into one string with no
        // scheme and passed to buildUrl. A cached value is returned as is, without buildUrl.
        StringBuilder hostTotal = new StringBuilder(16);
        if (!StringUtils.isEmpty(ConfigHolder.cachedApiHost)) {
            return ConfigHolder.cachedApiHost;
        } else {
            hostTotal.append(getApiDomain());
            hostTotal.append(getDriverApiPath());
            return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
        }
    }

    @Override
    public String getHermesApiUrl() {
        StringBuilder hostTotal = new StringBuilder(16);
        // Follows the same cache-or-build pattern as getDriverApiUrl, with cachedOmgHost as the
        // override and getHermesPath as the path.
        if (!StringUtils.isEmpty(ConfigHolder.cachedOmgHost)) {
            return ConfigHolder.cachedOmgHost;
        } else {
            hostTotal.append(getApiDomain());
            hostTotal.append(getHermesPath());
            return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
        }
    }

    @Override
    public String getPassportUrl() {
        // There is no cache override here. Because getPassportDomain matches getLoginDomain and
        // getPassportPath returns getLoginPath, the result equals getLoginUrl.
        StringBuilder hostTotal = new StringBuilder(16);
        hostTotal.append(getPassportDomain());
        hostTotal.append(getPassportPath());
        return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
    }

    @Override
    public String getLoginDomain() {
        return "epassport.saas-host.example";
    }

    @Override
    public String getPassportDomain() {
        return "epassport.saas-host.example";
    }

    @Override
    public String getOtherApiUrl() {
        StringBuilder hostTotal = new StringBuilder(16);
        // The override for this URL is cachedPassportHost, and the fallback joins the API domain
        // with the other-API path.
        if (!StringUtils.isEmpty(ConfigHolder.cachedPassportHost)) {
            return ConfigHolder.cachedPassportHost;
        } else {
            hostTotal.append(getApiDomain());
            hostTotal.append(getOtherApiPath());
            return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
        }
    }

    @Override
    public String getMapDomain() {
        return null;
    }

    @Override
    public String getLogUploadUrl() {
        return null;
    }

    @Override
    public String getFeedbackUrl() {
        return null;
    }

    @Override
    public String getSoterApiUrl() {
        // Always built from the API domain and soter path, with no cached override.
        StringBuilder hostTotal = new StringBuilder(16);
        hostTotal.append(getApiDomain());
        hostTotal.append(getSoterPath());
        return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
    }

    @Override
    public String getMsgGateDomain() {
        return "msggate.saas-host.example";
    }

    @Override
    public String getPushHost() {
        // A non-empty cached message host wins; otherwise PushAddressUtil supplies the host.
        if (!StringUtils.isEmpty(ConfigHolder.cachedMsgHost)) {

            return ConfigHolder.cachedMsgHost;
        } else {
            return PushAddressUtil.getHost();
        }
    }

    @Override
    public String getConfigDomain() {
        return null;
    }

    @Override
    public String getApiDomain() {
        return "api.saas-host.example";
    }

    @Override
    public String getBaseApiDomain() {
        return "api.saas-host.example";
    }

    @Override
    public String getLoginUrl() {
        StringBuilder hostTotal = new StringBuilder(16);
        hostTotal.append(getLoginDomain());
        hostTotal.append(getLoginPath());
        return com.didi.sdk.foundation.net.UrlUtils.buildUrl(hostTotal.toString());
    }
    @Override
    public String getHdDomain() {
        return "hd.ride-corp.example";
    }

    @Override
    public String getLoginPath() {
        return "/passport/login/";
    }

    @Override
    public String getPassportPath() {
        // Delegates to getLoginPath, so changing the login path also changes the passport path and
        // getPassportUrl.
        return getLoginPath();
    }

    @Override
    public String getUpgradeDomain() {
        return null;
    }

    @Override
    public String getDriverApiPath() {
        return "/biz-api/v1/driver/";
    }

    @Override
    public String getOtherApiPath() {
        return "/biz-api/v2/other/";
    }

    @Override
    public String getHermesPath() {
        return "/biz-api/v1/hermes/";
    }

    @Override
    public String getSoterPath() {
        return "/gulfstream/soter/v1";
    }

    @Override
    public String getOmgUploadDomain() {
        return "omgup.saas-host.example";
    }

    @Override
    public String getTrackDomain() {
        return null;
    }

    @Override
    public String getEnvTag() {
        return "";
    }

    @Override
    public String getNavDomain() {
        return null;
    }

    @Override
    public String getStatDomain() {
        return null;
    }

    @Override
    public String getImDomain() {
        return null;
    }

    @Override
    public String getPayDomain() {
        return null;
    }

    @Override
    public String getHostForUrl(String originalUrl) {
        return null;
    }

    @Override
    public String getBackupHost(String originalUrl) {
        return null;
    }

    @Override
    public String buildFullUrl(String originalUrl) {
        // Passes the given URL straight to buildUrl with no host substitution.
        return com.didi.sdk.foundation.net.UrlUtils.buildUrl(originalUrl);
    }

    @Override
    public String getSecurityDomain() {
        return null;
    }

    @Override
    public String getTraceDomain() {
        return null;
    }

    @Override
    public String getUserAgentSuffix() {
        return "";
    }

    @Override
    public String getHdUrl() {
        // The "/d?" suffix is appended to the domain before buildUrl, so the string passed in ends
        // with a question mark.
        String strURL = getHdDomain() + "/d?";
        return com.didi.sdk.foundation.net.UrlUtils.buildUrl(strURL);
    }
}
