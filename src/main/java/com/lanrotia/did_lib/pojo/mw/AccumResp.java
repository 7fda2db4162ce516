/*
 * Holds a revocation accumulator as received in JSON form and converts it to the library's
 * Accumulator model through toBean.
 */
package com.lanrotia.did_lib.pojo.mw;

import com.keenoor.toolkit.utils.GsonUtil;
import com.lanrotia.idemix.jpbc.ElementBytesModel;
import com.lanrotia.idemix.model.Accumulator;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * 撤销累加器 JSON
 *
 */
@Data
@ToString
@NoArgsConstructor
public class AccumResp {

    private String a;

    private Integer current;

    private Integer size;

    private String ida;

    private String definition;

    private String gls;

    private List<Integer> invalids;

    /**
     * Builds a new Accumulator: a and ida are parsed as single ElementBytesModel objects and gls
     * as a list of them, while size, current and invalids are copied directly, with size going to
     * L.
     */
    public Accumulator toBean() {
        Accumulator accumulator = new Accumulator();
        accumulator.setIda(
            GsonUtil.parseObj(ida, ElementBytesModel.class));
        accumulator.setL(size);
        accumulator.setGls(
            GsonUtil.parseList(gls, ElementBytesModel.class));
        accumulator.setA(
            GsonUtil.parseObj(a, ElementBytesModel.class));
        accumulator.setCurrent(current);
        accumulator.setInvalid(invalids);
        return accumulator;
    }
}
