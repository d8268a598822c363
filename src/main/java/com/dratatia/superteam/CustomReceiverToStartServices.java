package com.dratatia.superteam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.Util;

public class CustomReceiverToStartServices extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Util.appendLogCsv(CustomReceiverToStartServices.class.getSimpleName(), "onReceive", "Broadcast receiver call", Util.getCurrentTime());
    	// The "FROM" extra picks the action; a missing value or any other sender only leaves the
    	// log entry.
    	String from = intent.getExtras().getString("FROM");

        if(from != null)
        {
            //if started from LocationService
            if(from.equalsIgnoreCase("LocationService"))
            {
                // Restarts LocationService when the broadcast came from that service itself.
                Intent startServiceFromReceiver = new Intent(context, LocationService.class);
                context.startService(startServiceFromReceiver);
            }
            //if started from MyJobService
            else if(from.equalsIgnoreCase("MyJobService"))
            {
                // A broadcast from MyJobService re-registers the tracking receiver instead of
                // starting a service.
                Util.registerUserTrackingReceiver(context);
            }
        }
    }
}
