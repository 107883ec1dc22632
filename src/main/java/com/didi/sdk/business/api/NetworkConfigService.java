/*
 * Declares the network settings the app reads: hosts, domains, url paths, the push port, an
 * environment tag and a user-agent suffix. It also offers helpers that map a url to its host, to a
 * backup host, or to a full url. The static getInstance returns one implementation, loaded through
 * ServiceLocator the first time it is called.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * The app's network environment: API, passport and push hosts and paths. Implemented by the app
 * (com.peltelin.driver.provider.NetworkConfig) and looked up through the registry.
 */
public interface NetworkConfigService {

    /**
     * The registered implementation, or null when none is listed.
     */
    static NetworkConfigService getInstance() {
        return Holder.instance;
    }

    String getWebDomain();

    int getPushPort();

    String getDriverApiUrl();

    String getHermesApiUrl();

    String getPassportUrl();

    String getLoginDomain();

    String getPassportDomain();

    String getOtherApiUrl();

    String getMapDomain();

    String getLogUploadUrl();

    String getFeedbackUrl();

    String getSoterApiUrl();

    String getMsgGateDomain();

    String getPushHost();

    String getConfigDomain();

    String getApiDomain();

    String getBaseApiDomain();

    String getLoginUrl();

    String getHdDomain();

    String getLoginPath();

    String getPassportPath();

    String getUpgradeDomain();

    String getDriverApiPath();

    String getOtherApiPath();

    String getHermesPath();

    String getSoterPath();

    String getOmgUploadDomain();

    String getTrackDomain();

    String getEnvTag();

    String getNavDomain();

    String getStatDomain();

    String getImDomain();

    String getPayDomain();

    String getHostForUrl(String originalUrl);

    String getBackupHost(String originalUrl);

    String buildFullUrl(String originalUrl);

    String getSecurityDomain();

    String getTraceDomain();

    String getUserAgentSuffix();

    String getHdUrl();

    final class Holder {
        /**
         * The nested holder delays the ServiceLocator lookup until getInstance first runs. The
         * result is kept for the life of the process, so later registrations are not seen.
         */
        static final NetworkConfigService instance = ServiceLocator.load(NetworkConfigService.class).get();

        /**
         * The private constructor keeps the holder from being instantiated.
         */
        private Holder() {
        }
    }
}
