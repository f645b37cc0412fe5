package com.fenbelix.mileage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "stubs=http://127.0.0.1:9")
class OutsideServicesDownTest extends ApiTest {

    @Test
    void servicesThatDoNotAnswerGiveAFailure() throws Exception {
        assertEquals("Call Fails", post("message/send", null, "{\"mobile\":\"13800138000\"}").get("message").asText());
        assertEquals("网络链接失败！", call(get("/api/qqMap/ws/distance/v1/").param("from", "1,1").param("to", "2,2")).get("message").asText());
        assertEquals("Get OpenId Failure", post("user/getOpenId", null, "{\"jsCode\":\"a1\"}").get("message").asText());
    }
}
