/*
 * Base for queued jobs that supplies empty onCancel and onAdded callbacks for its subclasses.
 */
package com.dradaro.android.quitnow.base.util;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public abstract class BasePriorityJob extends Job {

	protected BasePriorityJob(Params params) {
		super(params);
	}

	@Override
	protected void onCancel() {
		//Nothing
	}

	@Override
	public void onAdded() {}

}
