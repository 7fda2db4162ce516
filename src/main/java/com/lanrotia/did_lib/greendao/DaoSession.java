/*
 * Holds one DAO per entity table for a single session, each built on its own copy of the shared
 * DaoConfig. The constructor clones each config from the map that DaoMaster built, then gives the
 * clone an identity scope of the requested type. It then creates the DAO over that clone and
 * registers the DAO under its entity class in the base session. clear empties those identity
 * scopes, and the getters return the same DAO instances for the whole life of the session.
 */
package com.lanrotia.did_lib.greendao;

import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.entity.BizTransferPO;
import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.pojo.entity.OrgPO;
import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.pojo.entity.TodoReqPO;
import com.lanrotia.did_lib.pojo.entity.WalletPO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones whose identity scopes hold this session's cached entities, which clear
     * empties.
     */
    private final DaoConfig anonConnPODaoConfig;
    private final DaoConfig bizTransferPODaoConfig;
    private final DaoConfig credApplyPODaoConfig;
    private final DaoConfig didVkPODaoConfig;
    private final DaoConfig orgPODaoConfig;
    private final DaoConfig proofRecordPODaoConfig;
    private final DaoConfig todoReqPODaoConfig;
    private final DaoConfig walletPODaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters.
     */
    private final AnonConnPODao anonConnPODao;
    private final BizTransferPODao bizTransferPODao;
    private final CredApplyPODao credApplyPODao;
    private final DidVkPODao didVkPODao;
    private final OrgPODao orgPODao;
    private final ProofRecordPODao proofRecordPODao;
    private final TodoReqPODao todoReqPODao;
    private final WalletPODao walletPODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, so sessions from the same
        // DaoMaster do not share cached entities. If DaoMaster never registered the class, get
        // returns null and the clone call throws.
        anonConnPODaoConfig = daoConfigMap.get(AnonConnPODao.class).clone();
        // The scope must be set before the DAO is built below, because each DAO takes its identity
        // scope from its config.
        anonConnPODaoConfig.initIdentityScope(type);

        bizTransferPODaoConfig = daoConfigMap.get(BizTransferPODao.class).clone();
        bizTransferPODaoConfig.initIdentityScope(type);

        credApplyPODaoConfig = daoConfigMap.get(CredApplyPODao.class).clone();
        credApplyPODaoConfig.initIdentityScope(type);

        didVkPODaoConfig = daoConfigMap.get(DidVkPODao.class).clone();
        didVkPODaoConfig.initIdentityScope(type);

        orgPODaoConfig = daoConfigMap.get(OrgPODao.class).clone();
        orgPODaoConfig.initIdentityScope(type);

        proofRecordPODaoConfig = daoConfigMap.get(ProofRecordPODao.class).clone();
        proofRecordPODaoConfig.initIdentityScope(type);

        todoReqPODaoConfig = daoConfigMap.get(TodoReqPODao.class).clone();
        todoReqPODaoConfig.initIdentityScope(type);

        walletPODaoConfig = daoConfigMap.get(WalletPODao.class).clone();
        walletPODaoConfig.initIdentityScope(type);

        // Every config has been cloned and scoped above, so each DAO starts with its
        // session-specific cache.
        anonConnPODao = new AnonConnPODao(anonConnPODaoConfig, this);
        bizTransferPODao = new BizTransferPODao(bizTransferPODaoConfig, this);
        credApplyPODao = new CredApplyPODao(credApplyPODaoConfig, this);
        didVkPODao = new DidVkPODao(didVkPODaoConfig, this);
        orgPODao = new OrgPODao(orgPODaoConfig, this);
        proofRecordPODao = new ProofRecordPODao(proofRecordPODaoConfig, this);
        todoReqPODao = new TodoReqPODao(todoReqPODaoConfig, this);
        walletPODao = new WalletPODao(walletPODaoConfig, this);

        // Registering by entity class lets the base session's generic entity methods find the
        // matching DAO.
        registerDao(AnonConnPO.class, anonConnPODao);
        registerDao(BizTransferPO.class, bizTransferPODao);
        registerDao(CredApplyPO.class, credApplyPODao);
        registerDao(DidVkPO.class, didVkPODao);
        registerDao(OrgPO.class, orgPODao);
        registerDao(ProofRecordPO.class, proofRecordPODao);
        registerDao(TodoReqPO.class, todoReqPODao);
        registerDao(WalletPO.class, walletPODao);
    }
    
    /**
     * Empties every cached-entity scope, so later loads read fresh from the database; the rows in
     * the tables are not touched.
     */
    public void clear() {
        anonConnPODaoConfig.clearIdentityScope();
        bizTransferPODaoConfig.clearIdentityScope();
        credApplyPODaoConfig.clearIdentityScope();
        didVkPODaoConfig.clearIdentityScope();
        orgPODaoConfig.clearIdentityScope();
        proofRecordPODaoConfig.clearIdentityScope();
        todoReqPODaoConfig.clearIdentityScope();
        walletPODaoConfig.clearIdentityScope();
    }

    public AnonConnPODao getAnonConnPODao() {
        return anonConnPODao;
    }

    public BizTransferPODao getBizTransferPODao() {
        return bizTransferPODao;
    }

    public CredApplyPODao getCredApplyPODao() {
        return credApplyPODao;
    }

    public DidVkPODao getDidVkPODao() {
        return didVkPODao;
    }

    public OrgPODao getOrgPODao() {
        return orgPODao;
    }

    public ProofRecordPODao getProofRecordPODao() {
        return proofRecordPODao;
    }

    public TodoReqPODao getTodoReqPODao() {
        return todoReqPODao;
    }

    public WalletPODao getWalletPODao() {
        return walletPODao;
    }

}
