/*
 * Provides Spring bean definitions for the scheduler module: a SchedulerServiceImpl exposed as
 * SchedulerService, and the ThreadPoolTaskScheduler that the service receives through @Resource
 * and runs its jobs on.
 */
package com.nortatra.scheduler;

import javax.annotation.PostConstruct;

import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

import lombok.extern.log4j.Log4j2;

/**
 * 스케줄 관련 초기 설정 클래스
 *
 */
@Log4j2
public class SchedulerConfigurer {
	@PostConstruct
	public void init() {
		scheduler();
	}
	
	/**
	 * Scheduler 설정
	 */
	public void scheduler() {
	}

	/**
	 * SchedulerService 빈 등록
	 */
	@Bean
	public SchedulerService schedulerService(){
		log.info("Initializing SchedulerService");
		return new SchedulerServiceImpl();
	}
	
	/**
	 * Created with default settings, so its pool size is the class default.
	 */
	@Bean
    public ThreadPoolTaskScheduler threadPoolTaskScheduler(){
        return new ThreadPoolTaskScheduler();
	}
}
