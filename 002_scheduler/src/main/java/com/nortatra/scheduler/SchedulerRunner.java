package com.nortatra.scheduler;

/**
 * <pre>
 * scheduler로 실행할 작업 Interface
 * </pre>
 * 
 */
public interface SchedulerRunner extends Runnable {
	
}
