/*
 * Starts the Spring Boot application and has MyBatis register every mapper interface in the
 * domain.mapper package as a bean.
 */
package com.fenbelix.mileage;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.fenbelix.mileage.domain.mapper")
public class MileageApplication {

    public static void main(String[] args) {
        SpringApplication.run(MileageApplication.class, args);
    }
}
