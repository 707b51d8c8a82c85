/*
 * Holds one map vote: yes and no counts, the set of voters, active and locked flags, and at most
 * one pending scheduled result.
 */
package com.teldara.knockbackffa.game;

import com.teldara.knockbackffa.Main;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;

public class GameMapPoll {

	private final Set<String> voters = new HashSet<>();
	private int voteYes = 0, voteNo = 0;
	private boolean pollActive = false, pollLocked = false;
	private int taskId = -1;

	public void reset() {
		if (taskId != -1) {
			Bukkit.getScheduler().cancelTask(taskId);
		}
		taskId = -1;
		voteYes = 0;
		voteNo = 0;
		pollActive = false;
		pollLocked = false;
		voters.clear();
	}

	/**
	 * Throws if a result is already pending, and reset cancels it. After seconds × 20 ticks the
	 * callback runs on the main thread with true only when yes beats no, so a 3–3 tie fails.
	 */
	public void schedule(int seconds, Callback callback) {
		if (taskId != -1) {
			throw new IllegalStateException("MapPoll is already scheduled!");
		}
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(),
				() -> {
					// taskId is cleared before the callback runs, so the callback can schedule a
					// new poll.
					taskId = -1;
					callback.done(voteYes > voteNo);
				}, 20L * seconds);
	}

	public Set<String> getVoters() {
		return voters;
	}

	public int getVoteYes() {
		return voteYes;
	}

	public void setVoteYes(int voteYes) {
		this.voteYes = voteYes;
	}

	public int getVoteNo() {
		return voteNo;
	}

	public void setVoteNo(int voteNo) {
		this.voteNo = voteNo;
	}

	public boolean isPollActive() {
		return pollActive;
	}

	public void setPollActive(boolean pollActive) {
		this.pollActive = pollActive;
	}

	public boolean isPollLocked() {
		return pollLocked;
	}

	public void setPollLocked(boolean pollLocked) {
		this.pollLocked = pollLocked;
	}

	public interface Callback {

		void done(boolean passed);
	}

}
