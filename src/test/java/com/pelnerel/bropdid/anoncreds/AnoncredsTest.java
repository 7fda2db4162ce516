/*
 * Runs issuance, storage, proof and verification end to end on the SDK's wallet, with a fresh
 * definition and revocation registry before each test. issue stores a credential for the prover;
 * request, prove and verify build a one-predicate request, answer it and check the answer. Prover
 * and verifier both read the accumulators map, so it must be refreshed after each issue or
 * revocation.
 */
package com.pelnerel.bropdid.anoncreds;

import com.google.gson.Gson;
import com.lanrotia.did_lib.InitApp;
import com.lanrotia.did_lib.service.SdkWrap;
import com.lanrotia.idemix.model.Accumulator;
import com.lanrotia.idemix.exception.IssuerException;
import com.lanrotia.idemix.model.AccumulatorResp;
import com.lanrotia.idemix.model.CredentialRequest;
import com.lanrotia.idemix.model.PredicateProof;
import com.lanrotia.idemix.model.Proof;
import com.pelnerel.bropdid.wallet.Wallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnoncredsTest {
    private Wallet wallet;
    private Anoncreds anoncreds;
    private SchemaInfo schema;
    private CredentialDefInfo def;
    private String revRegId;
    /**
     * One accumulator per credential definition id. issue overwrites it with the one from the
     * latest revocation delta, so only the newest state is checked.
     */
    private Map<String, Accumulator> accumulators = new HashMap<>();

    @Before
    public void issuerPublishes() throws Exception {
        InitApp.initSdk(RuntimeEnvironment.getApplication());
        wallet = SdkWrap.getInstance().getWallet();
        wallet.createWallet("wallet-1", "0123456789abcdef0123456789abcdef");
        anoncreds = SdkWrap.getInstance().getAnoncreds();
        // Four attributes in the order name, age, level, city; issue supplies its values in that
        // same order.
        schema = new SchemaInfo("Licence", "schema-1", "any", "1.0", "did:brop:issuer", Arrays.asList(
                new SchemaInfo.SchemaAttr("name", "", ""), new SchemaInfo.SchemaAttr("age", "", ""),
                new SchemaInfo.SchemaAttr("level", "", ""), new SchemaInfo.SchemaAttr("city", "", "")));
        IssuerCreateAndStoreCredentialDefResult defResult = anoncreds.issuerCreateAndStoreCredentialDef(
                "did:brop:issuer", schema, null, "CL", false, true);
        def = defResult.getCredentialDefInfo();
        IssuerCreateAndStoreRevocRegResult reg = anoncreds.issuerCreateAndStoreRevocReg("did:brop:issuer", "CL_ACCUM",
                null, def.getCredentialDefId(), null, new RevocRegConfig("ISSUANCE_ON_DEMAND", 10L));
        // The registry id is kept for issuing, storing and the wallet lookup of the accumulator
        // after revocation.
        revRegId = reg.getRevRegid();
        wallet.generateWalletKey();
    }

    private CredentialInfo issue(String name, int age) throws Exception {
        CredentialOffer offer = anoncreds.issuerCreateCredentialOffer(def.getCredentialDefId());
        CredentialRequestInfo request = anoncreds.proverCreateCredentialReq("did:brop:prover", offer, def);
        // LinkedHashMap keeps insertion order, so the string values line up entry by entry with
        // the numeric values list.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("age", String.valueOf(age));
        map.put("level", "3");
        map.put("city", "7");
        // The name becomes the unsigned integer of its platform-default bytes; age, level and city
        // are their numbers as given.
        List<BigInteger> values = Arrays.asList(new BigInteger(1, name.getBytes()), BigInteger.valueOf(age),
                BigInteger.valueOf(3), BigInteger.valueOf(7));
        IssuerCreateCredentialResult result = anoncreds.issuerCreateCredential(offer, request, values, map, revRegId);
        accumulators.put(def.getCredentialDefId(),
                new Gson().fromJson(result.getRevocRegDeltaJson(), AccumulatorResp.class).getAccumulator());
        CredentialInfo info = result.getCredentialInfo();
        anoncreds.proverStoreCredential(info.getCredId(), info, def, revRegId);
        return info;
    }

    private ProofRequest request(String verifier, BigInteger nonce, String ptype, String attr, String value) {
        ProofRequest.RequestedPredicate predicate = new ProofRequest.RequestedPredicate(attr, ptype, value,
                Collections.singletonList(new CredentialFilter(null, null, null, null, def.getCredentialDefId())));
        // pint carries the comparison value as a number; value must be a decimal integer, or new
        // BigInteger throws NumberFormatException.
        predicate.setPint(new BigInteger(value));
        return new ProofRequest(nonce, verifier, "Verifier", Collections.singletonList(predicate));
    }

    private boolean verify(ProofRequest request, ProofInfo proof) throws Exception {
        return Anoncreds.verifierVerifyProof(request, proof, Collections.singletonList(schema),
                Collections.singletonList(def), accumulators);
    }

    private ProofInfo prove(ProofRequest request) throws Exception {
        // Credentials are looked up by the request's predicates and restrictions before the proof
        // is made.
        RequestedCredentials found = anoncreds.proverGetCredentialsForProofReq(request);
        return anoncreds.proverCreateProof(request, found, null, Collections.singletonList(schema),
                Collections.singletonList(def), accumulators);
    }

    @Test
    public void issuedCredentialProvesAndVerifies() throws Exception {
        CredentialInfo info = issue("alice", 30);
        // The stored credential keeps its string value map, so age reads back as "30".
        assertEquals("30", anoncreds.proverGetCredential(info.getCredId()).getValuesMap().get("age"));
        ProofRequest request = request("did:brop:verifier", BigInteger.valueOf(123456789), "==", "age", "30");
        // Exactly one stored credential matches the age predicate under this definition.
        assertEquals(1, anoncreds.proverGetCredentialsForProofReq(request).getRequestedPredicates().get("age").size());
        ProofInfo proof = prove(request);
        assertTrue(verify(request, proof));

        // For age 30, both >= 18 and <= 65 hold, so each range proof must verify.
        ProofRequest atLeast = request("did:brop:verifier", BigInteger.valueOf(5), ">=", "age", "18");
        assertTrue(verify(atLeast, prove(atLeast)));
        ProofRequest atMost = request("did:brop:verifier", BigInteger.valueOf(6), "<=", "age", "65");
        assertTrue(verify(atMost, prove(atMost)));

        // The level predicate comes from a request built only to make it, so its null verifier and
        // nonce are never used. Both predicates go into one request with nonce 7.
        ProofRequest both = new ProofRequest(BigInteger.valueOf(7), "did:brop:verifier", "Verifier", Arrays.asList(
                atLeast.getRequestedPredicates().get(0), request(null, null, ">=", "level", "2").getRequestedPredicates().get(0)));
        ProofInfo proof2 = prove(both);
        assertTrue(verify(both, proof2));
        // the two range proofs draw their own randoms: a shared one would make the difference of
        // their responses a multiple of c
        Proof p = new Gson().fromJson(proof2.getProofJson(), Proof.class);
        // Takes the predicate proofs of the first credential proof; the first two are compared by
        // their index-0 responses, modulo the challenge c.
        List<PredicateProof> ranges = p.getIps().get(0).getPp().getPredicateProof();
        assertNotEquals(BigInteger.ZERO, ranges.get(0).getRisByIndex(0).subtract(ranges.get(1).getRisByIndex(0)).mod(p.getC()));
    }

    @Test
    public void predicateListingTwoDefinitionsVerifiesWithTheOneHeld() throws Exception {
        issue("alice", 30);
        // A second definition under the same schema, for which the prover holds no credential.
        CredentialDefInfo other = anoncreds.issuerCreateAndStoreCredentialDef("did:brop:issuer", schema, null, "CL",
                false, true).getCredentialDefInfo();
        ProofRequest request = request("did:brop:verifier", BigInteger.valueOf(8), "==", "age", "30");
        // The predicate accepts either definition, and prover and verifier both get both
        // definitions. The proof must still verify with only the credential under def.
        request.getRequestedPredicates().get(0).setRestrictions(Arrays.asList(
                new CredentialFilter(null, null, null, null, def.getCredentialDefId()),
                new CredentialFilter(null, null, null, null, other.getCredentialDefId())));
        ProofInfo proof = anoncreds.proverCreateProof(request, anoncreds.proverGetCredentialsForProofReq(request), null,
                Collections.singletonList(schema), Arrays.asList(def, other), accumulators);
        assertTrue(Anoncreds.verifierVerifyProof(request, proof, Collections.singletonList(schema),
                Arrays.asList(def, other), accumulators));
    }

    @Test
    public void proofFailsForAnotherValueNonceOrVerifier() throws Exception {
        issue("alice", 30);
        ProofRequest request = request("did:brop:verifier", BigInteger.valueOf(123456789), "==", "age", "30");
        ProofInfo proof = prove(request);

        // Checking against a request for 31 fails even though the proof itself is unchanged.
        assertFalse(verify(request("did:brop:verifier", BigInteger.valueOf(123456789), "==", "age", "31"), proof));
        ProofInfo tampered = new Gson().fromJson(new Gson().toJson(proof), ProofInfo.class);
        tampered.setProofJson(proof.getProofJson().replace("{\"type\":\"REVEAL\",\"value\":30}", "{\"type\":\"REVEAL\",\"value\":31}"));
        // Confirms the replace matched; an unchanged text would make the next check repeat the one
        // above.
        assertNotEquals(proof.getProofJson(), tampered.getProofJson());
        assertFalse(verify(request("did:brop:verifier", BigInteger.valueOf(123456789), "==", "age", "31"), tampered));
        // the proof, with its own nonce, does not answer a later request
        assertFalse(verify(request("did:brop:verifier", BigInteger.valueOf(987654321), "==", "age", "30"), proof));
        // Only the verifier DID differs here; the nonce, value and predicate are as proved.
        assertFalse(verify(request("did:brop:other", BigInteger.valueOf(123456789), "==", "age", "30"), proof));
        // nor does a proof over no credential, as made when the prover is given no definition
        ProofInfo none = anoncreds.proverCreateProof(request, anoncreds.proverGetCredentialsForProofReq(request), null,
                Collections.singletonList(schema), Collections.emptyList(), accumulators);
        assertFalse(verify(request, none));
    }

    @Test(expected = IssuerException.class)
    public void tamperedCredentialRequestIsRefused() throws Exception {
        // The offer and request are made as in issue, but the request's U value is raised by one
        // before it reaches the issuer.
        CredentialOffer offer = anoncreds.issuerCreateCredentialOffer(def.getCredentialDefId());
        CredentialRequestInfo request = anoncreds.proverCreateCredentialReq("did:brop:prover", offer, def);
        CredentialRequest cr = new Gson().fromJson(request.getCredReqMetadata(), CredentialRequest.class);
        cr.setU(cr.getU().add(BigInteger.ONE));
        request.setCredReqMetadata(new Gson().toJson(cr));
        // The test passes only if this call throws IssuerException; the four values and the empty
        // map only fill the call.
        anoncreds.issuerCreateCredential(offer, request, Arrays.asList(BigInteger.ONE, BigInteger.TEN,
                BigInteger.ONE, BigInteger.ONE), new LinkedHashMap<>(), revRegId);
    }

    @Test
    public void revokedCredentialNoLongerProves() throws Exception {
        CredentialInfo alice = issue("alice", 30);
        // Bob's credential is issued after Alice's, so the map now holds the accumulator from
        // Bob's issue.
        issue("bob", 40);
        anoncreds.issuerRevokeCredential(alice.getCredId());
        // Revoking does not touch the test's map, so the accumulator is reloaded from the wallet
        // entry under ACCUMULATOR plus the registry id. Without this reload, proofs would be
        // checked against the pre-revocation accumulator.
        accumulators.put(def.getCredentialDefId(), new Gson().fromJson(wallet.get(Anoncreds.ACCUMULATOR + revRegId),
                AccumulatorResp.class).getAccumulator());

        ProofRequest forAlice = request("did:brop:verifier", BigInteger.valueOf(11), "==", "age", "30");
        // Alice's credential, matched by age 30, must no longer verify, while Bob's, matched by
        // age 40, still does.
        assertFalse(verify(forAlice, prove(forAlice)));
        ProofRequest forBob = request("did:brop:verifier", BigInteger.valueOf(12), "==", "age", "40");
        assertTrue(verify(forBob, prove(forBob)));
    }
}
