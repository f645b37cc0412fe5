/*
 * Cron trigger built from the expression, using the given time zone or, in the one-argument form,
 * the default one.
 */
package com.nortatra.scheduler;

import java.util.TimeZone;

import org.springframework.scheduling.support.CronTrigger;

public class SchedulerTrigger extends CronTrigger {
	public SchedulerTrigger(String expression) {
        super(expression);
    }

    public SchedulerTrigger(String expression, TimeZone timeZone) {
        super(expression, timeZone);
    }
}
