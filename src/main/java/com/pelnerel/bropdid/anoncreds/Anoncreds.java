/*
 * Implements an anonymous-credential workflow on top of a CL-signature library, a key-value wallet
 * and a ledger. An issuer creates a credential definition and a revocation accumulator, offers a
 * credential, issues it against a prover's request, and may later revoke it and publish the
 * accumulator state. A prover builds the request, stores the finished credential, picks
 * credentials that satisfy predicates, and builds a proof that the static verifier checks. The
 * steps share state only through wallet entries, each keyed by a prefix constant joined to an id,
 * so they must run in order: definition, accumulator, offer, request, issuance, store, then proof
 * and verification.
 */
package com.pelnerel.bropdid.anoncreds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnerel.bropdid.ledger.Ledger;
import com.pelnerel.bropdid.wallet.Wallet;
import com.lanrotia.idemix.Holder;
import com.lanrotia.idemix.Issuer;
import com.lanrotia.idemix.Verifer;
import com.lanrotia.idemix.enums.Operate;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.CredentialException;
import com.lanrotia.idemix.exception.HolderException;
import com.lanrotia.idemix.exception.IssuerException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.idemix.exception.VerifyException;
import com.lanrotia.idemix.model.Accumulator;
import com.lanrotia.idemix.model.AccumulatorResp;
import com.lanrotia.idemix.model.Credential;
import com.lanrotia.idemix.model.CredentialRequest;
import com.lanrotia.idemix.model.CredentialResponse;
import com.lanrotia.idemix.model.CredentialSchema;
import com.lanrotia.idemix.model.IssuerInitResponse;
import com.lanrotia.idemix.model.LinkSceret;
import com.lanrotia.idemix.model.NonRevocationSchema;
import com.lanrotia.idemix.model.Predicate;
import com.lanrotia.idemix.model.PrepareCredential;
import com.lanrotia.idemix.model.PrepareCredentialResp;
import com.lanrotia.idemix.model.PrepareProofRequest;
import com.lanrotia.idemix.model.PrimarySchema;
import com.lanrotia.idemix.model.Proof;
import com.lanrotia.idemix.model.SimpleIssuerSK;
import com.lanrotia.idemix.model.VerifyProofRequest;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.idemix.util.HashUtil;
import com.lanrotia.idemix.util.RandomUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

public class Anoncreds {

    public static final String SCHEMA_TAG = "";
    /**
     * Sent to the ledger as the signature type of each credential definition.
     */
    public static final String IDEMIX_SIGNATURE_TYPE = "CL";

    /**
     * Wallet key prefixes: CREDENTIAL_REQUEST is joined to the offer nonce in decimal; ACCUMULATOR
     * and RevokeIndexs to the revocation registry id; the two schema prefixes, SCHEMA_SK_TYPE and
     * FINDSCHEMA_DEFINITION to the credential definition id; CREDENTIALINFO_STORE to a credential
     * id.
     */
    public static final String CREDENTIAL_REQUEST = "CredentialRequestInfo_";
    public static final String ACCUMULATOR = "Accumulator_";
    public static final String RevokeIndexs = "Revoke_Indexs_";
    public static final String DEFINITION_PRIMARY_SCHEMA = "PrimarySchema_";
    public static final String DEFINITION_NR_SCHEMA = "NonRevocationSchema_";
    public static final String SCHEMA_SK_TYPE = "SimpleIssuerSK_";
    public static final String CREDENTIALINFO_STORE = "CredentialInfoStore_";
    public static final String LINK_SECRET = "LinkSecret_";
    public static final String FINDSCHEMA_DEFINITION = "FindSchemaByDefinition_";


    /**
     * Charset that idStr2BigInteger uses to turn id strings into bytes.
     */
    public static final String ID_TRANS_ENCODE = "UTF-8";

    // 挑战参数的统计安全随机数数量 bit参数是80
    public static final int OFFER_RANDOM_SIZE = 80;

    public static final int PROOF_RANDOM_SIZE = 80;

    private static Logger log = Logger.getLogger(Anoncreds.class.getName());

    /**
     * Each instance holds its own wallet and ledger; the static synchronized helpers receive them
     * as arguments instead.
     */
    private Ledger ledger;
    private Wallet wallet;

    private Anoncreds(Wallet wallet, Ledger ledger) {
        this.wallet = wallet;
        this.ledger = ledger;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static Anoncreds createAnoncreds(Wallet wallet, Ledger ledger) {
        return new Anoncreds(wallet, ledger);
    }

    /**
     * 签发者创建证书模板
     */
    public IssuerCreateAndStoreCredentialDefResult issuerCreateAndStoreCredentialDef(String issuerDid, SchemaInfo schemaInfo, String tag, String type,
                                                                                     Boolean isUpdate, Boolean mockSwitch) throws
            JpbcException, IssuerException, CaculateException {
        UUID uuid = UUID.randomUUID();
        // The definition id is the Base58 text of the bytes uuidToBytes derives from a fresh
        // random UUID, so each call creates a new definition and never updates an existing one.
        String credDefId = encodeWithBase58(uuidToBytes(uuid));

        IssuerInitResponse response = null;
        Gson gson = new Gson();
        // Attribute names are passed to the issuer library in schema order; the verifier later
        // derives predicate attribute indexes from this same order.
        List<String> attrList = new ArrayList<>();
        for (int i = 0; i < schemaInfo.getAttrs().size(); i++) {
            attrList.add(schemaInfo.getAttrs().get(i).getName());
        }
        // mockSwitch is unboxed, so a null value throws NullPointerException.
        if (mockSwitch) {
            response = IssuerInitModel.get();
        } else {
            response = Issuer.initCS(attrList);
        }
        log.info("schema init :" + new Gson().toJson(response.getCs()));
        // The cast throws ClassCastException if the response holds another kind of secret key.
        SimpleIssuerSK sk = (SimpleIssuerSK) response.getSk();

        String ps = gson.toJson(response.getCs().getPs());
        String nrs = gson.toJson(response.getCs().getNrs());

        // Four wallet entries keyed by the new id: the offer step reads the schema id, and
        // issuance reads the primary schema, the non-revocation schema and the secret key; the
        // secret key is not included in the ledger request below.
        wallet.put(FINDSCHEMA_DEFINITION + credDefId, schemaInfo.getCredSchemaId());
        wallet.put(SCHEMA_SK_TYPE + credDefId, gson.toJson(sk));
        wallet.put(DEFINITION_PRIMARY_SCHEMA + credDefId, ps);
        wallet.put(DEFINITION_NR_SCHEMA + credDefId, nrs);
        CredentialDefInfo credentialDefInfo = new CredentialDefInfo(schemaInfo.getCredSchemaId(), credDefId, nrs, ps);

        // 上账
        List<Object> ledgerRequest = new ArrayList<>();
        ledgerRequest.add(credDefId);
        ledgerRequest.add(ps);
        ledgerRequest.add(nrs);
        ledgerRequest.add(IDEMIX_SIGNATURE_TYPE);
        ledgerRequest.add(tag == null ? SCHEMA_TAG : tag);
        ledgerRequest.add(schemaInfo.getAdress());
        ledgerRequest.add(issuerDid);
        ledger.createCredentialDef(ledgerRequest);
        return new IssuerCreateAndStoreCredentialDefResult(credDefId, credentialDefInfo);
    }

    public IssuerCreateAndStoreRevocRegResult issuerCreateAndStoreRevocReg(String issuerDid, String revRegType, String tag, String credDefId, String ledgerTag,
                                                                           RevocRegConfig revRegConfig) throws CaculateException, JpbcException,
            IssuerException {

        Gson gson = new Gson();
        NonRevocationSchema nr = gson.fromJson(wallet.get(DEFINITION_NR_SCHEMA + credDefId), NonRevocationSchema.class);
        log.info("create accumulator nrs:" + new Gson().toJson(nr));
        // maxCredNum sets the accumulator capacity and is narrowed to an int here.
        AccumulatorResp resp = Issuer.createAccumulator(revRegConfig.getMaxCredNum().intValue(), nr);
        log.info("update accumulator resp :" + new Gson().toJson(resp.getAccumulator()));
        // The registry id is the JSON form of the accumulator's getIda value, used as is; callers
        // must pass this exact string as revRegDefId when issuing credentials and updating
        // revocation state.
        String id = gson.toJson(resp.getAccumulator().getIda());
        String respJson = gson.toJson(resp);
        // 更新累加器证明
        wallet.put(ACCUMULATOR + id, respJson);

        // 上账
        List<Object> ledgerRequest = new ArrayList<>();
        ledgerRequest.add(id);
        ledgerRequest.add(resp.getAccumulator().getL());
        ledgerRequest.add(gson.toJson(resp.getAccumulator().getGls()));
        ledgerRequest.add(gson.toJson(resp.getAccumulator().getA()));
        ledgerRequest.add(resp.getAccumulator().getCurrent());
        ledgerRequest.add(ledgerTag);
        ledger.createRevocReg(ledgerRequest);
        return new IssuerCreateAndStoreRevocRegResult(id, respJson, null);
    }

    public CredentialOffer issuerCreateCredentialOffer(String credDefId) throws CaculateException {
        // The nonce has OFFER_RANDOM_SIZE random bits; its byte form is what both the prover's
        // request and the issuer's check use.
        BigInteger credOfferNonce = RandomUtil.randomBits(OFFER_RANDOM_SIZE);
        // Reads the entry written by issuerCreateAndStoreCredentialDef, so an unknown credDefId
        // gives a null schema id rather than an error.
        String schemaId = wallet.get(FINDSCHEMA_DEFINITION + credDefId);
        return new CredentialOffer(schemaId, credDefId, credOfferNonce);
    }


    public IssuerCreateCredentialResult issuerCreateCredential(CredentialOffer credOffer, CredentialRequestInfo credReqInfo,
                                                               List<BigInteger> values, LinkedHashMap<String, String> maps, String revRegDefId)
            throws IssuerException, UnsupportedEncodingException, CaculateException, JpbcException {
        // Delegates to a static synchronized method, so issuance and revocation from every
        // instance in this class loader lock the same class monitor and do not interleave their
        // read-modify-write of the stored accumulator.
        return issuerCreateCredentialSync(credOffer, credReqInfo, values, maps, revRegDefId, wallet);
    }

    private static synchronized IssuerCreateCredentialResult issuerCreateCredentialSync(CredentialOffer credOffer,
                                                                                        CredentialRequestInfo credReqInfo,
                                                                                        List<BigInteger> values,
                                                                                        LinkedHashMap<String, String> maps,
                                                                                        String revRegDefId, Wallet wallet) throws IssuerException,
            UnsupportedEncodingException, CaculateException, JpbcException {
        Gson gson = new Gson();
        CredentialRequest credentialRequest = gson.fromJson(credReqInfo.getCredReqMetadata(), CredentialRequest.class);

        CredentialSchema cs = new CredentialSchema();
        NonRevocationSchema nr = gson.fromJson(wallet.get(DEFINITION_NR_SCHEMA + credOffer.getCredDefId()), NonRevocationSchema.class);
        cs.setNrs(nr);
        PrimarySchema ps = gson.fromJson(wallet.get(DEFINITION_PRIMARY_SCHEMA + credOffer.getCredDefId()), PrimarySchema.class);
        cs.setPs(ps);

        // 证书请求中零知识证明验证
        if (!Issuer.verifyCR(cs, credentialRequest, credOffer.getNonce().toByteArray())) {
            throw new IssuerException("CredentialInfo Request verify failed!");
        }
        // 签发凭证本地存档
        String accumulatorJson = wallet.get(ACCUMULATOR + revRegDefId);
        AccumulatorResp response = gson.fromJson(accumulatorJson, AccumulatorResp.class);
        // The revocation index is read as current plus one before the updated accumulator is
        // stored; revocation later uses this stored value. Example: an accumulator with current 4
        // gives index 5.
        int credRevId = response.getAccumulator().getCurrent() + 1;
        String issuerSk = wallet.get(SCHEMA_SK_TYPE + credOffer.getCredDefId());
        SimpleIssuerSK sk = gson.fromJson(issuerSk, SimpleIssuerSK.class);
        log.info("prepare credential cs:" + new Gson().toJson(cs));
        log.info("prepare credential cr:" + new Gson().toJson(credentialRequest));
        log.info("prepare credential big h:" + revRegDefId);
        log.info("prepare credential cred values:" + new Gson().toJson(values));
        log.info("prepare credential accumulator resp:" + new Gson().toJson(response.getAccumulator()));
        // The registry id string is turned into a number through its UTF-8 bytes, the same
        // conversion used for the verifier DID in proofs.
        PrepareCredentialResp prepareCredentialResp = Issuer.prepareCredential(cs, credentialRequest, idStr2BigInteger(revRegDefId),
                values, sk, response);
        log.info("prepare credential resp:" + new Gson().toJson(prepareCredentialResp));
        // The updated accumulator is written back before returning, so the next issuance reads the
        // advanced counter.
        response.setAccumulator(prepareCredentialResp.getAccumulator());
        String newAccumulatorJson = gson.toJson(response);
        wallet.put(ACCUMULATOR + revRegDefId, newAccumulatorJson);

        // A random UUID without dashes, 32 hex characters, becomes the credential id and the
        // wallet key suffix.
        String id = UUID.randomUUID().toString().replace("-", "");
        // The stored record holds the issuer's partial credential and the request nonce; the
        // prover's full credential is filled in later by proverStoreCredential, which uses the
        // nonce to find its stored request.
        CredentialInfo credentialInfo = new CredentialInfo(id,
                credReqInfo.getCredDefId(),
                revRegDefId, credRevId,
                values,
                maps,
                gson.toJson(prepareCredentialResp.getPrepareCredential()), credReqInfo.getNonce());


        wallet.put(CREDENTIALINFO_STORE + credentialInfo.getCredId(), gson.toJson(credentialInfo));

        return new IssuerCreateCredentialResult(credentialInfo,
                revRegDefId, newAccumulatorJson);

    }

    /**
     * 撤销凭证
     *
     * @param credId 凭证id
     */
    public void issuerRevokeCredential(String credId) throws JpbcException, IssuerException {
        issuerRevokeCredentialSync(credId, wallet, ledger);
    }

    private static synchronized void issuerRevokeCredentialSync(String credId, Wallet wallet, Ledger ledger) throws JpbcException, IssuerException {

        // A temporary instance over the same wallet is built only so that the instance method
        // proverGetCredential can be called from this static context. An unknown credId makes
        // credentialInfo null, and the next line throws NullPointerException.
        Anoncreds anoncreds = Anoncreds.createAnoncreds(wallet, ledger);
        Gson gson = new Gson();
        List<Integer> revokedIndexes = new ArrayList<>();
        // 只为了获取撤销
        CredentialInfo credentialInfo = anoncreds.proverGetCredential(credId);
        revokedIndexes.add(credentialInfo.getCredRevId());


        String accumulatorJson = wallet.get(ACCUMULATOR + credentialInfo.getRevRegDefId());
        AccumulatorResp response = gson.fromJson(accumulatorJson, AccumulatorResp.class);
        // 吊销计算
        Accumulator accumulator = Issuer.revokeCredential(revokedIndexes, response.getAccumulator());
        response.setAccumulator(accumulator);
        wallet.put(ACCUMULATOR + credentialInfo.getRevRegDefId(), gson.toJson(response));


        List<Integer> revokedIndex = null;

        // The anonymous TypeToken subclass keeps the generic element type so Gson builds a list of
        // Integer.
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        String revokedJson = wallet.get(RevokeIndexs + credentialInfo.getRevRegDefId());
        // 已经有撤销记录
        if (revokedJson != null) {
            revokedIndex = gson.fromJson(revokedJson, type);
        } else {
            // 首次撤销
            revokedIndex = new ArrayList<>();
        }

        // The index is appended without a duplicate check, so revoking the same credential twice
        // records its index twice. This list stays in the wallet until updateRevocationState
        // publishes it.
        revokedIndex.add(credentialInfo.getCredRevId());
        wallet.put(RevokeIndexs + credentialInfo.getRevRegDefId(), gson.toJson(revokedIndex));

    }


    public CredentialRequestInfo proverCreateCredentialReq(String schemaInfoDid, CredentialOffer credOfferNonce, CredentialDefInfo credentialDefInfo) throws CaculateException, JpbcException {
        Gson gson = new Gson();
        CredentialSchema cs = new CredentialSchema();
        NonRevocationSchema nonRevocationSchema = gson.fromJson(credentialDefInfo.getNrsStr(), NonRevocationSchema.class);
        cs.setNrs(nonRevocationSchema);
        PrimarySchema ps = gson.fromJson(credentialDefInfo.getPsStr(), PrimarySchema.class);
        cs.setPs(ps);

        // The link secret comes from the wallet; the same secret must be used when storing the
        // credential and, by default, when building proofs.
        LinkSceret linkSceret = wallet.getGenerateWalletKey();
        log.info("credential request cs:" + new Gson().toJson(cs));
        log.info("credential request nonce:" + credOfferNonce.getNonce());
        // The offer nonce bytes are bound into the request; the issuer checks them in
        // issuerCreateCredential.
        CredentialResponse response = Holder.credentialRequest(cs, linkSceret, credOfferNonce.getNonce().toByteArray());
        log.info("credential request resp:" + new Gson().toJson(response.getCR()));
        // The full response, including the values proverStoreCredential later reads through getN1,
        // getV and getS, is kept under the nonce in decimal form; only getCR is sent to the
        // issuer.
        wallet.put(CREDENTIAL_REQUEST + credOfferNonce.getNonce(), gson.toJson(response));

        return new CredentialRequestInfo(schemaInfoDid, credentialDefInfo.getCredentialDefId(),
                gson.toJson(response.getCR()), credOfferNonce.getNonce());
    }

    /**
     * Must follow issuance: credentialInfo must carry the partial credential and the nonce of a
     * request this wallet created.
     */
    public String proverStoreCredential(String credId, CredentialInfo credentialInfo, CredentialDefInfo credentialDefInfo,
                                        String revRegId) throws HolderException, CaculateException {

        Gson gson = new Gson();

        LinkSceret linkSceret = wallet.getGenerateWalletKey();

        CredentialSchema cs = new CredentialSchema();
        NonRevocationSchema nonRevocationSchema = gson.fromJson(credentialDefInfo.getNrsStr(), NonRevocationSchema.class);
        cs.setNrs(nonRevocationSchema);
        PrimarySchema primarySchema = gson.fromJson(credentialDefInfo.getPsStr(), PrimarySchema.class);
        cs.setPs(primarySchema);
        PrepareCredential prepareCredential = gson
                .fromJson(credentialInfo.getPrepareCredential(), PrepareCredential.class);

        // Looks up the request stored by proverCreateCredentialReq; if this wallet has no entry
        // for that nonce, response is null and the next call throws NullPointerException.
        CredentialResponse response = gson.fromJson(wallet.get(CREDENTIAL_REQUEST + credentialInfo.getNonce()), CredentialResponse.class);
        log.info("store credential cs:" + new Gson().toJson(cs));
        log.info("store credential prepareCredential:" + new Gson().toJson(prepareCredential));
        Credential c = Holder.storeCredential(linkSceret, cs,
                prepareCredential, response.getN1().toByteArray(), response.getV(), response.getS());
        // The completed credential is serialized into the record, which is then written under the
        // given credId, replacing any earlier record with that key.
        credentialInfo.setCredential(gson.toJson(c));

        wallet.put(CREDENTIALINFO_STORE + credId, gson.toJson(credentialInfo));
        return credentialInfo.getCredId();
    }

    /**
     * 根据过滤器获取证书
     *
     * @param filter 证书过滤器
     *               1、凭证定义 : 证书模板
     */
    public List<CredentialInfo> proverGetCredentials(CredentialFilter filter) {

        Gson gson = new Gson();
        String searchCredDefId = filter.getCredDefId();
        List<CredentialInfo> result = new ArrayList<>();
        // Every stored record is parsed, including issuer-side records written before a credential
        // is filled in.
        List<String> credJson = wallet.getList(CREDENTIALINFO_STORE);
        for (String s : credJson) {
            CredentialInfo info = gson.fromJson(s, CredentialInfo.class);
            // The match is an exact comparison of definition ids; a null filter id matches
            // nothing, and a record with a null definition id throws NullPointerException.
            if (info.getCredDefId().equals(searchCredDefId)) {
                result.add(info);
            }
        }

        return result;

    }

    public CredentialInfo proverGetCredential(String credId) {
        Gson gson = new Gson();
        String s = wallet.get(CREDENTIALINFO_STORE + credId);
        // Gson returns null for a missing entry, so an unknown id gives null rather than an
        // exception.
        return gson.fromJson(s, CredentialInfo.class);
    }

    /**
     * 获取生成零知识证明范围内属性的证明
     */
    public RequestedCredentials proverGetCredentialsForProofReq(ProofRequest proofRequest) {
        Map<String, List<RequestedCredentials.PredicateReferent>> map = new HashMap<>();
        for (ProofRequest.RequestedPredicate requestedPredicate : proofRequest.getRequestedPredicates()) {

            // Credentials from all restriction filters are merged; overlapping filters can add the
            // same credential more than once.
            List<CredentialInfo> credentialInfos = new ArrayList<>();

            List<CredentialFilter> restrictions = requestedPredicate.getRestrictions();
            for (CredentialFilter credentialFilter : restrictions) {
                List<CredentialInfo> infos = proverGetCredentials(credentialFilter);
                credentialInfos.addAll(infos);
            }

            List<RequestedCredentials.PredicateReferent> predicateReferents = new ArrayList<>();
            for (CredentialInfo c : credentialInfos) {
                String value = c.getValuesMap().get(requestedPredicate.getName());
                // Every referent built in one call is tagged with the current time in
                // milliseconds, so several can carry the same tag.
                RequestedCredentials.PredicateReferent predicateReferent = new RequestedCredentials.PredicateReferent(c, String.valueOf(System.currentTimeMillis()));
                // A>=B
                if (value != null && requestedPredicate.getPtype().equals(">=") && new BigInteger(value).compareTo(new BigInteger(requestedPredicate.getPvalue())) >= 0) {
                    predicateReferents.add(predicateReferent);
                } else if (value != null && requestedPredicate.getPtype().equals("<=") && new BigInteger(value).compareTo(new BigInteger(requestedPredicate.getPvalue())) <= 0) {
                    // A<=B
                    predicateReferents.add(predicateReferent);
                } else if (value != null && requestedPredicate.getPtype().equals("==") && value.equals(requestedPredicate.getPvalue())) {
                    // A=B
                    predicateReferents.add(predicateReferent);
                }

            }
            // Results are keyed by attribute name, so two predicates on the same name leave only
            // the later list.
            map.put(requestedPredicate.getName(), predicateReferents);

        }

        return new RequestedCredentials(null, null, map);

    }


    public ProofInfo proverCreateProof(ProofRequest proofRequest, RequestedCredentials requestedCredentials,
                                       LinkSceret linkSecret,
                                       List<SchemaInfo> schemaInfos, List<CredentialDefInfo> definitionInfos,
                                       Map<String, Accumulator> accumulatorMap) throws CaculateException,
            UnsupportedEncodingException,
            HolderException, CredentialException, JpbcException {

        List<CredentialDefInfo> credentialDefInfos = new ArrayList<>();


        // Keeps the first definition for each id and drops later duplicates, so the search order
        // below follows the caller's list.
        for (CredentialDefInfo di : definitionInfos) {
            Boolean need = true;
            for (CredentialDefInfo d2 : credentialDefInfos) {
                if (d2.getCredentialDefId().equals(di.getCredentialDefId())) {
                    need = false;
                }
            }
            if (need) {
                credentialDefInfos.add(di);
            }
        }

        // 获取用户秘密
        LinkSceret userSecret = linkSecret == null ? wallet.getGenerateWalletKey() : linkSecret;
        Gson gson = new Gson();


        Map<String, Accumulator> accumulatorMaps = new HashMap<>();

        List<PrepareProofRequest> pprlist = new ArrayList<>();

        // 遍历预验证请求
        for (ProofRequest.RequestedPredicate requestedPredicate : proofRequest.getRequestedPredicates()) {
            Predicate predicate = new Predicate();
            int attrIndex = -1;
            // 取属性位置
            for (Map.Entry<String, String> entry : requestedCredentials.getRequestedPredicates().get(requestedPredicate.getName()).get(0).getCredInfo().getValuesMap().entrySet()) {
                attrIndex++;
                if (entry.getKey().equals(requestedPredicate.getName())) {
                    break;
                }
            }
            predicate.setJ(attrIndex);

            // Each predicate type maps to a library operator with getPint as the bound; an unknown
            // type leaves the operator unset.
            if (requestedPredicate.getPtype().equals(">=")) {
                predicate.setOp(Operate.GREATER_OR_EQUAL);
                predicate.setZj(requestedPredicate.getPint());
            } else if (requestedPredicate.getPtype().equals("<=")) {
                predicate.setOp(Operate.SMALLER_OR_EQUAL);
                predicate.setZj(requestedPredicate.getPint());
            } else if (requestedPredicate.getPtype().equals("==")) {
                predicate.setOp(Operate.EQUAL);
                predicate.setZj(requestedPredicate.getPint());
            }

            List<Predicate> predicateList = new ArrayList<>();
            predicateList.add(predicate);

            PrepareProofRequest prepareProofRequest = new PrepareProofRequest();
            prepareProofRequest.setPredicates(predicateList);
            Boolean isFind = false;
            // Takes the first definition, in list order, that matches a referent's definition id.
            // If that credential already has a request, identified by credential id, the predicate
            // is added to it; otherwise a new request is built with that definition's schema and
            // accumulator. A predicate with no matching definition adds no request.
            for (CredentialDefInfo c : credentialDefInfos) {
                for (RequestedCredentials.PredicateReferent predicateReferent : requestedCredentials.getRequestedPredicates().get(requestedPredicate.getName())) {
                    if (predicateReferent.getCredInfo().getCredDefId().equals(c.getCredentialDefId())) {
                        String credential = predicateReferent.getCredInfo().getCredential();
                        Credential cc = gson.fromJson(credential, Credential.class);
                        for (PrepareProofRequest p : pprlist) {
                            // 这个证据已经有了
                            if (p.getCredential().getId().compareTo(cc.getId()) == 0) {
                                p.getPredicates().add(predicate);
                                prepareProofRequest = p;
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            // 新证据 添加断言
                            prepareProofRequest.setCredential(cc);
                            CredentialSchema cs = new CredentialSchema();
                            NonRevocationSchema nr = gson.fromJson(c.getNrsStr(), NonRevocationSchema.class);
                            cs.setNrs(nr);
                            PrimarySchema ps = gson.fromJson(c.getPsStr(), PrimarySchema.class);
                            cs.setPs(ps);
                            prepareProofRequest.setSchema(cs);
                            prepareProofRequest.setAccumulator(accumulatorMap.get(c.getCredentialDefId()));
                            // Only the accumulators of definitions actually used are returned in
                            // ProofInfo.
                            accumulatorMaps.put(c.getCredentialDefId(), accumulatorMap.get(c
                                    .getCredentialDefId()));
                            pprlist.add(prepareProofRequest);
                        }
                        isFind = true;
                        break;
                    }

                }

                if (isFind) {
                    break;
                }
            }
        }


        BigInteger nonce = proofRequest.getNonce();
        log.info("prepare proof ppr list:" + new Gson().toJson(pprlist));
        log.info("prepare proof verify did:" + proofRequest.getVerifyDid());
        log.info("prepare proof nonce :" + nonce);
        // The verifier DID and the request's nonce are bound into the proof. verifierVerifyProof
        // checks them against the request it is given, or verification fails.
        Proof proof = Holder.prepareProof(userSecret, pprlist, idStr2BigInteger(proofRequest.getVerifyDid()).toByteArray()
                , nonce.toByteArray());
        log.info("prepare proof resp:" + new Gson().toJson(proof));

        // The proof is returned as JSON together with the request nonce and the accumulators it
        // was built against.
        ProofInfo proofInfo = new ProofInfo();
        proofInfo.setProofJson(gson.toJson(proof));
        proofInfo.setVerifyNonce(nonce);
        proofInfo.setAccumlatorMap(accumulatorMaps);

        return proofInfo;
    }

    /**
     * Uses no wallet state: schemas, definitions and accumulators all come from the arguments, so
     * this method is static.
     */
    public static Boolean verifierVerifyProof(ProofRequest proofRequest, ProofInfo proofInfo,
                                              List<SchemaInfo> restrictSchemas,
                                              List<CredentialDefInfo> restrictCredDefs,
                                              Map<String, Accumulator> accumulatorMap) throws
            UnsupportedEncodingException,
            VerifyException, JpbcException {

        List<CredentialDefInfo> credentialDefInfos = new ArrayList<>();

        // Duplicate definitions and schemas are dropped by id, keeping the first, as the prover
        // does.
        for (CredentialDefInfo di : restrictCredDefs) {
            Boolean need = true;
            for (CredentialDefInfo d2 : credentialDefInfos) {
                if (d2.getCredentialDefId().equals(di.getCredentialDefId())) {
                    need = false;
                }
            }
            if (need) {
                credentialDefInfos.add(di);
            }
        }

        List<SchemaInfo> schemaInfos = new ArrayList<>();


        for (SchemaInfo di : restrictSchemas) {
            Boolean need = true;
            for (SchemaInfo d2 : schemaInfos) {
                if (d2.getCredSchemaId().equals(di.getCredSchemaId())) {
                    need = false;
                }
            }
            if (need) {
                schemaInfos.add(di);
            }
        }
        Gson gson = new Gson();

        Map<BigInteger, VerifyProofRequest> map = new HashMap<>();

        // 遍历断言进行验证
        for (ProofRequest.RequestedPredicate p : proofRequest.getRequestedPredicates()) {
            Boolean isFind = false;
            VerifyProofRequest verifyProofRequest = new VerifyProofRequest();
            for (CredentialDefInfo c : credentialDefInfos) {
                for (CredentialFilter filter : p.getRestrictions()) {
                    // A definition qualifies when its id equals the definition id of any
                    // restriction on the predicate.
                    if (c.getCredentialDefId().equals(filter.getCredDefId())) {
                        CredentialSchema cs = new CredentialSchema();
                        NonRevocationSchema nr = gson.fromJson(c.getNrsStr(), NonRevocationSchema.class);
                        cs.setNrs(nr);

                        PrimarySchema ps = gson.fromJson(c.getPsStr(), PrimarySchema.class);
                        cs.setPs(ps);
                        Predicate predicate = new Predicate();

                        int attrIndex = -1;


                        // The index is the position of the predicate name in the schema's
                        // attribute list, the order used when the definition was created; it must
                        // equal the index the prover took from the credential's values map.
                        // Without a matching schema the index stays -1, and a name not in the list
                        // leaves the last index.
                        for (SchemaInfo s : schemaInfos) {
                            if (s.getCredSchemaId().equals(c.getCredentialSchemaId())) {
                                attrIndex = -1;
                                for (SchemaInfo.SchemaAttr attr : s.getAttrs()) {
                                    attrIndex++;
                                    if (attr.getName().equals(p.getName())) {
                                        break;
                                    }
                                }
                            }
                        }

                        predicate.setJ(attrIndex);
                        if (p.getPtype().equals(">=")) {
                            predicate.setOp(Operate.GREATER_OR_EQUAL);
                            predicate.setZj(p.getPint());
                        } else if (p.getPtype().equals("<=")) {
                            predicate.setOp(Operate.SMALLER_OR_EQUAL);
                            predicate.setZj(p.getPint());
                        } else if (p.getPtype().equals("==")) {
                            predicate.setOp(Operate.EQUAL);
                            predicate.setZj(p.getPint());
                        }

                        List<Predicate> predicateList = new ArrayList<>();
                        predicateList.add(predicate);

                        verifyProofRequest.setSchema(cs);
                        verifyProofRequest.setPredicates(predicateList);
                        verifyProofRequest.setAccumulator(accumulatorMap.get(c.getCredentialDefId()));
                        // The key is the SM3 digest of the schema bytes, read as a hex number, so
                        // predicates on the same definition are collected into one request, much
                        // as the prover collects them by credential.
                        BigInteger ix = new BigInteger(ByteUtil.byte2hex(HashUtil.sM3(cs.toBytes())), 16);

                        // When the key already exists, the new request is discarded and this
                        // predicate is appended to the stored one.
                        if (map.get(ix) != null) {
                            verifyProofRequest = map.get(ix);
                            verifyProofRequest.getPredicates().addAll(predicateList);
                        }

                        map.put(ix, verifyProofRequest);
                        isFind = true;
                        break;
                    }
                }
                // As the prover does, only the first listed definition that matches is required.
                if (isFind) {
                    break;
                }
            }
            // A predicate that no definition satisfies fails verification at once, before the
            // proof is parsed.
            if (!isFind) {
                return false;
            }
        }

        Proof proof = gson.fromJson(proofInfo.getProofJson(), Proof.class);
        log.info("verify proof proof:" + new Gson().toJson(proof));
        log.info("verify proof requires:" + new Gson().toJson(map));
        log.info("verify proof verify id:" + proofRequest.getVerifyDid());
        log.info("verify proof verify nonce:" + proofRequest.getNonce());
        // The nonce is the request's own, so a proof made for an earlier request does not verify.
        return Verifer.verifyProof(proof, map, idStr2BigInteger(proofRequest.getVerifyDid()).toByteArray(),
                proofRequest.getNonce().toByteArray());
    }

    /**
     * Publishes the wallet's view of a registry: the accumulator value, the revoked indexes, and
     * the current counter. An unknown revRegId gives a null response and a NullPointerException on
     * the next line.
     */
    public void updateRevocationState(String revRegId, String ledgerTag) {

        Gson gson = new Gson();
        AccumulatorResp resp = gson.fromJson(wallet.get(ACCUMULATOR + revRegId), AccumulatorResp.class);

        List<Object> objects = new ArrayList<>();
        objects.add(gson.toJson(resp.getAccumulator().getA()));

        List<Integer> revokedIndex = null;
        String revokedJson = wallet.get(RevokeIndexs + revRegId);
        // 已经有撤销记录
        if (revokedJson != null) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            revokedIndex = gson.fromJson(revokedJson, type);
        } else {
            // 首次撤销
            revokedIndex = new ArrayList<>();
        }
        // Like the other ledger requests, this list is positional: accumulator value, revoked
        // indexes, counter, tag.
        objects.add(revokedIndex);
        objects.add(resp.getAccumulator().getCurrent());
        objects.add(ledgerTag);
        ledger.updateRevocReg(objects);
    }


    /**
     * Converts the bytes, read as an unsigned number, to the Base58 alphabet by repeated division,
     * building digits most significant first. Each leading zero byte becomes a leading
     * first-alphabet character. Example: bytes 0x00 0x3A give 58, which yields "21", and the zero
     * byte adds a prefix, giving "121".
     */
    private String encodeWithBase58(byte[] input) {
        String code = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        BigInteger base = BigInteger.valueOf(code.length());
        BigInteger bi = new BigInteger(1, input);
        BigInteger remainder;
        StringBuffer s = new StringBuffer();
        while (bi.compareTo(base) >= 0) {
            remainder = bi.mod(base);
            s.insert(0, code.charAt(remainder.intValue()));
            // Subtracting the remainder before dividing gives the same result as plain integer
            // division.
            bi = bi.subtract(remainder).divide(base);
        }
        s.insert(0, code.charAt(bi.intValue()));
        // The numeric conversion drops leading zero bytes, so they are restored here as leading
        // characters.
        for (int i = 0; i < input.length && input[i] == 0; i++) {
            s.insert(0, code.charAt(0));
        }
        return s.toString();
    }

    /**
     * Convert a UUID to an array of bytes
     */
    private byte[] uuidToBytes(UUID uuid) {
        // The first eight buffer bytes hold the most significant half of the UUID, highest byte
        // first.
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        byte[] buffer = new byte[16];

        for (int i = 0; i < 8; i++) {
            buffer[i] = (byte) (msb >>> 8 * (7 - i));
        }
        for (int i = 8; i < 16; i++) {
            buffer[i] = (byte) (lsb >>> 8 * (7 - i));
        }
        return buffer;
    }

    /**
     * The string's UTF-8 bytes become hex and are parsed as one positive number. Example: "ab" is
     * bytes 0x61 0x62, hex "6162", value 24930. When the first byte is below 0x80, as for ASCII
     * ids, the callers' toByteArray gives back the original bytes.
     */
    private static BigInteger idStr2BigInteger(String idStr) throws UnsupportedEncodingException {
        String hex = ByteUtil.byte2hex(idStr.getBytes(ID_TRANS_ENCODE));
        return new BigInteger(hex, 16);
    }
}
