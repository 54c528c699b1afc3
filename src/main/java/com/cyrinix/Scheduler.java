package com.cyrinix;

import com.cyrinix.impl.SchedulerState;

/**
 * Schedules tasks to run on the Minecraft client thread after a tick delay.
 *
 * <p>Tasks run once and are then automatically removed.
 *
 * <p>This can be used to implement timed behaviors like:
 * <ul>
 *   <li>Delayed actions after events</li>
 *   <li>Periodic checks (auto-heal, auto-eat, etc.)</li>
 *   <li>Repeating tasks (farm rotation, restock)</li>
 *   <li>Cooldown-based abilities (spam prevention)</li>
 * </ul>
 *
 * <p><b>Example usage:</b>
 * <pre>{@code
 * // Run something after 10 ticks
 * Scheduler.schedule(10, () -> {
 *     // delayed action
 * });
 *
 * // Check health after one second
 * Scheduler.schedule(20, () -> {
 *     if (PlayerInfo.getHealth() < 10) {
 *         // react to low health
 *     }
 * });
 *
 * // Repeating task every 5 ticks, 100 times
 * int rep = Scheduler.scheduleRepeating(5, 100, () -> {
 *     // periodic action
 * });
 * }</pre>
 */
public final class Scheduler {

	private Scheduler() {} // Cannot be instantiated

	/**
	 * Schedule a task to run once after {@code delayTicks} game ticks.
	 * <p>20 ticks = 1 second of game time.
	 *
	 * @param delayTicks ticks to wait before running
	 * @param task       the action to run on the game thread
	 * @return an opaque token — pass to {@link #cancel} to abort before execution
	 *
	 * @see #scheduleMs(long, Runnable) for real-world time delays
	 * @see #scheduleRepeating(int, int, Runnable) for recurring tasks
	 */
	public static int schedule(int delayTicks, Runnable task) {
		return SchedulerState.getInstance().add(delayTicks, task);
	}

	/**
	 * Schedule a task to run after a real-world delay in milliseconds.
	 * <p>Converts to ticks (1 tick ≈ 50ms).
	 *
	 * @param delayMs delay in milliseconds (rounded down to whole ticks, at least 1 tick)
	 * @param task    the action to run
	 * @return an opaque token — pass to {@link #cancel} to abort
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * Scheduler.scheduleMs(500, () -> System.out.println("half a second later"));
	 * }</pre>
	 */
	public static int scheduleMs(long delayMs, Runnable task) {
		// Integer division rounds down, then the result is raised to at least 1. 125 ms gives 2
		// ticks; 49 ms, 0 ms or any negative delay gives 1.
		return schedule((int) Math.max(1, delayMs / 50), task);
	}

	/**
	 * Schedule a task that repeats every {@code periodTicks} ticks for {@code times} executions.
	 * <p>Pass {@code times = 0} for infinite repetition.
	 *
	 * @param periodTicks ticks between each execution
	 * @param times       number of executions, or 0 for infinite
	 * @param task        action to run on each execution
	 * @return the token of the task, which every execution keeps
	 *
	 * <p><b>Example — check food every 10 ticks:</b>
	 * <pre>{@code
	 * int token = Scheduler.scheduleRepeating(10, 0, () -> {
	 *     if (PlayerInfo.getFoodLevel() < 10) {
	 *         // eat something
	 *     }
	 * });
	 * }</pre>
	 *
	 * <p><b>Example — run every 5 ticks for 100 executions, then stop:</b>
	 * <pre>{@code
	 * Scheduler.scheduleRepeating(5, 100, () ->
	 *     System.out.println("tick"));
	 * }</pre>
	 */
	public static int scheduleRepeating(int periodTicks, int times, Runnable task) {
		if (times == 0) {
			// Infinite loop: reschedule itself via the scheduler itself.
			// Use a holding array so the self-reference is visible inside the lambda.
			int[] token = {0};
			Runnable[] wrapper = {null};
			wrapper[0] = () -> {
				task.run();
				// Each run schedules the next under the same token, so cancelling the returned
				// token stops the loop at any time.
				SchedulerState.getInstance().add(periodTicks, wrapper[0], token[0]);
			};
			token[0] = schedule(periodTicks, wrapper[0]);
			return token[0];
		} else {
			// Finite repetitions: count down until zero.
			int[] remaining = {times};
			int[] token = {0};
			Runnable[] wrapper = {null};
			wrapper[0] = () -> {
				task.run();
				// The count drops after task.run, so if the task throws, this wrapper schedules
				// nothing more. With times 3, runs happen one, two and three periods apart, each
				// delay counted from the previous run. A negative times runs once, since the count
				// is never above 0.
				remaining[0]--;
				if (remaining[0] > 0) {
					SchedulerState.getInstance().add(periodTicks, wrapper[0], token[0]);
				}
			};
			token[0] = schedule(periodTicks, wrapper[0]);
			return token[0];
		}
	}

	/**
	 * Cancel a task that has not yet run.
	 *
	 * @param token the token returned by {@link #schedule}, {@link #scheduleMs}, or {@link #scheduleRepeating}
	 */
	public static void cancel(int token) {
		SchedulerState.getInstance().cancel(token);
	}

	/**
	 * Cancel all pending scheduled tasks at once.
	 * <p><b>Use case:</b> cleanup on plugin shutdown, emergency halt.
	 */
	public static void cancelAll() {
		SchedulerState.getInstance().cancelAll();
	}

	/**
	 * Returns the current game tick counter.
	 * Useful for computing relative delays (e.g. cooldowns based on elapsed ticks).
	 *
	 * @return the scheduler's current tick count
	 */
	public static long getCurrentTick() {
		return SchedulerState.getInstance().getCurrentTick();
	}
}
