// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	// Each task's next tick and period
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long now;
	private int ids;
	
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {now + Math.max(delay, 1), Math.max(period, 1)});
		return ++ids;
	}
	
	// The host holds one plug-in
	public void cancelTasks(JavaPlugin plugin) {
		tasks.clear();
	}
	
	/**
	 * Time moves only through tick, not 20 times a second as in Bukkit.
	 */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			now++;
			for (Map.Entry<Runnable, long[]> t : tasks.entrySet()) {
				if (t.getValue()[0] == now) {
					t.getValue()[0] += t.getValue()[1];
					t.getKey().run();
				}
			}
		}
	}
}
