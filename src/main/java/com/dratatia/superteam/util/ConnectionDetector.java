/*
 * Offers two connectivity checks: one asks ConnectivityManager about the active network, the other
 * runs a single ping and judges by its exit code.
 */
package com.dratatia.superteam.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public class ConnectionDetector {


    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Checking for all possible internet providers
     **/
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
            // Also true while the network is still connecting, so it does not prove traffic can
            // pass.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
                return true;

        }
        return false;
    }

    public boolean isConnected() throws InterruptedException, IOException {
        String command = "ping -c 1 google.com";
        // Blocks the calling thread until ping exits; exit code 0 means a reply came back.
        return (Runtime.getRuntime().exec(command).waitFor() == 0);

    }

}
