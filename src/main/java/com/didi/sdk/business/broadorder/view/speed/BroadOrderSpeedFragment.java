/*
 * Gives the serving screen one static entry point. It checks the intent for a top-speed order and,
 * when one is present, adds a view-less fragment under a fixed tag whose arguments carry that
 * order; getTopSpeedInfo reads it back later.
 */
package com.didi.sdk.business.broadorder.view.speed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.broadorder.model.TopSpeedInfo;

/**
 * The page a top-speed order is handed to serving with: the serving screen dispatches its intent
 * here, and an intent carrying a {@link TopSpeedInfo} (key "topSpeed") adds this fragment.
 */
public class BroadOrderSpeedFragment extends Fragment {

    private static final String TOP_SPEED_KEY = "topSpeed";
    private static final String TAG = "broadorder_speed";

    /** True when the intent carried a top-speed order and the page was added for it. */
    public static boolean dispatchOrder(FragmentManager manager, Intent intent) {
        // A null intent, a missing extra and an extra of another type all end in false, since
        // instanceof is false for null.
        Parcelable info = intent == null ? null : intent.getParcelableExtra(TOP_SPEED_KEY);
        if (!(info instanceof TopSpeedInfo) || manager == null) {
            return false;
        }
        BroadOrderSpeedFragment fragment = new BroadOrderSpeedFragment();
        Bundle args = new Bundle();
        args.putParcelable(TOP_SPEED_KEY, info);
        fragment.setArguments(args);
        // Added with no container, so the fragment takes no place in the layout.
        // commitAllowingStateLoss lets the add run even after the host saved its state, though
        // such an add is lost if the host is restored.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return true;
    }

    public TopSpeedInfo getTopSpeedInfo() {
        // Null when the fragment was built without the arguments dispatchOrder puts in.
        return getArguments() == null ? null : getArguments().getParcelable(TOP_SPEED_KEY);
    }
}
