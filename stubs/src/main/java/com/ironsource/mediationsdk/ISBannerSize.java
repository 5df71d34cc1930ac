// Stand-in for IronSource's banner size (see IronSource.java).
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    private final String mName;

    private ISBannerSize(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
