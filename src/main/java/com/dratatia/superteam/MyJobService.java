package com.dratatia.superteam;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * A periodic job that has CustomReceiverToStartServices (extra FROM = "MyJobService") arm the user
 * tracking again.
 */
public class MyJobService extends JobService {

	private static final int JOB_ID = 1001;

	/** Schedules the job every 15 minutes; a new call replaces the scheduled one. */
	public static void schedule(Context context) {
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class))
				.setPeriodic(15 * 60 * 1000).setPersisted(false).build());
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		Intent intent = new Intent(this, CustomReceiverToStartServices.class);
		intent.putExtra("FROM", "MyJobService");
		sendBroadcast(intent);
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
}
