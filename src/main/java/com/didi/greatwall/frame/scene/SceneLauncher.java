/*
 * Runs a scene's components one after another and ends the scene through a single finish callback.
 * start resolves each server-listed component by id, then asks the server to init the head of the
 * queue. InitCallback receives each component's result, optionally syncs it to the server, and
 * then either inits the next component, completes the scene on the server, or ends with the
 * failure code. The queue, the component data and the collected results are shared with the
 * callbacks through their outer reference, and release clears them after the caller is answered.
 */
package com.didi.greatwall.frame.scene;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentCallback;
import com.didi.greatwall.protocol.LifecycleComponent;
import com.didi.greatwall.util.log.Logger;
import com.didichuxing.foundation.loader.ClassLoaderFactory;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;
import com.didichuxing.foundation.rpc.SimpleHttp;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SceneLauncher {

    Logger logger = Logger.getInstance();
    Context context;
    /**
     * Components still to run, in server order; initNextComponent reads the head and nextComponent
     * removes it.
     */
    private List<Component> pendingComponents = new LinkedList<>();
    /**
     * Keyed by the component's class, so every lookup goes through getClass().
     */
    private Map<Class<? extends Component>, ComponentData> componentDataMap = new HashMap<>();
    Map<String, Object> sceneParams = new HashMap<>();
    /**
     * Component id to the non-empty state it returned, filled by the sync callbacks and merged by
     * FinishCallback.
     */
    Map<String, JSONObject> componentResults = new TreeMap<>();
    String compId;

    int status;
    int resultCode;
    private InitCallback initCallback;
    StepCallback stepCallback;

    public void start(Context context, Bundle bundle, ComponentCallback outerCallback, StartSceneResponseData responseData) {
        this.context = context;
        stepCallback = new StepCallback(outerCallback);
        // From here on outerCallback is the FinishCallback, so every end of the scene, early or
        // not, is reported and released before the caller hears of it.
        outerCallback = stepCallback.finish;
        compId = bundle.getString("compId");
        BundleUtils.copyToMap(bundle, sceneParams);
        Collections.unmodifiableMap(sceneParams);

        List<ComponentData> components = responseData.getComponents();
        // No components: the scene passes at once, and the caller gets 0 with an empty JSON
        // object.
        if (components.isEmpty()) {
            outerCallback.onResult(0, null);
        } else {
            for (ComponentData componentData : components) {
                Component component =
                        (Component) ClassLoaderFactory.find(Component.class, componentData.getId())
                                .get();
                // Components that cannot be found are logged and dropped; the scene goes on with
                // the rest.
                if (component != null) {
                    pendingComponents.add(component);
                    componentDataMap.put(component.getClass(), componentData);
                    logger.info("add component " + component);
                } else {
                    logger.error("not found component,id = " + componentData.getId());
                }
            }
            // Components were listed but none was found, so the scene fails with 4 and a default
            // failure state.
            if (pendingComponents.isEmpty()) {
                finishWithResult(outerCallback, 4, null);
                return;
            }
            initCallback = new InitCallback(context, bundle, outerCallback);
            // Only the head component is requested here; FirstStepListener handles that reply.
            initCallback.initNextComponent(new FirstStepListener(this, outerCallback));
        }
    }

    /**
     * Type 1 answers the callback at once with null data and sends no request; other types post
     * params through syncComponentState, wrapped in ExecuteCallback.
     */
    private void executeComponent(final Context context, final Map<String, Object> params, final Component component, final HttpCallback<BaseData> callback) {
        ComponentData componentData = componentDataMap.get(component.getClass());
        // Requires an entry in componentDataMap for this component's class.
        if (componentData.getType() == 1) {
            callback.onSuccess(null);
        } else {
            new SimpleHttp(context)
                    .create(GreatWallHttp.SceneApi.class, GreatWallHttp.SERVER_URL)
                    .syncComponentState(params, new ExecuteCallback(this, context, params, component, callback));
        }
    }

    /**
     * completeScene sends sceneParams itself rather than a copy; FinishRequestCallback receives
     * the caller callback and the last state.
     */
    final void syncStateToServer(final ComponentCallback callback, JSONObject stateObject) {
        SimpleHttp simpleHttp = new SimpleHttp(context);
        simpleHttp.create(GreatWallHttp.SceneApi.class, GreatWallHttp.SERVER_URL)
                .completeScene(sceneParams, new FinishRequestCallback(this, callback, stateObject));
    }

    final void nextComponent(final ComponentCallback callback, JSONObject stateObject) {
        // An empty queue means every component has run, so the scene is completed on the server.
        if (pendingComponents.isEmpty()) {
            syncStateToServer(callback, stateObject);
        } else {
            // The removed head becomes current, and its data goes to stepCallback so the sync
            // callbacks can store results under its id.
            Component component = pendingComponents.remove(0);
            initCallback.setCurrentComponent(component);
            stepCallback.componentData = componentDataMap.get(component.getClass());
        }
    }

    final void startCurrentComponent() {
        // Does nothing when no component is current.
        Component component = initCallback.currentComponent;
        if (component == null) {
            return;
        }
        // LifecycleComponents get onStart then onResume; other components are left alone.
        if (component instanceof LifecycleComponent) {
            final LifecycleComponent sceneComponent = (LifecycleComponent) component;
            logger.info(sceneComponent + " component start and resume");
            sceneComponent.onStart();
            sceneComponent.onResume();
        }
    }

    final void finishWithResult(ComponentCallback outerCallback, final int result, JSONObject state) {
        // Clearing first means a later dispatchResult or initNextComponent finds nothing left to
        // run.
        pendingComponents.clear();
        outerCallback.onResult(result, state);
    }

    /** Releases the scene's components and results once it has answered. */
    final void release() {
        pendingComponents.clear();
        componentDataMap.clear();
        componentResults.clear();
    }

    /**
     * The scene's answer: next() ends it passed, fail(...) with that result; both through the
     * FinishCallback that answers the caller's callback.
     */
    class StepCallback {
        /**
         * Lets the package-level callbacks reach the launcher's logger, results and context.
         */
        final SceneLauncher outer = SceneLauncher.this;
        final ComponentCallback callback;
        /**
         * Set by nextComponent to the component being run; ComponentSyncCallback uses its id.
         */
        ComponentData componentData;
        /**
         * Built around this StepCallback; next and fail both end the scene through it.
         */
        final ComponentCallback finish;

        StepCallback(ComponentCallback callback) {
            this.callback = callback;
            this.finish = new FinishCallback(this);
        }

        void next() {
            finishWithResult(finish, 0, null);
        }

        void fail(int result, JSONObject state) {
            finishWithResult(finish, result, state);
        }
    }

    interface StepListener {
        void onStepResult(int result, JSONObject state);

        void onInitResponse(ComponentInitResponse response);
    }

    /**
     * component callback
     */
    class InitCallback implements ComponentCallback {
        int status;
        /**
         * Null until nextComponent sets it.
         */
        Component currentComponent;
        Context context;
        Bundle bundle;
        ComponentCallback outerCallback;
        // lets the callbacks of this package reach the launcher
        final SceneLauncher outer = SceneLauncher.this;

        InitCallback(Context context, Bundle bundle, ComponentCallback outerCallback) {
            this.context = context;
            this.bundle = bundle;
            this.outerCallback = outerCallback;
        }

        @Override
        public void onResult(int result, JSONObject state) {
            // Requires a current component with an entry in componentDataMap.
            ComponentData componentData = componentDataMap.get(currentComponent.getClass());
            Map< String, Object> params = new HashMap<>(sceneParams);
            // A type-2 component's result is synced first unless it is 2; StepSyncCallback then
            // stores the state and calls dispatchResult. E.g. type 2 with result 0 syncs, type 2
            // with result 2 or type 1 with result 0 dispatches at once.
            if (result == 2 || componentData.getType() != 2) {
                dispatchResult(result, state);
            } else {
                params.put("result", result);
                params.put("subCompId", componentData.getId());
                logger.info("sync state to server,data = " + params);
                executeComponent(context, params, currentComponent, new StepSyncCallback(this, state, componentData, result));
            }
        }

        final void dispatchResult(int result, JSONObject state) {
            // onPause then onStop, the mirror of startCurrentComponent's onStart and onResume.
            if (currentComponent != null && currentComponent instanceof LifecycleComponent) {
                logger.info(currentComponent + " component pause and stop");
                ((LifecycleComponent) currentComponent).onPause();
                ((LifecycleComponent) currentComponent).onStop();
            }
            // Results 0 and 3 continue the scene; any other result ends it with that code and
            // state.
            if (result == 0 || result == 3) {
                if (!pendingComponents.isEmpty()) {
                    // More components remain, so the next head is initialized; otherwise
                    // nextComponent, on an empty queue, completes the scene on the server.
                    initNextComponent(new NextStepListener(this, state));
                } else {
                    nextComponent(outerCallback, state);
                }
            } else {
                finishWithResult(outerCallback, result, state);
            }
        }

        void initNextComponent(StepListener stepListener) {
            if (pendingComponents.isEmpty()) {
                return;
            }
            final Map<String, Object> params = new HashMap<>(sceneParams);
            // The head is read here but not removed; nextComponent removes it later.
            final Component component = pendingComponents.get(0);
            ComponentData componentData = componentDataMap.get(component.getClass());
            // A component with no data is requested with an empty subCompId.
            String subCompId = componentData == null ? "" : componentData.getId();
            params.put("subCompId", subCompId);
            params.put("compId", compId);

            logger.info("init component data,subCompId = " + subCompId + ",compId = " + compId);
            requestComponentInit(context, params, new SubComponentCallback(this, subCompId, component, stepListener));
        }

        void setCurrentComponent(Component component) {
            this.currentComponent = component;
        }

        final void requestComponentInit(final Context context, final Map<String, Object> params, final StepListener stepListener) {
            SimpleHttp http = new SimpleHttp(context);
            http.create(GreatWallHttp.SceneApi.class, GreatWallHttp.SERVER_URL)
                    .initComponent(params, new InitRequestCallback(this, stepListener, context, params));
        }
    }
}
