/*
 * Builds the navigation graph in code rather than from a resource. The list destination and the
 * fence destination are created from the fragment navigator, and they are linked by
 * action_to_disable and action_pop. The graph is set only on a fresh controller, so a recreated
 * page keeps the back stack it had.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment

/**
 * The instant tab's page: a navigation host starting at the order list; the list's action
 * to_disable opens the time fence page (argument disallowInfo), whose action_pop goes back.
 */
class InstantOrderWrapperFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container gets an id so that the host fragment can be placed in it and found again
        // by findFragmentById.
        return FrameLayout(inflater.context).apply { id = R.id.navHostContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A host found after recreation is reused. Otherwise a new host is added with commitNow,
        // so its navController can be used on the next line.
        val host = childFragmentManager.findFragmentById(R.id.navHostContainer) as? NavHostFragment
            ?: NavHostFragment().also {
                childFragmentManager.beginTransaction()
                    .replace(R.id.navHostContainer, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val controller = host.navController
        // A controller that already has a destination kept its graph, and setting the graph again
        // would reset its back stack.
        if (controller.currentDestination != null) return
        val provider = controller.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val list = fragments.createDestination().apply {
            id = R.id.instantOrderListFragment
            className = InstantOrderListFragment::class.java.name
            putAction(R.id.action_to_disable, NavAction(R.id.timeFenceInterceptFragment))
        }
        val disable = fragments.createDestination().apply {
            id = R.id.timeFenceInterceptFragment
            className = TimeFenceInterceptFragment::class.java.name
            // Destination 0 means the action only pops: popping up to the fence page inclusive
            // removes it and returns to the list.
            putAction(R.id.action_pop, NavAction(0, NavOptions.Builder()
                .setPopUpTo(R.id.timeFenceInterceptFragment, true).build()))
        }
        graph.addDestination(list)
        graph.addDestination(disable)
        // The start destination must be set before the graph is assigned to the controller, which
        // opens it.
        graph.startDestination = list.id
        controller.graph = graph
    }
}
