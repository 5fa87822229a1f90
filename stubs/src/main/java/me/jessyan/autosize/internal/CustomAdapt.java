// Stand-in for AndroidAutoSize (not served by the registry).
package me.jessyan.autosize.internal;

/**
 * A screen that names its own design size.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
