package com.nortatra.scheduler;

import java.time.LocalTime;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * How a caller uses the library: two jobs on an every-second cron, one started by class name and
 * one by class, then stop, restart and remove. Run as the README says.
 */
public class SchedulerExample {

    public static class Ping implements SchedulerRunner {
        @Override
        public void run() {
            System.out.println(LocalTime.now().withNano(0) + " ping");
        }
    }

    public static class Pong implements SchedulerRunner {
        @Override
        public void run() {
            System.out.println(LocalTime.now().withNano(0) + " pong");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SchedulerConfigurer.class)) {
            SchedulerService service = context.getBean(SchedulerService.class);
            SchedulerDefine ping = SchedulerDefine.builder()
                    .schedulerName("ping").cronExpression("* * * * * *").className(Ping.class.getName()).build();
            SchedulerDefine pong = SchedulerDefine.builder()
                    .schedulerName("pong").cronExpression("* * * * * *").schedulerTask(Pong.class).build();

            step("start ping and pong", service.start(List.of(ping, pong)));
            step("stop pong", service.stop("pong"));
            service.restart(pong);
            step("restart pong", true);
            service.remove("ping", "pong");
            step("remove both", true);
            step("start ping again", service.start(ping));
            service.remove("ping");
        }
    }

    private static void step(String what, boolean result) throws InterruptedException {
        System.out.println("== " + what + ": " + result);
        Thread.sleep(3000);
    }
}
