package com.peltelin.driver.base;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The app's plain activity: the SDK's raw activity (current-activity tracking, title bar) under
 * the app's own name.
 */
public class RawActivity extends BaseRawActivity {
}
