// Stand-in for the Crashlytics crash-reporting kit (not served by any registry here): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
