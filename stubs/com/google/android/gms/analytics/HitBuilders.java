/* Stand-in for Google Analytics' hit builders: an app-view hit is a one-entry parameter map. */
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class HitBuilders {
	public static class AppViewBuilder {
		public Map<String, String> build() {
			return Collections.singletonMap("hitType", "appview");
		}
	}
}
