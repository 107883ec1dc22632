/*
 * Sets the layout and adds the person centre fragment only on a first create. After recreation the
 * fragment manager restores the fragment, so the check avoids a second copy; commitNow adds it
 * before onCreate returns.
 */
package com.peltelin.driver.home.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;

/**
 * The person centre, opened from the home title bar; shows {@link PersonCenterFragment}.
 */
public class DriverActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.driver_container, new PersonCenterFragment())
                    .commitNow();
        }
    }
}
