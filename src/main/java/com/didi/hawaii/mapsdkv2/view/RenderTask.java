/*
 * Both entry points do no work by default, so a task that only writes overrides run and yields
 * null when posted as a Callable.
 */
package com.didi.hawaii.mapsdkv2.view;

import java.util.concurrent.Callable;

/**
 * Work an element posts to the render thread. A task that answers a value overrides
 * {@link #call()}, the value returning through the Future of the post.
 */
public abstract class RenderTask implements Runnable, Callable<Object> {

    @Override
    public void run() {
    }

    @Override
    public Object call() {
        run();
        return null;
    }
}
