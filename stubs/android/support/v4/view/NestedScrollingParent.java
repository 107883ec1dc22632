// Stand-in for the Android support library class the served refresh-layout-kernel 2.0.5 is built
// against (android.support, not served; the app uses androidx): forwards to its androidx twin.
package android.support.v4.view;

/**
 * Empty here; the library's interface declares onStartNestedScroll and the other parent methods.
 */
public interface NestedScrollingParent {
}
