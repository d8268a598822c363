package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api, which can't be had here: the Play services host app does
 * not exist on these machines. Only marks an API that a {@link GoogleApiClient} is built with
 * (see LocationServices.API).
 */
public final class Api {
}
