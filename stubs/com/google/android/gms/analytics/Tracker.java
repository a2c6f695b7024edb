// Stand-in for Google Analytics' Tracker: the app only builds and holds one, and it sends nothing.
package com.google.android.gms.analytics;

public final class Tracker {
}
