/*
 * Shows a sync screen, starts SyncService, and closes itself after a delay once a broadcast with
 * the service's action string arrives. The broadcast's "count" extra picks the delay, and a Timer
 * schedules the finish. The receiver is registered in onResume and unregistered in onDestroy.
 */
package com.dratatia.superteam.login_register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.util.SyncService;

import java.util.Timer;
import java.util.TimerTask;

public class SyncActivity extends BaseActivity {

    private Timer timer = new Timer();
    /**
     * Overwritten in onReceive before it is read.
     */
    private long delayTime = 10*1000;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("SyncDataAct","Sync completed.");

            try {
                // The more items were synced, the longer the screen stays before closing
                int count = intent.getIntExtra("count",0);
                // A missing extra reads as 0, giving a one-second delay; for example, count 35
                // falls in the 21 to 40 band and waits 30 seconds.
                if (count == 0){
                    delayTime = 1*1000;
                } else if (count > 0 && count <= 10){
                    delayTime = 10*1000;
                } else if (count > 10 && count <= 20){
                    delayTime = 20*1000;
                } else if (count > 20 && count <= 40){
                    delayTime = 30*1000;
                } else if (count > 40 && count <= 60){
                    delayTime = 40*1000;
                } else if (count > 60 && count <= 80){
                    delayTime = 50*1000;
                } else if (count > 80 && count <= 100){
                    delayTime = 60*1000;
                } else if (count > 100){
                    delayTime = 70*1000;
                } else{
                    delayTime = 80*1000;
                }

                // Each broadcast received schedules another task on the same Timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's background thread, so finish is posted
                        // to the UI thread.
                        SyncActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }, delayTime);

            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        // The sync's result comes back through the receiver registered in onResume.
        startService(new Intent(this, SyncService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts carrying exactly this action string reach onReceive.
        registerReceiver(broadcastReceiver,new IntentFilter("com.dratatia.superteam.util.SyncService"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch stops that from crashing onDestroy.
            unregisterReceiver(broadcastReceiver);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
