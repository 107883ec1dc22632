/*
 * Starts an activity for a result and hands the outcome to a callback by attaching an invisible
 * helper fragment to the host activity; that fragment sends the request and receives
 * onActivityResult. An androidx FragmentActivity gets a SupportRouterFragment, and any other
 * Activity gets a platform RouterFragment. Either fragment is first looked up by TAG, so a new
 * launcher for the same activity reuses the fragment already attached and its pending callbacks.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityLauncher {
  /**
   * Tag under which the helper fragment is added and found again; both fragment managers use the
   * same value.
   */
  private final static String TAG = "ActivityLauncher";

  private Context context;

  private RouterFragment routerFragment;

  private SupportRouterFragment supportFragment;

  /**
   * An androidx Fragment's getActivity returns a FragmentActivity, so this goes to the
   * support-fragment overload.
   */
  public static ActivityLauncher from(Fragment fragment) {
    return from(fragment.getActivity());
  }

  public static ActivityLauncher from(FragmentActivity activity) {
    return new ActivityLauncher(activity);
  }

  public static ActivityLauncher from(Activity activity) {
    return new ActivityLauncher(activity);
  }

  /**
   * Only one of supportFragment and routerFragment is set, depending on which constructor ran.
   */
  private ActivityLauncher(FragmentActivity activity) {
    context = activity;
    supportFragment = findOrAddSupportFragment(activity);
  }

  private ActivityLauncher(Activity activity) {
    context = activity;
    routerFragment = findOrAddRouterFragment(activity);
  }

  private SupportRouterFragment findOrAddSupportFragment(FragmentActivity activity) {
    SupportRouterFragment fragment = findSupportFragment(activity);
    if (fragment == null) {
      fragment = SupportRouterFragment.newInstance();
      androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
      // 提交事务
      fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      // 立即执行挂起的事务
      fragmentManager.executePendingTransactions();
    }

    return fragment;
  }

  private SupportRouterFragment findSupportFragment(FragmentActivity activity) {
    return (SupportRouterFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
  }

  private RouterFragment findOrAddRouterFragment(Activity activity) {
    RouterFragment fragment = findRouterFragment(activity);
    // 判断是否存在
    if (fragment == null) {
      fragment = RouterFragment.newInstance();
      android.app.FragmentManager fragmentManager = activity.getFragmentManager();
      fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      // Running the add at once attaches the fragment before the constructor returns, so an
      // immediate startForResult can call startActivityForResult on it.
      fragmentManager.executePendingTransactions();
    }

    return fragment;
  }

  private RouterFragment findRouterFragment(Activity activity) {
    return (RouterFragment) activity.getFragmentManager().findFragmentByTag(TAG);
  }

  public void startActivity(Class<?> clazz, ResultCallback callback) {
    Intent intent = new Intent(context, clazz);
    startForResult(intent, callback);
  }

  /**
   * The support fragment is used first, routerFragment second, and the call throws if neither is
   * set.
   */
  public void startForResult(Intent intent, ResultCallback callback) {
    if (supportFragment != null) {
      supportFragment.startForResult(intent, callback);
    } else {
      if (routerFragment == null) {
        throw new RuntimeException("please do init first!");
      }
      routerFragment.startForResult(intent, callback);
    }
  }

  public interface ResultCallback {
    void onResult(int resultCode, Intent data);
  }
}
