package com.peltelin.driver.home.main;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.passport.sdk.login.LoginFacade;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;

/**
 * The launcher: the home page, which holds HomeFragment in {@code R.id.home_container}. Without a
 * stored login it opens the login page instead and closes.
 */
public class MainActivity extends FragmentActivity {

    private static MainActivity sInstance;

    public static MainActivity getInstance() {
        return sInstance;
    }

    /** The activity in front, which may be another screen opened over the home page. */
    public static Activity getCurrentActivity() {
        return DriverApplication.getInstance().getCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginFacade.isLoggedIn()) {
            LoginFacade.startLoginActivity(this);
            finish();
            return;
        }
        sInstance = this;
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) sInstance = null;
    }
}
