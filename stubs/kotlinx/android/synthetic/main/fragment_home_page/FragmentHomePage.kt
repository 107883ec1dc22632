// Stand-in for the view accessors kotlinx.android.synthetic generated for the layout
// fragment_home_page (the plugin is gone in Kotlin 2): the views the code uses, looked up in the
// fragment's view.
package kotlinx.android.synthetic.main.fragment_home_page

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R

/**
 * Looks the view up on every read and throws when the fragment has no view, unlike the generated
 * accessor, which caches views and gives null then.
 */
val Fragment.homeListView: RecyclerView
    get() = requireView().findViewById(R.id.homeListView)

val Fragment.net_error_refresh: View
    get() = requireView().findViewById(R.id.net_error_refresh)
