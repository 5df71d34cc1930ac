// Stand-in for the Crashlytics crash-reporting kit, started by Fabric.with; no report server is here.
package com.crashlytics.android;

public class Crashlytics {
}
