// Stand-in for the video ad SDK's keys that the JS bridge reads.
package com.mintegral.msdk.base.common;

public class a_2 {
    /** The click object in the page's data, with its coordinates under x and y. */
    public static final String z = "click";
    public static final String x = "x";
    public static final String y = "y";
    /** The notice URL's install-type parameter. */
    public static final String A = "install_type";
}
