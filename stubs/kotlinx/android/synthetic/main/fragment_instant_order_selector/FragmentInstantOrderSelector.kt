// Stand-in for the view accessors kotlinx.android.synthetic generated for the layout
// fragment_instant_order_selector (the plugin is gone in Kotlin 2): the views the code uses,
// looked up in the fragment's view. errorView is a ViewStub, gone once inflated.
package kotlinx.android.synthetic.main.fragment_instant_order_selector

import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.DoubleClickRelativeLayout
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Looks the view up on every read and throws when the fragment has no view, unlike the generated
 * accessor, which caches views and gives null then.
 */
val Fragment.headerView: DoubleClickRelativeLayout
    get() = requireView().findViewById(R.id.headerView)

val Fragment.sortTypeView: KfTextView
    get() = requireView().findViewById(R.id.sortTypeView)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)

val Fragment.refreshLayout: KfSmartRefreshLayout
    get() = requireView().findViewById(R.id.refreshLayout)

val Fragment.succeedView: RefreshResultTipsView
    get() = requireView().findViewById(R.id.succeedView)

val Fragment.errorView: ViewStub?
    get() = requireView().findViewById(R.id.errorView)
