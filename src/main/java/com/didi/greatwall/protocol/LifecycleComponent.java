/*
 * Extends Component with four lifecycle hooks that take no arguments and return nothing.
 */
package com.didi.greatwall.protocol;

/**
 * A component that follows the scene's steps: started and resumed when its step begins, paused and
 * stopped when it ends.
 */
public interface LifecycleComponent extends Component {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
