/*
 * Static registry that maps each scheduler name to the future of its scheduled job; the service
 * uses it to refuse duplicate starts and to cancel jobs.
 */
package com.nortatra.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public class SchedulerMapping {

	public static Map<String, ScheduledFuture<?>> scheduleMap;
	
	static {
		scheduleMap = new LinkedHashMap<>();
	}
	
	/**
	 * Replaces any existing entry with the same name.
	 */
	public static void setScheduleMap(String name, ScheduledFuture scheduledFuture) {
		scheduleMap.put(name, scheduledFuture);
	}
	
	public static ScheduledFuture<?> getScheduleMap(String name) {
		return scheduleMap.get(name);
	}
	
	public static ScheduledFuture<?> delScheduleMap(String name) {
		return scheduleMap.remove(name);
	}
}
