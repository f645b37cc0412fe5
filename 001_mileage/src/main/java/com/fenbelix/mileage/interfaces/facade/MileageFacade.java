/*
 * Maps the mileage POST endpoints under /api/mileage onto MileageService. Each method only
 * validates the body against one group and passes it on. The group picked for an endpoint decides
 * which constraints on Mileage or MileageDetail apply. calculate reuses the update group, so it
 * checks the same fields as update. Every result is the service's ResponseBase, returned as is.
 */
package com.fenbelix.mileage.interfaces.facade;

import com.fenbelix.mileage.domain.entity.Mileage;
import com.fenbelix.mileage.domain.entity.MileageDetail;
import com.fenbelix.mileage.domain.pojo.ResponseBase;
import com.fenbelix.mileage.domain.service.MileageService;
import com.fenbelix.mileage.interfaces.validation.CreateAction;
import com.fenbelix.mileage.interfaces.validation.DeleteAction;
import com.fenbelix.mileage.interfaces.validation.FindAction;
import com.fenbelix.mileage.interfaces.validation.SelectAction;
import com.fenbelix.mileage.interfaces.validation.UpdateAction;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/mileage")
public class MileageFacade {

    @Resource
    private MileageService service;

    @PostMapping("calculate")
    public ResponseBase calculate(@RequestBody @Validated(UpdateAction.class) Mileage body) {
        return service.calculate(body);
    }

    @PostMapping("select")
    public ResponseBase select(@RequestBody @Validated(SelectAction.class) Mileage body) {
        return service.list(body);
    }

    @PostMapping("selectInfo")
    public ResponseBase selectInfo(@RequestBody @Validated(FindAction.class) Mileage body) {
        return service.detail(body);
    }

    /**
     * Takes no request body, so no filter from the client reaches the service call.
     */
    @PostMapping("selectUnfinished")
    public ResponseBase selectUnfinished() {
        return service.selectUnfinished();
    }

    @PostMapping("create")
    public ResponseBase create(@RequestBody @Validated(CreateAction.class) Mileage body) {
        return service.create(body);
    }

    @PostMapping("update")
    public ResponseBase update(@RequestBody @Validated(UpdateAction.class) Mileage body) {
        return service.update(body);
    }

    @PostMapping("delete")
    public ResponseBase delete(@RequestBody @Validated(DeleteAction.class) Mileage body) {
        return service.delete(body);
    }

    /**
     * Detail rows are created one at a time here, while updateDetail takes a list.
     */
    @PostMapping("createDetail")
    public ResponseBase createDetail(@RequestBody @Validated(CreateAction.class) MileageDetail body) {
        return service.createDetail(body);
    }

    /**
     * The body is a map, and only the list under the "sort" key is passed on. If that key is
     * absent, the service receives null.
     */
    @PostMapping("updateDetail")
    public ResponseBase updateDetail(@RequestBody @Validated(UpdateAction.class) Map<String, List<MileageDetail>> body) {
        return service.updateDetail(body.get("sort"));
    }


    /**
     * Like selectUnfinished, takes no body and delegates straight to the service.
     */
    @PostMapping("selectReport")
    public ResponseBase selectReport() {
        return service.selectReport();
    }
}
