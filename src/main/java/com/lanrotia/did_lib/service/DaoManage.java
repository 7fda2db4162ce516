/*
 * Static accessors that each return one greenDAO DAO from the session held by the GreenDaoUtil
 * singleton. The session is fetched again on every call rather than cached, so callers always use
 * whatever session GreenDaoUtil holds at that moment.
 */
package com.lanrotia.did_lib.service;

import com.lanrotia.did_lib.greendao.AnonConnPODao;
import com.lanrotia.did_lib.greendao.BizTransferPODao;
import com.lanrotia.did_lib.greendao.CredApplyPODao;
import com.lanrotia.did_lib.greendao.DidVkPODao;
import com.lanrotia.did_lib.greendao.OrgPODao;
import com.lanrotia.did_lib.greendao.ProofRecordPODao;
import com.lanrotia.did_lib.greendao.TodoReqPODao;
import com.lanrotia.did_lib.greendao.WalletPODao;
import com.lanrotia.did_lib.utils.greendao.GreenDaoUtil;

public class DaoManage {


    public static DidVkPODao getDidVkDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getDidVkPODao();
    }

    public static WalletPODao getWalletDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getWalletPODao();
    }
    public static AnonConnPODao getAnonConnDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getAnonConnPODao();
    }
    public static OrgPODao getOrgDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getOrgPODao();
    }
    /**
     * Returns the DAO for ProofRecordPO rows, which the credential handler uses to store and list
     * proof validation records.
     */
    public static ProofRecordPODao getRecordDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getProofRecordPODao();
    }
    public static CredApplyPODao getCredApplyDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getCredApplyPODao();
    }
    public static BizTransferPODao getTransferDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getBizTransferPODao();
    }
    public static TodoReqPODao getTodoDao() {
        return GreenDaoUtil.getInstance().getDaoSession().getTodoReqPODao();
    }


}
