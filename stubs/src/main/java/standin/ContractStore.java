package standin;

import com.lanrotia.did_lib.pojo.mw.AccumResp;
import com.lanrotia.did_lib.pojo.mw.ContractReq;
import com.lanrotia.did_lib.pojo.mw.DefResp;
import com.pelnerel.bropdid.ledger.Ledger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's contract chain: the definition/accumulator registry and the DID
 * registry map an id to an item's address ("0"), and dumpData on an address gives the item. Its
 * Ledger is how an issuer publishes definitions and revocation registries to it.
 */
public class ContractStore {
    /** The registry addresses the library calls (MwHandler). */
    public static final String DEF_REGISTRY = "3a080579e1b8cae8490b75b52cf322a492fc5ba0";
    public static final String DID_REGISTRY = "116972545808793d5bc9d05a40c77ce68c1bbc5c";

    private final Map<String, Object> items = new ConcurrentHashMap<>();
    private final Map<String, String> definitions = new ConcurrentHashMap<>();
    private final Map<String, String> accumulators = new ConcurrentHashMap<>();
    private final Map<String, String> dids = new ConcurrentHashMap<>();

    /** Stores an item at a new address. */
    public String put(Object item) {
        String address = UUID.randomUUID().toString().replace("-", "") + "00000000";
        items.put(address, item);
        return address;
    }

    public void putDid(String did, Object didResp) {
        dids.put(did, put(didResp));
    }

    /** Answers a contract call; null when the function, registry or item is unknown. */
    public Object call(ContractReq req) {
        String id = req.getParams() != null && req.getParams().length > 0 ? String.valueOf(req.getParams()[0]) : null;
        switch (req.getFunctionName()) {
            case "getDefinitionById":
                return registry(DEF_REGISTRY, req, definitions.get(id));
            case "getAccumulatorById":
                return registry(DEF_REGISTRY, req, accumulators.get(id));
            case "getAddressById":
                return registry(DID_REGISTRY, req, dids.get(id));
            case "dumpData":
                return items.get(req.getContractAddress());
            default:
                return null;
        }
    }

    private static Object registry(String registry, ContractReq req, String address) {
        if (!registry.equals(req.getContractAddress()) || address == null) {
            return null;
        }
        return Collections.singletonMap("0", address);
    }

    /** What Anoncreds hands its Ledger, in the order it builds those lists. */
    public Ledger ledger() {
        return new Ledger() {
            @Override
            public void createCredentialDef(List<Object> request) {
                DefResp def = new DefResp();
                def.setId((String) request.get(0));
                def.setPrimarySchema((String) request.get(1));
                def.setNonRevocationSchema((String) request.get(2));
                def.setSignatureType((String) request.get(3));
                def.setCredDefTag((String) request.get(4));
                def.setSchema((String) request.get(5));
                def.setIssuer((String) request.get(6));
                definitions.put(def.getId(), put(def));
            }

            @Override
            public void createRevocReg(List<Object> request) {
                AccumResp accum = new AccumResp();
                accum.setIda((String) request.get(0));
                accum.setSize((Integer) request.get(1));
                accum.setGls((String) request.get(2));
                accum.setA((String) request.get(3));
                accum.setCurrent((Integer) request.get(4));
                accum.setDefinition((String) request.get(5));
                accum.setInvalids(new ArrayList<>());
                accumulators.put(accum.getIda(), put(accum));
            }

            /** The ledger tag names the registry: A, the revoked indexes and current change. */
            @Override
            @SuppressWarnings("unchecked")
            public void updateRevocReg(List<Object> request) {
                AccumResp accum = (AccumResp) items.get(accumulators.get(request.get(3)));
                accum.setA((String) request.get(0));
                accum.setInvalids((List<Integer>) request.get(1));
                accum.setCurrent((Integer) request.get(2));
            }
        };
    }
}
