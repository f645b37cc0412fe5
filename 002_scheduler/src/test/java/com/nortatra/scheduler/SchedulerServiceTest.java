package com.nortatra.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SchedulerServiceTest {

    static final String EVERY_SECOND = "* * * * * *";
    static final AtomicInteger RUNS = new AtomicInteger();

    public static class Tick implements SchedulerRunner {
        @Override
        public void run() {
            RUNS.incrementAndGet();
        }
    }

    static AnnotationConfigApplicationContext context;
    static SchedulerService service;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(SchedulerConfigurer.class);
        service = context.getBean(SchedulerService.class);
    }

    @AfterAll
    static void close() {
        context.close();
    }

    static SchedulerDefine define(String name, String cron, String className, Class<? extends SchedulerRunner> task) {
        return SchedulerDefine.builder().schedulerName(name).cronExpression(cron).className(className).schedulerTask(task).build();
    }

    static int runsDuring(long millis) throws InterruptedException {
        int before = RUNS.get();
        Thread.sleep(millis);
        return RUNS.get() - before;
    }

    @Test
    void startByClassNameOrByClassRunsTheTaskUnderOneName() throws InterruptedException {
        assertTrue(service.start(define("byName", EVERY_SECOND, Tick.class.getName(), null)));
        assertFalse(service.start(define("byName", EVERY_SECOND, Tick.class.getName(), null)));
        assertTrue(runsDuring(1500) > 0);
        service.remove("byName");

        assertTrue(service.start(List.of(define("byClass", EVERY_SECOND, null, Tick.class))));
        assertTrue(runsDuring(1500) > 0);
        service.remove(List.of("byClass"));
        assertEquals(0, runsDuring(1500));
    }

    @Test
    void badCronOrATaskThatIsNoRunnerRegistersNothing() {
        assertFalse(service.start(define("badCron", "every second", null, Tick.class)));
        assertFalse(service.start(define("notRunner", EVERY_SECOND, Object.class.getName(), null)));
        assertNull(SchedulerMapping.getScheduleMap("badCron"));
        assertNull(SchedulerMapping.getScheduleMap("notRunner"));
    }

    @Test
    void stopHoldsTheNameUntilRestartOrRemove() throws InterruptedException {
        SchedulerDefine held = define("held", EVERY_SECOND, null, Tick.class);
        assertTrue(service.start(held));
        assertTrue(service.stop("held"));
        assertEquals(0, runsDuring(1500));
        assertFalse(service.start(held));

        service.restart(held);
        assertTrue(runsDuring(1500) > 0);

        service.remove("held");
        assertEquals(0, runsDuring(1500));
        assertTrue(service.start(held));
        service.remove("held");
    }
}
