/*
 * Mutable holder that pairs a submission status with a count; nothing here links the two or checks
 * the count.
 */
package app.submit;

import com.galnelix.designer._common.gson.SubmitStatus;

public class SubmitState {
	private int count;
	private SubmitStatus status;

	public int getCount() {
		return count;
	}

	public SubmitStatus getStatus() {
		return status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStatus(SubmitStatus status) {
		this.status = status;
	}
}
