/*
 * Headless androidx fragment that pairs each startActivityForResult call with a callback through a
 * random request code. The callback is taken out of the map and called when the matching
 * onActivityResult arrives.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class SupportRouterFragment extends Fragment
{
  private SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();

  private Random random = new Random();
  public static SupportRouterFragment newInstance()
  {
    return new SupportRouterFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained across configuration changes, so pending callbacks survive the activity being
    // recreated.
    setRetainInstance(true);
  }

  public void startForResult(Intent intent, ActivityLauncher.ResultCallback callback) {
    int requestCode = nextRequestCode();
    callbacks.put(requestCode, callback);
    startActivityForResult(intent, requestCode);
  }

  /**
   * The bound 0xFFFF keeps codes within 16 bits, which androidx fragments require for request
   * codes. Up to ten draws are made to avoid a pending code, then the last draw is returned
   * anyway.
   */
  private int nextRequestCode() {
    int loopTime = 0;
    int requestCode = 0;
    do {
      requestCode = random.nextInt(0xFFFF);
      loopTime ++;
    } while (callbacks.indexOfKey(requestCode) >= 0 && loopTime < 10);

    return requestCode;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityLauncher.ResultCallback callback = callbacks.get(requestCode);
    // The entry is removed before the callback runs, so every code is delivered at most once.
    callbacks.remove(requestCode);
    if (callback != null) {
      callback.onResult(resultCode, data);
    }
  }
}
