/*
 * Reports whether the device has a network over Wi-Fi, cellular or Ethernet. Below API level 23 it
 * uses the older active-network check, and from then on it scans the capabilities of every
 * network.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object ConnectivityChecker {
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val ni = cm.activeNetworkInfo
            return ni != null && ni.isConnected
        }

        var hasConnection = false
        // A single matching network sets the flag, and networks whose capabilities come back null
        // are skipped.
        cm.allNetworks.forEach { net ->
            val nc = cm.getNetworkCapabilities(net)
            if (nc != null) {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) hasConnection = true
            }
        }
        return hasConnection
    }
}
