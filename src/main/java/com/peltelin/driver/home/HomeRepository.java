/*
 * Runs one home page refresh as a batch of GET requests, one per part, through a RequestHandler.
 * The handler keeps the batch's flags, its merged HomePageInfo and a count of replies still
 * awaited. Each reply comes back through PartCallback to onReply, which merges it or records its
 * failure; the reply that brings the count to zero posts deliver, which calls the listener at most
 * once. A location reply from requestLocInfo is not counted: it merges into the same result and,
 * once the batch was delivered, is passed on through onLocInfo. Once cancelled is set, onReply and
 * deliver return without effect.
 */
package com.peltelin.driver.home;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.peltelin.driver.home.model.HomePageInfo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home page's requests to the backend (GET dHomePageInfo/index, one request per part of the
 * page, the part's flags in the parameter "flags"). A {@link RequestHandler} runs one batch: its
 * replies are merged and, once the last one is in, given to the listener on the main thread.
 */
public final class HomeRepository {

    static final String PATH = "dHomePageInfo/index";

    private HomeRepository() {
    }

    /** Told of a batch's merged reply, of its failure, and of a late reply with location info. */
    public interface Listener {
        void onFinished(HomePageInfo info);

        void onFailed(BaseNetResponse error);

        void onLocInfo(HomePageInfo info);
    }

    /** One batch of home page requests. */
    public static final class RequestHandler {
        private final int flags;
        /**
         * Bits taken out of the batch by clearFlag; getFlags masks them out of the flags it
         * started with.
         */
        private int clearedFlags;
        private final Listener listener;
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * Counted replies still awaited: onReply lowers it and delivers at zero. send never raises
         * it; other code reaches it through pendingCounter.
         */
        private final AtomicInteger pending = new AtomicInteger(0);
        private final HomePageInfo result = new HomePageInfo();
        /**
         * The last failure of a counted request; a later failure replaces an earlier one.
         */
        private BaseNetResponse error;
        /**
         * Set by deliver, so the listener is told once per batch even if both finishIfIdle and a
         * posted delivery run.
         */
        private boolean delivered;
        private Object headerInfo;
        private Object hotMapInfo;
        private Object rewardInfo;
        private Object locInfoRequest;
        /** The delivery posted to the main thread, until it ran. */
        private Runnable request;

        public RequestHandler(int flags, Listener listener) {
            this.flags = flags;
            this.listener = listener;
        }

        /** Whether the batch still wants its replies (it was not cancelled). */
        public boolean isRequired() {
            return !cancelled.get();
        }

        public static AtomicBoolean cancelledFlag(RequestHandler h) {
            return h.cancelled;
        }

        public static AtomicInteger pendingCounter(RequestHandler h) {
            return h.pending;
        }

        /** Replaces the batch's posted delivery (null: drops it). */
        public static void cancelRequest(RequestHandler h, Runnable request) {
            UiThreadHandler.removeCallbacks(h.request);
            h.request = request;
        }

        public static int getFlags(RequestHandler h) {
            // Example: a batch started with 558 gives 556 after clearFlag(h, 2).
            return h.flags & ~h.clearedFlags;
        }

        public static boolean hasFlag(RequestHandler h, int flag) {
            return HomePageRequest.hasFlag(getFlags(h), flag);
        }

        public static void clearFlag(RequestHandler h, int flag) {
            h.clearedFlags |= flag;
        }

        /** Sends the header request (menus, header, banner and rewards); its handle, or null. */
        public static Object getHeaderInfo(RequestHandler h) {
            // The provider's flags are cut to the three header parts, so no other bit reaches this
            // request's "flags" parameter.
            int parts = new HeaderInfoFlagsProvider(h).invoke()
                    & (HomePageRequest.FLAG_MENU | HomePageRequest.FLAG_HEADER | HomePageRequest.FLAG_BANNER);
            return new HeaderInfoRequiredProvider(h).invoke() ? send(h, parts, false) : null;
        }

        public static void setHeaderInfo(RequestHandler h, Object value) {
            h.headerInfo = value;
        }

        public static Object getHeaderInfoRequest(RequestHandler h) {
            return h.headerInfo;
        }

        /** Sends the hot map request; its handle, or null. */
        public static Object getHotMapInfo(RequestHandler h) {
            int parts = new HotMapInfoFlagsProvider(h).invoke() & HomePageRequest.FLAG_HOT_MAP;
            return new HotMapInfoRequiredProvider(h).invoke() ? send(h, parts, false) : null;
        }

        public static void setHotMapInfo(RequestHandler h, Object value) {
            h.hotMapInfo = value;
        }

        public static Object getHotMapInfoRequest(RequestHandler h) {
            return h.hotMapInfo;
        }

        /** Sends the request of the location window (flag 512); its handle, or null. */
        public static Object getRewardInfo(RequestHandler h) {
            int parts = new RewardInfoFlagsProvider(h).invoke() & HomePageRequest.FLAG_LOCATION_WINDOW;
            return new RewardInfoRequiredProvider(h).invoke() ? send(h, parts, false) : null;
        }

        public static void setRewardInfo(RequestHandler h, Object value) {
            h.rewardInfo = value;
        }

        public static Object getRewardInfoRequest(RequestHandler h) {
            return h.rewardInfo;
        }

        /** Sends the request of the information about the driver's place, outside the batch count. */
        public static void requestLocInfo(RequestHandler h) {
            if (new LocInfoRequiredProvider(h).invoke()) {
                // Only FLAG_EXTRA is asked for, and true marks the reply as outside the count.
                h.locInfoRequest = send(h, HomePageRequest.FLAG_EXTRA, true);
            }
        }

        public static Object getLocInfoRequest(RequestHandler h) {
            return h.locInfoRequest;
        }

        /** Delivers at once a batch that sent nothing. */
        public static void finishIfIdle(RequestHandler h) {
            // Delivers at once on the calling thread when nothing is awaited; delivered keeps a
            // delivery posted later from telling the listener again.
            if (h.pending.get() == 0 && !h.delivered) {
                h.deliver();
            }
        }

        private static Object send(RequestHandler h, int parts, boolean locInfo) {
            NetRequest.Builder builder = new NetRequest.Builder()
                    .path(PATH)
                    .baseUrl(RequestEnvService.getInstance().getBaseUrl())
                    .method(NetRequestType.GET)
                    .needCommonParams(true)
                    .param("flags", parts);
            // Coordinates are added only when a last location is known; otherwise the request goes
            // without lat and lng.
            LocationServiceProvider.DriverLocation location = LocationService.getInstance().getLastLocation();
            if (location != null) {
                builder.param("lat", location.lat).param("lng", location.lng);
            }
            // Whatever NetClient.send returns is the handle given back to the caller.
            return NetClient.getInstance().send(builder.build(), new PartCallback(h, locInfo));
        }

        private void onReply(HomePageInfo info, BaseNetResponse failure, boolean locInfo) {
            if (!isRequired()) {
                return;
            }
            if (locInfo) {
                // A failed location reply is dropped without touching error or the count.
                if (info != null) {
                    result.merge(info);
                    // Before delivery, the merged data reaches the listener inside onFinished;
                    // after it, onLocInfo passes only this reply.
                    if (delivered) {
                        listener.onLocInfo(info);
                    }
                }
                return;
            }
            if (info != null) {
                result.merge(info);
            } else {
                error = failure;
            }
            // Only the reply that takes the count to exactly zero schedules delivery.
            if (pending.decrementAndGet() == 0) {
                // Any delivery already posted is removed and replaced, so at most one waits on the
                // main thread.
                cancelRequest(this, this::deliver);
                UiThreadHandler.post(request);
            }
        }

        private void deliver() {
            request = null;
            if (!isRequired() || delivered) {
                return;
            }
            delivered = true;
            // A recorded failure together with getFlags() of 0 on the merged result gives
            // onFailed; every other case, partial failures included, gives onFinished.
            if (error != null && result.getFlags() == 0) {
                listener.onFailed(error);
            } else {
                listener.onFinished(result);
            }
        }
    }

    private static final class PartCallback implements NetCallback<HomePageInfo> {
        private final RequestHandler handler;
        private final boolean locInfo;

        PartCallback(RequestHandler handler, boolean locInfo) {
            this.handler = handler;
            this.locInfo = locInfo;
        }

        @Override
        public void onSuccess(String tag, HomePageInfo info) {
            // A reply with no body counts as an empty success, so it still lowers the count and
            // does not set error.
            handler.onReply(info != null ? info : new HomePageInfo(), null, locInfo);
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            handler.onReply(null, response, locInfo);
        }
    }
}
