/*
 * Holds process-wide state for the link client in one singleton. It keeps the ClientConfig from
 * setConfig, falling back to ClientConfig.DEFAULT, and Params, which reads the current city from
 * LocationService on each call. It also holds the device Endpoint, looked up once and cached. The
 * config and endpoint fields are volatile, so a value written on one thread is seen by others
 * without locking.
 */
package com.didiglobal.rabbit;

import com.didi.sdk.business.api.LocationService;
import com.didiglobal.rabbit.transport.ClientConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Rabbit's view of the app: the client config in force, the request parameters it adds (the city)
 * and the device's own network endpoint.
 */
public final class AppContext {

    public static final AppContext instance = new AppContext();

    private volatile ClientConfig config;
    private volatile Endpoint endpoint;
    private final Params params = new Params();

    private AppContext() {
    }

    /**
     * The config set at start, else {@link ClientConfig#DEFAULT}.
     */
    public ClientConfig getConfig() {
        ClientConfig c = config;
        return c != null ? c : ClientConfig.DEFAULT;
    }

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public Params getParams() {
        return params;
    }

    /**
     * This device's endpoint; its address is the first non-loopback IPv4 address, or null.
     */
    public Endpoint getEndpoint() {
        // The lookup result is cached even when its address is null, so later calls never search
        // the interfaces again.
        Endpoint e = endpoint;
        if (e == null) {
            e = new Endpoint(localAddress());
            endpoint = e;
        }
        return e;
    }

    private static InetAddress localAddress() {
        try {
            // Interfaces and their addresses are walked in the order the platform lists them; the
            // first IPv4 address that is not loopback wins, and IPv6 addresses are passed over.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has such an address or when listing them threw.
        return null;
    }

    public static final class Params {
        private Params() {
        }

        /**
         * Builds a new City on every call, so it follows LocationService's current id rather than
         * a saved copy.
         */
        public City getCity() {
            return new City(LocationService.getInstance().getCityId());
        }
    }

    public static final class City {
        private final int id;

        City(String cityId) {
            int parsed = 0;
            try {
                // Spaces are trimmed first, so " 12 " gives 12; null or text such as "12a" leaves
                // the id at 0.
                parsed = cityId == null ? 0 : Integer.parseInt(cityId.trim());
            } catch (NumberFormatException ignored) {
            }
            this.id = parsed;
        }

        /**
         * The city id LocationService gives, 0 while it is unknown.
         */
        public int getId() {
            return id;
        }
    }

    public static final class Endpoint {
        public final InetAddress address;

        Endpoint(InetAddress address) {
            this.address = address;
        }
    }
}
