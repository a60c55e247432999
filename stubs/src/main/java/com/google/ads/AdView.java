package com.google.ads;

/** Stand-in for the Google AdMob SDK's AdView: the type only (the app just declares a field); not the real library. */
public class AdView {
}
