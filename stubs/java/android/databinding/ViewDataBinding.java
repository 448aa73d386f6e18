// Stand-in for the data-binding library's ViewDataBinding, which no served version holds.
package android.databinding;

/**
 * Empty here. The library's class holds a root view and binding methods.
 */
public abstract class ViewDataBinding {
}
