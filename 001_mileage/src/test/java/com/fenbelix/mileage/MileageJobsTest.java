package com.fenbelix.mileage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MileageJobsTest extends ApiTest {

    private String token;
    private int userId;

    @BeforeEach
    void login() throws Exception {
        JsonNode user = newUser();
        token = user.get("token").asText();
        userId = user.get("userId").asInt();
    }

    private JsonNode call(String path, String body) throws Exception {
        return post("mileage/" + path, token, body);
    }

    private int create(String name, double mileageSum) throws Exception {
        return call("create", "{\"name\":\"" + name + "\",\"mileageDate\":\"2026-12-01\",\"mileageSum\":" + mileageSum + "}")
                .at("/data/id").asInt();
    }

    private int createDetail(int mileageId, String title) throws Exception {
        return call("createDetail", "{\"mileageId\":" + mileageId + ",\"title\":\"" + title + "\"}").at("/data/id").asInt();
    }

    /** Puts the user in a new company of that fee rate, not yet joined. */
    private void inCompany(double fee) throws Exception {
        jdbc.update("INSERT INTO company (name, fee) VALUES ('Acme', ?)", fee);
        int companyId = jdbc.queryForObject("SELECT LAST_INSERT_ID()", Integer.class);
        post("user/update", null, "{\"id\":" + userId + ",\"companyId\":" + companyId + "}");
    }

    @Test
    void createAnswersTheNewMileageAndNamesTheMissingFields() throws Exception {
        JsonNode created = call("create", "{\"name\":\"Trip\",\"mileageDate\":\"2026-12-01\",\"mileageSum\":12.5}").get("data");
        assertTrue(created.get("id").asInt() > 0);
        assertEquals(userId, created.get("userId").asInt());
        assertEquals("2026-12-01", created.get("mileageDate").asText());

        JsonNode noName = call("create", "{\"mileageDate\":\"2026-12-01\"}");
        assertEquals("error", noName.get("message").asText());
        assertEquals("[{\"param\":\"name\",\"message\":\"required\"}]", noName.get("errDetail").toString());
        assertEquals("error", call("create", "{\"name\":\"Trip\",\"mileageDate\":\"not a date\"}").get("message").asText());
    }

    @Test
    void stopsSetTheEndsOfTheMileageAndAreReorderedAndTrimmed() throws Exception {
        int id = create("Trip", 12.5);
        int a = createDetail(id, "A");
        int b = createDetail(id, "B");
        int c = createDetail(id, "C");
        JsonNode info = call("selectInfo", "{\"id\":" + id + "}").get("data");
        assertEquals("A", info.get("locationStart").asText());
        assertEquals("C", info.get("locationEnd").asText());
        assertEquals(0.0, info.get("mileageSum").asDouble());
        assertEquals("[0, 1, 2]", info.get("detail").findValuesAsText("sort").toString());
        assertEquals(b, info.at("/detail/1/id").asInt());

        assertEquals("[" + c + "," + a + "]", call("updateDetail", "{\"sort\":[{\"id\":" + c + "},{\"id\":" + a + "}]}").get("data").toString());
        info = call("selectInfo", "{\"id\":" + id + "}").get("data");
        assertEquals("[C, A]", info.get("detail").findValuesAsText("title").toString());
        assertEquals("C", info.get("locationStart").asText());
        assertEquals("A", info.get("locationEnd").asText());
        assertEquals("Params Validate Error", call("updateDetail", "{\"sort\":[]}").get("message").asText());
    }

    @Test
    void selectPagesTheUsersOwnMileages() throws Exception {
        create("One", 1);
        create("Two", 2);
        create("Three", 3);
        JsonNode page = call("select", "{\"page\":{\"pageNo\":1,\"pageSize\":2}}");
        assertEquals(2, page.get("data").size());
        assertEquals(3, page.at("/page/total").asInt());
        assertEquals(2, page.at("/page/pageTotal").asInt());
        assertEquals("2026-12-01", page.at("/data/0/mileageDate").asText());
        assertEquals(1, call("select", "{\"mileageDateSum\":\"2026-12\",\"page\":{\"pageNo\":2,\"pageSize\":2}}").get("data").size());
        assertEquals(0, call("select", "{\"mileageDateSum\":\"2026-11\"}").get("data").size());

        assertEquals(0, post("mileage/select", newUser().get("token").asText(), "{}").at("/page/total").asInt());
        assertEquals("error", post("mileage/select", null, "{}").get("message").asText());
    }

    @Test
    void selectUnfinishedListsTheOpenMileagesWithTheirStops() throws Exception {
        int open = create("Open", 1);
        createDetail(open, "A");
        call("update", "{\"id\":" + create("Done", 2) + ",\"status\":1}");
        JsonNode unfinished = call("selectUnfinished", "").get("data");
        assertEquals(1, unfinished.size());
        assertEquals(open, unfinished.at("/0/id").asInt());
        assertEquals("A", unfinished.at("/0/detail/0/title").asText());
    }

    @Test
    void feeIsTheCompanyRateOnceJoinedAndFinishingComputesIt() throws Exception {
        int id = create("Trip", 12.5);
        assertEquals(501, call("calculate", "{\"id\":" + id + "}").get("code").asInt());
        inCompany(0.8);
        assertEquals(502, call("calculate", "{\"id\":" + id + "}").get("code").asInt());
        post("user/agreeJoinCompany", token, "");

        JsonNode fee = call("calculate", "{\"id\":" + id + "}").get("data");
        assertEquals(10.0, fee.get("money").asDouble(), 1e-9);
        assertEquals(12.5, fee.get("mileageSumAffirm").asDouble());
        assertEquals("CNY", fee.get("currency").asText());
        call("update", "{\"id\":" + id + ",\"mileageSumAffirm\":20}");
        assertEquals(16.0, call("calculate", "{\"id\":" + id + "}").at("/data/money").asDouble(), 1e-9);

        int other = create("Other", 5);
        JsonNode finished = call("update", "{\"id\":" + other + ",\"status\":1}").get("data");
        assertEquals(1, finished.get("status").asInt());
        assertEquals(4.0, finished.get("money").asDouble(), 1e-9);
    }

    @Test
    void reportSumsTheFinishedMileagesByMonth() throws Exception {
        inCompany(0.5);
        post("user/agreeJoinCompany", token, "");
        call("update", "{\"id\":" + create("One", 10) + ",\"status\":1}");
        call("update", "{\"id\":" + create("Two", 4) + ",\"status\":1}");
        create("Open", 100);
        JsonNode report = call("selectReport", "").get("data");
        assertEquals(1, report.size());
        assertEquals("2026-12", report.at("/0/mileageDateSum").asText());
        assertEquals(2, report.at("/0/count").asInt());
        assertEquals(14.0, report.at("/0/mileageSumAffirm").asDouble(), 1e-9);
        assertEquals(7.0, report.at("/0/money").asDouble(), 1e-9);
    }

    @Test
    void deleteRemovesTheMileageWithItsStopsAndOnlyTheOwnerSeesOrChangesIt() throws Exception {
        int id = create("Trip", 1);
        createDetail(id, "A");
        String other = newUser().get("token").asText();
        for (String path : new String[] {"selectInfo", "update", "delete", "calculate", "createDetail"}) {
            String body = "{\"id\":" + id + ",\"mileageId\":" + id + ",\"name\":\"x\"}";
            assertEquals("Mileage Not Belong To You", post("mileage/" + path, other, body).get("message").asText(), path);
        }
        String dropAll = "{\"sort\":[{\"mileageId\":" + id + "}]}";
        assertEquals("Mileage Not Belong To You", post("mileage/updateDetail", other, dropAll).get("message").asText());
        assertEquals(id, call("delete", "{\"id\":" + id + "}").get("data").asInt());
        assertTrue(call("selectInfo", "{\"id\":" + id + "}").get("data").isNull());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mileage_detail WHERE mileage_id = ?", Integer.class, id));
        assertEquals("Mileage Not Found", call("delete", "{\"id\":" + id + "}").get("message").asText());
    }
}
