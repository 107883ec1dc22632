// Stand-in for fragment-ktx's view model delegates (androidx.fragment:fragment-ktx is not in the
// local repository): the fragment's own view model and the one of its activity, made on first use.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * No ownerProducer or factoryProducer parameters here, unlike fragment-ktx.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(VM::class.java) }

inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity()).get(VM::class.java) }
