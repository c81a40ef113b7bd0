/*
 * Runnable that hands one title list to the job: mode 0 publishes the titles and any other mode
 * stores them, so a single class serves both actions.
 */
package unnamed;

import java.util.List;

import se.synenia.media.reader.job.FetchTitlesJob;

public final class FetchTitlesTask implements Runnable {
	public final int mode;
	public final FetchTitlesJob job;
	public final List titles;

	public FetchTitlesTask(FetchTitlesJob job, List titles, int mode) {
		this.mode = mode;
		this.job = job;
		this.titles = titles;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				FetchTitlesJob.publishTitles(this.job, this.titles);
				return;
			default:
				FetchTitlesJob.storeTitles(this.job, this.titles);
				return;
		}
	}
}
