// Stand-in for the OneSignal push SDK (not served here; no push server): the start-up chain,
// which only logs the settings it was given.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public static final String TAG = "OneSignal";

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Only logs here; the SDK's init() registers the device for push.
         */
        public void init() {
            Log.i(TAG, "initialized, in focus: " + displayOption + ", unsubscribe when disabled: " + unsubscribeWhenDisabled);
        }
    }
}
