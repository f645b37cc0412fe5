package com.fenbelix.mileage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class UserJobsTest extends ApiTest {

    @Test
    void getOpenIdMakesOneUserPerCodeAndATokenOnceTheTelIsSet() throws Exception {
        String code = "{\"jsCode\":\"" + unique("code-") + "\"}";
        JsonNode first = post("user/getOpenId", null, code).get("data");
        int id = first.at("/user/id").asInt();
        assertEquals(first.at("/wxResult/openid").asText(), first.at("/user/openId").asText());
        assertFalse(first.has("tokenInfo"));
        assertEquals(id, post("user/getOpenId", null, code).at("/data/user/id").asInt());
        assertNotEquals(id, post("user/getOpenId", null, "{\"jsCode\":\"" + unique("other-") + "\"}").at("/data/user/id").asInt());

        post("user/update", null, "{\"id\":" + id + ",\"tel\":\"13800138000\"}");
        assertTrue(post("user/getOpenId", null, code).at("/data/tokenInfo/token").isTextual());
        assertEquals("jsCode required", post("user/getOpenId", null, "{\"jsCode\":\"\"}").get("message").asText());
    }

    @Test
    void loginNeedsAKnownUserWithATel() throws Exception {
        String openId = unique("open-");
        String body = "{\"openId\":\"" + openId + "\"}";
        assertEquals("User Not Found", post("user/login", null, body).get("message").asText());
        int id = post("user/create", null, body).at("/data/id").asInt();
        assertEquals("Tel Not Initialized", post("user/login", null, body).get("message").asText());

        post("user/update", null, "{\"id\":" + id + ",\"tel\":\"13800138000\"}");
        JsonNode login = post("user/login", null, body);
        assertEquals(200, login.get("code").asInt());
        assertEquals(id, login.at("/data/userId").asInt());
        assertEquals(86400, login.at("/data/ExpiryIn").asInt());
        assertTrue(login.at("/data/token").asText().length() > 20);
    }

    @Test
    void createRefusesAnOpenIdThatExists() throws Exception {
        String body = "{\"openId\":\"" + unique("open-") + "\"}";
        JsonNode created = post("user/create", null, body);
        assertEquals(200, created.get("code").asInt());
        assertTrue(created.at("/data/id").asInt() > 0);
        assertEquals("Repetitive OpenId", post("user/create", null, body).get("message").asText());
    }

    @Test
    void updateSetsTheFieldsGivenAndNeedsAnId() throws Exception {
        int id = post("user/create", null, "{\"openId\":\"" + unique("open-") + "\"}").at("/data/id").asInt();
        JsonNode updated = post("user/update", null, "{\"id\":" + id + ",\"tel\":\"13900139000\",\"companyId\":7}").get("data");
        assertEquals("13900139000", updated.get("tel").asText());
        assertEquals(7, updated.get("companyId").asInt());
        assertEquals("Update failed", post("user/update", null, "{\"id\":-1,\"tel\":\"1\"}").get("message").asText());

        JsonNode noId = post("user/update", null, "{\"tel\":\"1\"}");
        assertEquals("id", noId.at("/errDetail/0/param").asText());
        assertEquals("required", noId.at("/errDetail/0/message").asText());
    }

    @Test
    void agreeJoinCompanyNeedsAValidToken() throws Exception {
        JsonNode user = newUser();
        assertEquals(200, post("user/agreeJoinCompany", user.get("token").asText(), "").get("code").asInt());
        assertEquals("Y", jdbc.queryForObject("SELECT in_status FROM user WHERE id = ?", String.class, user.get("userId").asInt()));

        assertEquals("Missing Token", post("user/agreeJoinCompany", null, "").get("message").asText());
        JsonNode forged = post("user/agreeJoinCompany", user.get("token").asText() + "x", "");
        assertEquals("error", forged.get("message").asText());
        assertTrue(forged.has("errDetail"));
    }
}
