/*
 * Holds the settings for one scheduled job: a name used as the registry key, a cron expression for
 * its timing, and the task to run, given as a class name or a class.
 */
package com.nortatra.scheduler;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * <pre>
 * scheduler를 정의하기 위한 Class.
 * </pre>
 * 
 */
@Getter
@Setter
public class SchedulerDefine {
	private String schedulerName;
	private String cronExpression;	// 주기
	/**
	 * When non-null, this is used instead of schedulerTask to create the job.
	 */
	private String className;
	private Class<? extends SchedulerRunner> schedulerTask;
	
	@Builder
	SchedulerDefine(String schedulerName, String cronExpression, String className, Class<? extends SchedulerRunner> schedulerTask) {
		this.schedulerName = schedulerName;
		this.cronExpression = cronExpression;
		this.className = className;
		this.schedulerTask = schedulerTask;
	}
	
}
