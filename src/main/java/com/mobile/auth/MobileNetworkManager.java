/*
 * Gets the device onto the cellular data network and reports the outcome once through a
 * NetworkResultCallback. On API 21 and above, requestMobileNetwork asks ConnectivityManager for a
 * cellular network with internet capability and starts a three-second TimeoutTimer. Whichever
 * fires first, onAvailable or the timer's onFinish, delivers the result, and the shared volatile
 * timer field decides which one reports. Below API 21, a single-thread executor runs routeToHost,
 * which enables the HIPRI feature and requests a route to the host, then reports with a null
 * Network. release unregisters the callback, cancels the timer and stops the executor.
 */
package com.mobile.auth;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileNetworkManager {
    private ConnectivityManager.NetworkCallback networkCallback = null;
    private ConnectivityManager connectivityManager = null;
    /**
     * Lazily created by getInstance using double-checked locking, which relies on this field being
     * volatile.
     */
    private static volatile MobileNetworkManager instance;
    /**
     * A non-null value means the current request has not reported yet; the side that reports sets
     * it to null, so the other side stays silent.
     */
    volatile TimeoutTimer timer = null;
    private ExecutorService executor = null;

    public interface NetworkResultCallback {
        void onResult(boolean result, Network network);
    }

    class TimeoutTimer extends CountDownTimer {

        private NetworkResultCallback callback;

        public TimeoutTimer(NetworkResultCallback callback) {
            // 倒计时3秒，每隔1秒走一步
            super(3000, 1000);
            this.callback = callback;
        }

        // 倒计时结束
        @Override
        public void onFinish() {
            // If onAvailable already set timer to null, the timeout is not reported, so the caller
            // never gets both true and false.
            if(callback != null && timer != null) {
                callback.onResult(false, null);
            }
            timer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    public static MobileNetworkManager getInstance() {
        if(instance == null) {
            synchronized (MobileNetworkManager.class) {
                if(instance == null) {
                    instance = new MobileNetworkManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registerNetworkCallback(Context context, final NetworkResultCallback callback) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest request = builder.build();

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    try {
                        // Only the first availability after a request reports. Later onAvailable
                        // calls for the same registration find timer null and are ignored.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            if (callback != null) {
                                callback.onResult(true, network);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                    }
                }
            };
            // Cancels a pending timer from an earlier request so its timeout cannot report against
            // this one.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The timer is set before requestNetwork, so an onAvailable that arrives immediately
            // finds it non-null and reports true.
            timer = new TimeoutTimer(callback);
            timer.start();
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            // Any exception while building or registering the request, such as a missing service
            // or permission, is reported as false.
            if(callback != null) {
                callback.onResult(false, null);
            }
        }
    }

    /**
     * Brings up the HIPRI mobile network and requests a route to the given host through it.
     */
    @SuppressWarnings("deprecation")
    private boolean routeToHost(Context context, String ip) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // If HIPRI is already CONNECTED or CONNECTING, true is returned at once without
            // requesting a route.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            NetworkInfo.State state = networkInfo.getState();
            if (state.compareTo(NetworkInfo.State.CONNECTED) == 0 || state.compareTo(NetworkInfo.State.CONNECTING) == 0) {
                return true;
            }

            // A return of -1 fails and 0 succeeds at once. Any other value goes on to resolve the
            // host and wait for the connection.
            int ret = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            if (-1 == ret) {
                return false;
            } else {
                if (ret == 0) {
                    return true;
                }
            }
            // Falls back to the given string when resolution yields nothing. resolveAddress must
            // produce an int address, with -1 treated as failure.
            String newIp = HostResolver.resolveHost(ip);
            int netip = HostResolver.resolveAddress(TextUtils.isEmpty(newIp) ? ip : newIp);
            if (-1 == netip) {
                return false;
            }
            try {
                // Polls up to three times, one second apart, which is about as long as the
                // three-second timer. The route is requested even if HIPRI never reports
                // CONNECTED.
                int retry = 3;
                while (retry-- > 0) {
                    if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState()
                            .compareTo(NetworkInfo.State.CONNECTED) == 0) {
                        break;
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
            }
            // The route request's own boolean becomes the result passed to the callback.
            return connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, netip);
        } catch (Exception e) {
            return false;
        }
    }

    public void requestMobileNetwork(final Context context, final String host, final NetworkResultCallback callback) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback(context, callback);
        } else {
            // shutdownNow interrupts a routeToHost still in progress. Its sleep interruption is
            // swallowed, so it still requests the route and calls its own callback.
            if(executor != null) {
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    boolean result = routeToHost(context, host);
                    if(null != callback) {
                        callback.onResult(result, null);
                    }
                }
            });
        }
    }

    /**
     * Call this once the result is no longer needed, so the registered request, timer and worker
     * thread are freed. Exceptions are swallowed.
     */
    public void release() {
        try {
            // Only API 21 and above registers a network callback. On older versions there is just
            // the manager reference to drop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (connectivityManager != null) {
                    if(networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                    connectivityManager = null;
                }
            } else {
                if(connectivityManager != null) {
                    connectivityManager = null;
                }
            }
            if(timer != null) {
                timer.cancel();
                timer = null;
            }
            if(executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
