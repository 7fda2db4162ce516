/*
 * Holds the EA and CA DIDs from shared preferences and their verkeys, looked up through the Did
 * object, in one lazily built instance. Lombok @Data supplies the accessors.
 */
package com.lanrotia.did_lib.service;

import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.did.Did;
import com.lanrotia.did_lib.utils.SPUtils;

import lombok.Data;

/**
 * cache data
 */

@Data
public class CacheData {

    private Did did;
    private String eaDid;
    private String caDid;
    private String eaVk;
    private String caVk;

    private static volatile CacheData instance;

    /**
     * did is assigned first because initData uses it for the verkey lookups.
     */
    private CacheData() {
        did = SdkWrap.getInstance().getDid();
        initData();
    }

    public static CacheData getInstance() {
        if (instance == null) {
            synchronized (CacheData.class) {
                if (instance == null) {
                    instance = new CacheData();
                }
            }
        }
        return instance;
    }

    /**
     * Can be called again to reload. Verkeys are looked up only when both DIDs are non-empty;
     * otherwise eaVk and caVk keep their previous values.
     */
    public void initData() {
        eaDid = SPUtils.getString("sp_did_ea");
        caDid = SPUtils.getString("sp_did_ca");
        if (!eaDid.isEmpty() && !caDid.isEmpty()) {
            eaVk = did.keyForLocalDid(eaDid);
            caVk = did.keyForLocalDid(caDid);
        } else {
            Logger.d("user hasn't register ca");
        }
    }
}
