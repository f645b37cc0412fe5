package com.fenbelix.mileage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The service as the program joins it, on its own database, with stubs/OutsideServices.java started
 * once on a port of the tests' own; what the stand-in prints is kept in STUB_OUTPUT.
 */
@SpringBootTest(properties = {"mileage-db=mileage_test", "stubs=http://127.0.0.1:18090"})
@AutoConfigureMockMvc
abstract class ApiTest {

    static final List<String> STUB_OUTPUT = new CopyOnWriteArrayList<>();
    private static Process stub;

    @Autowired MockMvc mvc;
    @Autowired ObjectMapper mapper;
    @Autowired JdbcTemplate jdbc;

    @BeforeAll
    static synchronized void startStub() throws Exception {
        if (stub != null) {
            return;
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        stub = new ProcessBuilder(java, "../stubs/OutsideServices.java", "18090").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), UTF_8));
        String first = out.readLine();
        assertTrue(first != null && first.contains("listening"), "stand-in: " + first);
        Thread reader = new Thread(() -> out.lines().forEach(STUB_OUTPUT::add));
        reader.setDaemon(true);
        reader.start();
    }

    JsonNode call(RequestBuilder request) throws Exception {
        return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(UTF_8));
    }

    JsonNode post(String path, String token, String body) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post("/api/" + path)
                .contentType(MediaType.APPLICATION_JSON).content(body);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return call(request);
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Registers a user with a tel and logs in; answers login's data: userId and token. */
    JsonNode newUser() throws Exception {
        String openId = unique("open-");
        post("user/create", null, "{\"openId\":\"" + openId + "\",\"tel\":\"13800138000\"}");
        return post("user/login", null, "{\"openId\":\"" + openId + "\"}").get("data");
    }
}
