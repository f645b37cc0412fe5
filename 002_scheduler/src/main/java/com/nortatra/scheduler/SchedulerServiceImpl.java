/*
 * Starts a job by creating a SchedulerRunner from a SchedulerDefine, scheduling it with a cron
 * trigger, and recording the returned future in SchedulerMapping under its name. Stop cancels that
 * future but keeps the entry, so a name can be started again only after restart or remove deletes
 * it.
 */
package com.nortatra.scheduler;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import javax.annotation.Resource;

import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

public class SchedulerServiceImpl implements SchedulerService {
	@Resource
	private ThreadPoolTaskScheduler threadPoolTaskScheduler;
	
	@Override
	public boolean start(SchedulerDefine schedulerDefine) {
		
		// Stays false for a null define, an already registered name, or any exception while
		// creating or scheduling, which is only printed.
		boolean isSuccess = false;
		
		//scheduler가 기동중이 아닌 경우에만 등록한다.
		if(schedulerDefine != null && SchedulerMapping.getScheduleMap(schedulerDefine.getSchedulerName()) == null) {
			try {
				SchedulerRunner scheduler;
				//className이 값이 있으면 className으로 객체를 생성하고 아닌경우에는 SchedulerTask로 객체를 생성한다. 
				if(schedulerDefine.getClassName() != null) {
					// The class needs a public no-argument constructor; a class that is not a
					// SchedulerRunner fails the cast and ends in the catch block.
					scheduler = (SchedulerRunner) Class.forName(schedulerDefine.getClassName()).newInstance();	
				}else {
					scheduler = schedulerDefine.getSchedulerTask().newInstance();
				}
				// For example, "0 0 * * * *" runs the task at the start of every hour.
				ScheduledFuture<?> scheduledFuture = threadPoolTaskScheduler.schedule(scheduler, new SchedulerTrigger(schedulerDefine.getCronExpression()));
				
				SchedulerMapping.setScheduleMap(schedulerDefine.getSchedulerName(), scheduledFuture);

				isSuccess = true;
				
			}catch (Exception e) {
		        e.printStackTrace();
		    }

		} 
		
		return isSuccess;
	}
	
	@Override
	public boolean start(List<SchedulerDefine> schedulerDefine) {
		for (SchedulerDefine paasSchedulerDefine : schedulerDefine) {
			start(paasSchedulerDefine);
		}
		// Always true; the results of the single starts are ignored.
		return true;
	}

	@Override
	public boolean stop(String schedulerName) {
		boolean isSuccess = false;
		
		if(schedulerName != null){
			ScheduledFuture<?> scheduledFuture = SchedulerMapping.getScheduleMap(schedulerName);
			if(scheduledFuture != null) {
				// Passing true interrupts a run in progress; the registry entry is left in place.
				scheduledFuture.cancel(true);
				isSuccess = scheduledFuture.isCancelled();
			}			
		}
		return isSuccess;
	}
	
	@Override
	public boolean stop(String... schedulerName) {

		for (String name : schedulerName) {
			stop(name);
		}
		return true;
	}
	
	@Override
	public boolean stop(List<String> schedulerName) {

		for (String name : schedulerName) {
			stop(name);
		}
		return true;
	}

	@Override
	public void restart(SchedulerDefine schedulerDefine) {
		if (stop(schedulerDefine.getSchedulerName())) {
			//중지된 scheduler의 등록 정보를 지워야 다시 기동할 수 있다.
			SchedulerMapping.delScheduleMap(schedulerDefine.getSchedulerName());
			start(schedulerDefine);
		} else {
			// start registers the job only if no entry exists for this name.
			start(schedulerDefine);
		}
	}

	@Override
	public void restart(List<SchedulerDefine> schedulerDefines) {
		for (SchedulerDefine schedulerDefine : schedulerDefines) {
			restart(schedulerDefine);
		}
	}

	@Override
	public void remove(String... schedulerName) {
		for (String name : schedulerName) {
			stop(name);
			// Deleting the entry after stopping lets a later start reuse this name.
			SchedulerMapping.delScheduleMap(name);
		}
	}
	
	@Override
	public void remove(List<String> schedulerName) {
		for (String name : schedulerName) {
			stop(name);
			SchedulerMapping.delScheduleMap(name);
		}
	}
}
