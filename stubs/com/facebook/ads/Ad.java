// Stand-in for the Facebook Audience Network SDK (not served here; no ad server): the ad that a
// listener's callbacks name.
package com.facebook.ads;

public interface Ad {
}
