package com.fenbelix.mileage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class OutsideServicesTest extends ApiTest {

    @Test
    void sendTextsASixDigitCodeToAMobile() throws Exception {
        JsonNode sent = post("message/send", null, "{\"mobile\":\"13800138000\"}");
        assertEquals(200, sent.get("code").asInt());
        assertEquals("短信发送成功", sent.get("message").asText());
        String code = sent.at("/data/code").asText();
        assertTrue(code.matches("[0-9]{6}"), code);
        assertEquals(120, sent.at("/data/expired").asInt());
        for (int i = 0; i < 50 && STUB_OUTPUT.stream().noneMatch(line -> line.startsWith("SMS to 13800138000: " + code)); i++) {
            Thread.sleep(100);
        }
        assertTrue(STUB_OUTPUT.stream().anyMatch(line -> line.startsWith("SMS to 13800138000: " + code)), STUB_OUTPUT.toString());

        JsonNode badMobile = post("message/send", null, "{\"mobile\":\"123\"}");
        assertEquals("mobile", badMobile.at("/errDetail/0/param").asText());
        assertEquals("手机号格式错误", badMobile.at("/errDetail/0/message").asText());
    }

    @Test
    void mapProxyAnswersTheDistancesWithTheServicesKey() throws Exception {
        JsonNode answer = call(get("/api/qqMap/ws/distance/v1/")
                .param("from", "39.98,116.31").param("to", "39.91,116.40;31.23,121.47").param("key", ""));
        assertEquals(0, answer.get("status").asInt(), answer.toString());
        assertEquals("[10929, 1078491]", answer.at("/result/elements").findValuesAsText("distance").toString());
    }
}
