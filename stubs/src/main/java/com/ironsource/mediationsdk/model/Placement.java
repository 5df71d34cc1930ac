// Stand-in for IronSource's ad placement (see IronSource.java).
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String mName;

    public Placement(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
