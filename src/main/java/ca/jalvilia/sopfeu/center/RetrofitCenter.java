package ca.jalvilia.sopfeu.center;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class RetrofitCenter {
    private static RetrofitCenter instance;

    private static RetrofitCenter getInstance() {
        if (instance == null)
            instance = new RetrofitCenter();
        return instance;
    }

    /**
     * Returns true while a connection is still being set up, and false when there is no active
     * network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
