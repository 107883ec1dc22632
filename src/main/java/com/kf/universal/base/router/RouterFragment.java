/*
 * Headless platform fragment that starts an activity with a random request code and stores the
 * callback under that code. When onActivityResult comes back, it removes the entry and calls the
 * callback.
 */
package com.kf.universal.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment
{
  private SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();

  private Random random = new Random();

  public static RouterFragment newInstance()
  {
    return new RouterFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the callbacks map across configuration changes, so a result
    // that arrives later still finds its callback.
    setRetainInstance(true);
  }

  public void startForResult(Intent intent, ActivityLauncher.ResultCallback callback)
  {
    int requestCode = nextRequestCode();
    callbacks.put(requestCode, callback);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Draws codes from 0 to 65534 and draws again while a code is still pending; after ten draws the
   * last one is returned whether or not it is free.
   */
  private int nextRequestCode() {
    int processAttempts = 0;
    int requestCode;
    do {
      requestCode = random.nextInt(0xFFFF);
      processAttempts++;
    } while (callbacks.indexOfKey(requestCode) >= 0 && processAttempts < 10);

    return requestCode;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityLauncher.ResultCallback callback = callbacks.get(requestCode);
    // Each code is used once; a result for an unknown code is ignored.
    callbacks.remove(requestCode);
    if (callback != null) {
      callback.onResult(resultCode, data);
    }
  }
}
