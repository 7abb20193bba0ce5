package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import androidx.core.app.JobIntentService;

public final class JobIntentEngine extends JobServiceEngine {
    public final JobIntentService service;
    public final Object lock = new Object();

    public JobIntentEngine(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.service = jobIntentService;
    }

    /**
     * Always returns true, which tells the system the job keeps running after this call.
     */
    public final boolean onStartJob(JobParameters jobParameters) {
        return true;
    }

    public final boolean onStopJob(JobParameters jobParameters) {
        throw null;
    }
}
