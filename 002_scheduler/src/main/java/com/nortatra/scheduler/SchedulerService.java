/*
 * Contract for starting, stopping, restarting and removing cron jobs identified by scheduler name,
 * with single, varargs and list forms that apply the same action to each name.
 */
package com.nortatra.scheduler;

import java.util.List;

/**
 * <pre>
 * scheduler를 등록/기동/중지 하는 Interface
 * </pre>
 * 
 */
public interface SchedulerService {

	boolean start(SchedulerDefine paasSchedulerDefine);
	
	boolean start(List<SchedulerDefine> schedulerDefineList);
	
	boolean stop(String schedulerCode);
	
	boolean stop(String... schedulerCode);
	
	boolean stop(List<String> schedulerCodeList);

	void restart(SchedulerDefine schedulerDefine);
	
	void restart(List<SchedulerDefine> schedulerDefine);
	
	void remove(String... schedulerCode);
	
	void remove(List<String> schedulerCodeList);
	
}
