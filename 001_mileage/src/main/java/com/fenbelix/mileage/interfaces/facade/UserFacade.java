/*
 * Maps the user POST endpoints under /api/user onto UserService. Each method validates the body
 * with a group for its action and returns the service's ResponseBase unchanged. login and
 * getOpenId share the LoginAction group.
 */
package com.fenbelix.mileage.interfaces.facade;

import com.fenbelix.mileage.domain.entity.User;
import com.fenbelix.mileage.domain.pojo.ResponseBase;
import com.fenbelix.mileage.domain.service.UserService;
import com.fenbelix.mileage.interfaces.validation.CreateAction;
import com.fenbelix.mileage.interfaces.validation.LoginAction;
import com.fenbelix.mileage.interfaces.validation.UpdateAction;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/user")
public class UserFacade {

    @Resource
    private UserService service;

    @PostMapping("/login")
    public ResponseBase login(@RequestBody @Validated(LoginAction.class) User body) {
        return service.login(body);
    }

    @PostMapping("/create")
    public ResponseBase create(@RequestBody @Validated(CreateAction.class) User body) {
        return service.create(body);
    }

    @PostMapping("/update")
    public ResponseBase update(@RequestBody @Validated(UpdateAction.class) User body) {
        return service.update(body);
    }

    @PostMapping("/getOpenId")
    public ResponseBase getOpenId(@RequestBody @Validated(LoginAction.class) Map<String, String> body) {
        // Only the jsCode entry of the posted map is used, and a missing entry passes null to the
        // service.
        return service.getOpenId(body.get("jsCode"));
    }

    /**
     * Takes no request body, so nothing from the client is passed to the service.
     */
    @PostMapping("/agreeJoinCompany")
    public ResponseBase agreeJoinCompany() {
        return service.agreeJoinCompany();
    }
}
