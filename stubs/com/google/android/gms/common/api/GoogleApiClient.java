/* Stand-in for Google Play services' API client: a plain handle that GameHelper hands out. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
