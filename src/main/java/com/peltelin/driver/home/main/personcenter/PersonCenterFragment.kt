/*
 * Shows the person centre. A settings row reports an event through SettingsNavigator when tapped.
 * A list of menu rows is rebuilt from IndexMenuViewModel's LiveData each time it emits. Each row
 * shows its entry's name, and a tap asks SettingsNavigator to open the entry's url.
 */
package com.peltelin.driver.home.main.personcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peltelin.driver.R
import com.peltelin.driver.home.main.indexmenu.factory.IndexMenuViewModelProvider
import com.peltelin.driver.home.main.indexmenu.viewmodel.IndexMenuViewModel
import com.peltelin.driver.home.main.personcenter.settings.SettingsNavigator
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * The person centre: the menu entries the server configures (each opens its page in the settings
 * screen) and the settings row.
 */
class PersonCenterFragment : Fragment() {

    private lateinit var menuLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_person_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the observer below is registered, so showMenus always finds the lateinit
        // field assigned.
        menuLayout = view.findViewById(R.id.person_center_menus)
        view.findViewById<View>(R.id.person_center_settings).setOnClickListener {
            SettingsNavigator.getInstance().reportEvent(requireContext(), EVENT_SETTINGS, "settings", "home_side_page")
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // showMenus never touches a layout that is gone.
        ViewModelProvider(this, IndexMenuViewModelProvider.getViewModelFactory())
            .get(IndexMenuViewModel::class.java)
            .menuLiveData.observe(viewLifecycleOwner, Observer { showMenus(it) })
    }

    private fun showMenus(response: NIndexMenuResponse?) {
        // Clearing first makes each emission replace the rows instead of appending. A null
        // response, data or menus list leaves the list empty.
        menuLayout.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        // Each row is inflated without attaching, so it gets the parent's layout params, and is
        // then added below. The item layout's root must be a TextView for the cast to succeed.
        response?.data?.menus?.forEach { menu ->
            val row = inflater.inflate(R.layout.layout_person_center_item, menuLayout, false) as TextView
            row.text = menu.name
            row.setOnClickListener {
                SettingsNavigator.getInstance().openSettings(requireActivity(), menu.url)
            }
            menuLayout.addView(row)
        }
    }

    companion object {
        private const val EVENT_SETTINGS = 1
    }
}
