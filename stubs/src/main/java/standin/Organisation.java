/*
 * Acts as issuer and verifier over the agency, with its own in-memory wallet. The constructor
 * creates a DID, joins the agency and publishes its DID document, a schema, a credential
 * definition and a revocation registry through the store's ledger. Issuing takes three steps in
 * order: offer keeps an Issue under the offer nonce, forward attaches the device's
 * CredentialRequest only when the same device sent it, and issue runs only after that. issue
 * encodes the values in ATTRS order, updates the revocation state and removes the entry.
 * requestProof keeps each request under its nonce, and forward checks incoming proofs against it
 * and the accumulator stored in the wallet, recording one verdict per proof. send works only for
 * DIDs that invite has recorded.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrotia.did_lib.pojo.bo.Biz;
import com.lanrotia.did_lib.pojo.bo.InviteInfo;
import com.lanrotia.did_lib.pojo.bo.InviteRcvNotice;
import com.lanrotia.did_lib.pojo.bo.InvitedNotice;
import com.lanrotia.did_lib.pojo.bo.ProofForMq;
import com.lanrotia.did_lib.pojo.mw.DidResp;
import com.lanrotia.did_lib.pojo.mw.SchemaResp;
import com.lanrotia.idemix.model.AccumulatorResp;
import com.pelnerel.bropdid.anoncreds.Anoncreds;
import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.CredentialFilter;
import com.pelnerel.bropdid.anoncreds.CredentialInfo;
import com.pelnerel.bropdid.anoncreds.CredentialOffer;
import com.pelnerel.bropdid.anoncreds.CredentialRequestInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.RevocRegConfig;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.CreateAndStoreMyDidResult;
import com.pelnerel.bropdid.did.Did;
import com.pelnerel.bropdid.wallet.Wallet;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for an organisation (issuer and verifier), a party of the agency like a device. At
 * start it publishes its DID document, a schema, a credential definition and a revocation
 * registry to the contract store; then it offers and issues credentials to connected devices,
 * sends proof requests and verifies the proofs it receives, all with the project's Anoncreds.
 */
public class Organisation implements Agency.Party {
    public static final String NAME = "Example Licensing Office";
    public static final List<String> ATTRS = Arrays.asList("name", "age", "gender", "level");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Wallet wallet = new MemoryWallet();
    private final Crypto crypto = Crypto.createCrypto(wallet);
    private final Anoncreds anoncreds;
    private final Agency agency;
    private final Agency.Anon anon;
    private final SchemaInfo schema;
    private final CredentialDefInfo def;
    private final String revRegId;

    /** Connected devices: anonymous DID to its key. */
    private final Map<String, String> connections = new ConcurrentHashMap<>();
    private final Map<String, Issue> issues = new ConcurrentHashMap<>();
    private final Map<BigInteger, ProofRequest> requests = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> verdicts = Collections.synchronizedList(new ArrayList<>());

    private static class Issue {
        String device;
        CredentialOffer offer;
        LinkedHashMap<String, String> values;
        volatile CredentialRequestInfo request;
    }

    public Organisation(Agency agency, ContractStore store) throws Exception {
        this.agency = agency;
        anoncreds = Anoncreds.createAnoncreds(wallet, store.ledger());
        CreateAndStoreMyDidResult me = Did.createDid(wallet).createAndStoreMyDid(null);
        anon = agency.newAnon(this, me.getDid(), me.getVerkey());
        store.putDid(anon.did, didResp());

        SchemaResp schemaResp = new SchemaResp();
        schemaResp.setId("schema-driving-licence");
        schemaResp.setName("Driving licence");
        schemaResp.setSubName("licence");
        schemaResp.setVersion("1.0");
        schemaResp.setCreator(anon.did);
        schemaResp.setAttrNames(gson.toJson(ATTRS));
        schemaResp.setAttrCHN(gson.toJson(Arrays.asList("姓名", "年龄", "性别", "等级")));
        schemaResp.setDescription(gson.toJson(Collections.singletonList("A driving licence")));
        schema = schemaResp.toBean();
        schema.setAdress(store.put(schemaResp));
        // IssuerInitModel (the mock switch) holds ready-made safe primes: one attribute per ATTRS.
        def = anoncreds.issuerCreateAndStoreCredentialDef(anon.did, schema, null, "CL", false, true).getCredentialDefInfo();
        revRegId = anoncreds.issuerCreateAndStoreRevocReg(anon.did, "CL_ACCUM", null, def.getCredentialDefId(),
                def.getCredentialDefId(), new RevocRegConfig("ISSUANCE_ON_DEMAND", 100L)).getRevRegid();
    }

    private DidResp didResp() {
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("id", anon.did);
        doc.put("name", NAME);
        doc.put("authentication", Arrays.asList(key(anon.did + "#keys-1", anon.vk), key(anon.pairDid + "#keys-2", anon.pairVk)));
        doc.put("service", Arrays.asList(service(anon.did + "#agent", agency.endpoint())));
        DidResp resp = new DidResp();
        resp.setDid(anon.did);
        resp.setDidDoc(gson.toJson(doc));
        resp.setRole("organisation");
        return resp;
    }

    private static Map<String, String> key(String id, String hex) {
        Map<String, String> key = new LinkedHashMap<>();
        key.put("id", id);
        key.put("type", "SM2");
        key.put("publicKeyHex", hex);
        return key;
    }

    private static Map<String, String> service(String id, String endpoint) {
        Map<String, String> service = new LinkedHashMap<>();
        service.put("id", id);
        service.put("type", "agency");
        service.put("serviceEndpoint", endpoint);
        return service;
    }

    /** The invite JSON a device connects with, its DID and what it issues. */
    public Map<String, Object> info() {
        InviteInfo invite = new InviteInfo();
        invite.setDid(anon.did);
        invite.setVk(anon.vk);
        invite.setPairDid(anon.pairDid);
        invite.setPairVk(anon.pairVk);
        invite.setEndpoint(agency.endpoint());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("invite", invite);
        info.put("did", anon.did);
        info.put("name", NAME);
        info.put("credDefId", def.getCredentialDefId());
        info.put("schemaId", schema.getCredSchemaId());
        info.put("attrs", ATTRS);
        return info;
    }

    /** A credential value as a number: digits as they are, other text as its UTF-8 bytes. */
    static BigInteger encode(String value) {
        return value.matches("\\d+") ? new BigInteger(value) : new BigInteger(1, value.getBytes(StandardCharsets.UTF_8));
    }

    private void send(String deviceDid, String type, Object detail) throws Exception {
        String deviceVk = connections.get(deviceDid);
        if (deviceVk == null) {
            throw new IllegalArgumentException("no connection with " + deviceDid);
        }
        Biz biz = new Biz().setCode("SUCCESS").setType(type).setDetail(crypto.authCrypt(anon.vk, deviceVk, gson.toJson(detail)));
        agency.forward(anon, deviceDid, gson.toJson(biz));
    }

    /** Offers a credential with these values; gives the offer's nonce, which the app keeps. */
    public String offer(String deviceDid, Map<String, String> values) throws Exception {
        Issue issue = new Issue();
        issue.device = deviceDid;
        issue.values = new LinkedHashMap<>();
        for (String attr : ATTRS) {
            if (!values.containsKey(attr)) {
                throw new IllegalArgumentException("missing value of " + attr);
            }
            issue.values.put(attr, values.get(attr));
        }
        issue.offer = anoncreds.issuerCreateCredentialOffer(def.getCredentialDefId());
        issues.put(issue.offer.getNonce().toString(), issue);
        send(deviceDid, "CredentialOffer", issue.offer);
        return issue.offer.getNonce().toString();
    }

    /** Issues the credential for the offer with this nonce, once its request has come. */
    public synchronized boolean issue(String nonce) throws Exception {
        Issue issue = issues.get(nonce);
        if (issue == null || issue.request == null) {
            return false;
        }
        List<BigInteger> values = new ArrayList<>();
        issue.values.values().forEach(v -> values.add(encode(v)));
        CredentialInfo info = anoncreds.issuerCreateCredential(issue.offer, issue.request,
                values, issue.values, revRegId).getCredentialInfo();
        anoncreds.updateRevocationState(revRegId, revRegId);
        issues.remove(nonce);
        send(issue.device, "Credential", info);
        return true;
    }

    /** Asks a device to prove that attr ptype value (ptype "==", ">=" or "<="). */
    public ProofRequest requestProof(String deviceDid, String attr, String ptype, String value) throws Exception {
        ProofRequest.RequestedPredicate predicate = new ProofRequest.RequestedPredicate(attr, ptype, value,
                Collections.singletonList(new CredentialFilter(schema.getCredSchemaId(), null, null, anon.did, def.getCredentialDefId())));
        predicate.setPint(encode(value));
        ProofRequest request = new ProofRequest(new BigInteger(64, new SecureRandom()), anon.did, NAME,
                Collections.singletonList(predicate));
        requests.put(request.getNonce(), request);
        send(deviceDid, "ProofRequest", request);
        return request;
    }

    public List<Map<String, Object>> verdicts() {
        return new ArrayList<>(verdicts);
    }

    @Override
    public void invite(Agency.Anon recipient, InviteRcvNotice notice) {
        connections.put(notice.getInviteFromDid(), notice.getInviteFromVk());
        agency.answer(notice.getInviteFromDid(), anon);
    }

    @Override
    public void invited(Agency.Anon inviter, InvitedNotice notice) {
    }

    @Override
    public void forward(Agency.Anon recipient, Agency.Anon sender, String bizJson) {
        try {
            Biz biz = gson.fromJson(bizJson, Biz.class);
            String detail = crypto.authDecrypt(connections.get(sender.did), anon.vk, biz.getDetail());
            if ("CredentialRequest".equals(biz.getType())) {
                CredentialRequestInfo request = gson.fromJson(detail, CredentialRequestInfo.class);
                Issue issue = issues.get(request.getNonce().toString());
                if (issue != null && issue.device.equals(sender.did)) {
                    issue.request = request;
                }
            } else if ("Proof".equals(biz.getType())) {
                verify(gson.fromJson(detail, ProofForMq.class));
            }
        } catch (Exception e) {
            System.err.println("organisation: dropped a message: " + e);
        }
    }

    /** Verifies a proof against the request it answers and this registry's current state. */
    private void verify(ProofForMq proof) throws Exception {
        ProofRequest request = requests.get(proof.getProofInfo().getVerifyNonce());
        boolean valid = false;
        if (request != null) {
            AccumulatorResp accumulator = gson.fromJson(wallet.get(Anoncreds.ACCUMULATOR + revRegId), AccumulatorResp.class);
            valid = Anoncreds.verifierVerifyProof(request, proof.getProofInfo(), Collections.singletonList(schema),
                    Collections.singletonList(def), Collections.singletonMap(def.getCredentialDefId(), accumulator.getAccumulator()));
        }
        Map<String, Object> verdict = new LinkedHashMap<>();
        verdict.put("nonce", proof.getProofInfo().getVerifyNonce());
        verdict.put("valid", valid);
        verdicts.add(verdict);
    }
}
