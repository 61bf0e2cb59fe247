// Stand-in for the ad service's mediation adapter (not served by the registry); only its class
// is named, as the key of the non-personalised extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
