/*
 * Fetches credential definitions, schemas, accumulators and DID documents from contracts by
 * posting ContractReq JSON to one contract endpoint, then hands the results to a MyCallback on the
 * Android main thread. Most lookups take two hops: a call on a management contract answers with a
 * map whose "0" entry is the record's contract address, and a "dumpData" call on that address
 * returns the record. A definition record also names its schema's address, which a third dumpData
 * call reads. Each chain reuses and rewrites one ContractReq between hops, and each result holder
 * is filled partly on io threads and finished in a zip or onNext step. The testRx methods post
 * fixed phone bodies to the SMS and registration endpoints and only log the replies.
 */
package com.lanrotia.did_lib.service;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.keenoor.toolkit.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.orhanobut.logger.Logger;
import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.lanrotia.did_lib.constants.MwConst;
import com.lanrotia.did_lib.constants.UrlConst;
import com.lanrotia.did_lib.pojo.MyCallback;
import com.lanrotia.did_lib.pojo.bo.Proof2Part;
import com.lanrotia.did_lib.pojo.bo.Proof3List;
import com.lanrotia.did_lib.pojo.bo.Proof3Part;
import com.lanrotia.did_lib.pojo.mw.AccumResp;
import com.lanrotia.did_lib.pojo.mw.ContractReq;
import com.lanrotia.did_lib.pojo.mw.DefResp;
import com.lanrotia.did_lib.pojo.mw.DidResp;
import com.lanrotia.did_lib.pojo.mw.SchemaResp;
import com.lanrotia.did_lib.utils.okgo.AgcResponse;
import com.lanrotia.did_lib.utils.okgo.ApiObserver;
import com.lanrotia.did_lib.utils.okgo.JsonConvert;
import com.lanrotia.idemix.model.Accumulator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the singleton reference; each method builds its own requests and result
 * holders, so separate calls share no data.
 */
public class MwHandler {

    /**
     * Volatile, so a thread that reads a non-null value after the unlocked check sees a fully
     * constructed object.
     */
    private static volatile MwHandler instance;

    private MwHandler() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static MwHandler getInstance() {
        if (instance == null) {
            synchronized (MwHandler.class) {
                if (instance == null) {
                    instance = new MwHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the definition-to-schema chain and the accumulator chain concurrently, joins them with
     * zip, and calls cb.onSuccess once with the filled Proof3Part.
     */
    public void reqProof3Part(String defId, String accumId, MyCallback<Proof3Part> cb) {
        // Shared by both stages: the credential definition is set on an io thread inside
        // defObservable, and the schema and accumulator are set later in the zip function.
        Proof3Part proof3Part = new Proof3Part();

        final ContractReq defReq = new ContractReq();
        defReq.setFunctionName("getDefinitionById");
        defReq.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
        defReq.setParams(new Object[]{defId});

        // The accumulator id is resolved through the same definition management address that the
        // definition lookup uses.
        final ContractReq accumReq = new ContractReq();
        accumReq.setFunctionName("getAccumulatorById");
        accumReq.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
        accumReq.setParams(new Object[]{accumId});

        // Nothing is sent until the zip below subscribes; subscribeOn(io) lets this chain run
        // alongside defObservable instead of after it.
        Observable<AgcResponse<AccumResp>> accumObservable = OkGo.<AgcResponse<Map<String, String>>>post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(accumReq))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // The management contract answers with a map, and its "0" entry is the address
                    // of the contract that holds the accumulator data.
                    String addr = response.getResult().get("0");
                    // The same request object is rewritten for the second hop; the first body was
                    // already serialized by GsonUtil.toJson, so this change does not alter it.
                    accumReq.setContractAddress(addr);
                    accumReq.setFunctionName("dumpData");
                    accumReq.setParams(new Object[]{});
                    // This inner request has no subscribeOn of its own, so it is subscribed on the
                    // io thread that delivered the first reply.
                    return OkGo.<AgcResponse<AccumResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(accumReq))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<AccumResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                });

        // Three hops: definition id to definition address, address to definition data, then the
        // definition's schema address to schema data.
        Observable<AgcResponse<SchemaResp>> defObservable = OkGo.<AgcResponse<Map<String, String>>>
                post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(defReq))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    String addr = response.getResult().get("0");
                    defReq.setContractAddress(addr);
                    defReq.setFunctionName("dumpData");
                    defReq.setParams(new Object[]{});
                    return OkGo.<AgcResponse<DefResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(defReq))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<DefResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                })
                .flatMap(response -> {
                    DefResp defResp = response.getResult();
                    // Set here so it exists before the zip function reads it; the zip runs only
                    // after this chain emits its schema, which happens after this line.
                    proof3Part.setCredentialDef(defResp.toBean());
                    // The definition's getSchema value is the schema contract's address, reused as
                    // the target of the third dumpData call.
                    defReq.setContractAddress(defResp.getSchema());
                    defReq.setFunctionName("dumpData");
                    defReq.setParams(new Object[]{});
                    return OkGo.<AgcResponse<SchemaResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(defReq))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<SchemaResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                });
        // Zip waits for one reply from each chain; an error in either ends the stream with an
        // error, and cb.onSuccess is not reached.
        Observable.zip(defObservable, accumObservable, (defResp, accumResp) -> {
            SchemaResp schema = defResp.getResult();
            // Links the definition to its schema through the id in the schema's own record.
            proof3Part.getCredentialDef().setCredentialSchemaId(schema.getId());
            proof3Part.setSchema(schema.toBean());
            proof3Part.setAccumulator(accumResp.getResult().toBean());
            return proof3Part;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Proof3Part>() {
            @Override
            public void onNext(Proof3Part data) {
                Logger.d("onNext: " + data);
                cb.onSuccess(data);
            }
        });
    }

    /**
     * Batch form of reqProof3Part: one definition-to-schema chain per entry of defIds and one
     * accumulator chain per entry of revIds, all started together, then combined into one
     * Proof3List in defIds order.
     */
    public void reqProof3List(List<String> defIds, List<String> revIds, MyCallback<Proof3List> cb) {
        Logger.i("reqProof3List--> defIds: %s, revIds: %s", defIds, revIds);

        // The list of credential definitions is filled from inside the concurrent chains, so it
        // must exist, one slot per definition id, before any request starts.
        Proof3List proof3List = new Proof3List();
        // Lists.newArrayList over an array of n nulls yields an ArrayList of size n, which
        // set(index) needs; with defIds of size 2 the list starts as [null, null], while an empty
        // list would throw IndexOutOfBoundsException on set.
        proof3List.setCredentialDefs(Lists.newArrayList(new CredentialDefInfo[defIds.size()]));

        // One request per definition id, kept in defIds order so the position in defReqs equals
        // the position in defIds.
        List<ContractReq> defReqs = Lists.newArrayList();
        for (String defId : defIds) {
            ContractReq req = new ContractReq();
            req.setFunctionName("getDefinitionById");
            req.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
            req.setParams(new Object[]{defId});
            defReqs.add(req);
        }

        // Kept in revIds order; the final step pairs these results with defIds by position.
        List<ContractReq> accumReqs = Lists.newArrayList();
        for (String revId : revIds) {
            ContractReq req = new ContractReq();
            req.setFunctionName("getAccumulatorById");
            req.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
            req.setParams(new Object[]{revId});
            accumReqs.add(req);
        }

        List<Observable<AgcResponse<SchemaResp>>> defObservables = Lists.newArrayList();
        for (ContractReq defReq : defReqs) {
            // Read before the add below, so the first request gets 0 and the second gets 1,
            // matching its position in defIds.
            final int index = defObservables.size();
            Observable<AgcResponse<SchemaResp>> observable = OkGo.<AgcResponse<Map<String, String>>>
                    post(UrlConst.REGISTER_CONTRACT)
                    .upJson(GsonUtil.toJson(defReq))
                    .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                    }))
                    .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> {
                        String addr = response.getResult().get("0");
                        // Each closure captures and rewrites only its own loop request, so
                        // concurrent chains do not overwrite one another's targets.
                        defReq.setContractAddress(addr);
                        defReq.setFunctionName("dumpData");
                        defReq.setParams(new Object[]{});
                        return OkGo.<AgcResponse<DefResp>>post(UrlConst.REGISTER_CONTRACT)
                                .upJson(GsonUtil.toJson(defReq))
                                .converter(new JsonConvert<>(new TypeToken<AgcResponse<DefResp>>() {
                                }))
                                .adapt(new ObservableBody<>());
                    })
                    .flatMap(response -> {
                        DefResp defResp = response.getResult();
                        // Set in its request's slot, whatever order the io threads answer in.
                        proof3List.getCredentialDefs().set(index, defResp.toBean());
                        // The definition's schema address drives the third hop, as in
                        // reqProof3Part.
                        defReq.setContractAddress(defResp.getSchema());
                        defReq.setFunctionName("dumpData");
                        defReq.setParams(new Object[]{});
                        return OkGo.<AgcResponse<SchemaResp>>post(UrlConst.REGISTER_CONTRACT)
                                .upJson(GsonUtil.toJson(defReq))
                                .converter(new JsonConvert<>(new TypeToken<AgcResponse<SchemaResp>>() {
                                }))
                                .adapt(new ObservableBody<>());
                    });
            defObservables.add(observable);
        }

        List<Observable<AgcResponse<AccumResp>>> accumObservables = Lists.newArrayList();
        for (ContractReq accumReq : accumReqs) {
            // Same two-hop lookup as in reqProof3Part, built once for each accumulator id.
            Observable<AgcResponse<AccumResp>> observable = OkGo.<AgcResponse<Map<String, String>>>
                    post(UrlConst.REGISTER_CONTRACT)
                    .upJson(GsonUtil.toJson(accumReq))
                    .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                    }))
                    .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> {
                        String addr = response.getResult().get("0");
                        accumReq.setContractAddress(addr);
                        accumReq.setFunctionName("dumpData");
                        accumReq.setParams(new Object[]{});
                        return OkGo.<AgcResponse<AccumResp>>post(UrlConst.REGISTER_CONTRACT)
                                .upJson(GsonUtil.toJson(accumReq))
                                .converter(new JsonConvert<>(new TypeToken<AgcResponse<AccumResp>>() {
                                }))
                                .adapt(new ObservableBody<>());
                    });
            accumObservables.add(observable);
        }

        // The list form of zip emits one Object[] once every chain has answered, ordered by list
        // position, not by arrival; the cast is needed because the zipper receives Object[]. With
        // an empty list it completes without emitting, so the final zip never fires and cb is not
        // called.
        Observable<List<SchemaResp>> defListObservable = Observable.zip(defObservables, responses -> {
            List<AgcResponse<SchemaResp>> rs = Stream.of(responses)
                    .map(obj -> (AgcResponse<SchemaResp>) obj)
                    .toList();
            return Stream.of(rs).map(agcResponse -> agcResponse.getResult()).collect(Collectors.toList());
        });

        // Same positional collection for the accumulator replies, in revIds order.
        Observable<List<AccumResp>> accumListObservable = Observable.zip(accumObservables, responses -> {
            List<AgcResponse<AccumResp>> rs = Stream.of(responses)
                    .map(obj -> (AgcResponse<AccumResp>) obj)
                    .toList();
            return Stream.of(rs).map(agcResponse -> agcResponse.getResult()).collect(Collectors.toList());
        });

        // Runs once both lists are complete; by then every definition slot has been set, because
        // each chain sets its slot before it emits.
        Observable.zip(defListObservable, accumListObservable, (defResults, accumResults) -> {
            List<CredentialDefInfo> defInfoList = proof3List.getCredentialDefs();
            Logger.d("reqProof3List result--> defSize: %s, schemaSize: %s, accumSize: %s"
                    , defInfoList.size(), defResults.size(), accumResults.size());

            // Schemas stay in defIds order, so schemaList.get(i) belongs to defIds.get(i).
            List<SchemaInfo> schemaList = Stream.of(defResults).map(SchemaResp::toBean).collect(Collectors.toList());
            proof3List.setSchemas(schemaList);

            // accumulators are keyed by the definition id at the same position
            Map<String, Accumulator> accumMap = Maps.newHashMap();
            // Bound by the number of definitions, so accumResults needs at least that many
            // entries. Example: defIds [d1, d2] and revIds [r1, r2] give {d1: accumulator of r1,
            // d2: accumulator of r2}, and slot 1 gets the id of d2's schema.
            for (int i = 0; i < schemaList.size(); i++) {
                accumMap.put(defIds.get(i), accumResults.get(i).toBean());
                defInfoList.get(i).setCredentialSchemaId(defResults.get(i).getId());
            }
            proof3List.setAccumulatorMap(accumMap);
            return proof3List;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Proof3List>() {
            @Override
            public void onNext(Proof3List proof3List) {
                Logger.d("reqProof3List: " + proof3List);
                cb.onSuccess(proof3List);
            }
        });
    }

    /**
     * Definition-to-schema chain alone, with no accumulator; cb receives the definition and its
     * schema.
     */
    public void reqProof2Part(String defId, MyCallback<Proof2Part> cb) {
        Proof2Part proof2Part = new Proof2Part();

        final ContractReq defReq = new ContractReq();
        defReq.setFunctionName("getDefinitionById");
        defReq.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
        defReq.setParams(new Object[]{defId});

        OkGo.<AgcResponse<Map<String, String>>>post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(defReq))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    String addr = response.getResult().get("0");
                    defReq.setContractAddress(addr);
                    defReq.setFunctionName("dumpData");
                    defReq.setParams(new Object[]{});
                    return OkGo.<AgcResponse<DefResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(defReq))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<DefResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                })
                .flatMap(response -> {
                    DefResp defResp = response.getResult();
                    // Set on an io thread before the schema request; onNext runs after that
                    // request answers, so the holder is complete when cb is called.
                    proof2Part.setCredentialDef(defResp.toBean());
                    defReq.setContractAddress(defResp.getSchema());
                    defReq.setFunctionName("dumpData");
                    defReq.setParams(new Object[]{});
                    return OkGo.<AgcResponse<SchemaResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(defReq))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<SchemaResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<SchemaResp>>() {
                    @Override
                    public void onNext(AgcResponse<SchemaResp> response) {
                        Logger.d("onNext: " + response);
                        SchemaResp schema = response.getResult();
                        // Completes the holder on the main thread, immediately before it is handed
                        // to cb.
                        proof2Part.setSchema(schema.toBean());
                        cb.onSuccess(proof2Part);
                    }
                });
    }

    /**
     * Resolves a DID by id: getAddressById on the DID management contract gives the record
     * address, and dumpData on it yields the DID document, which is passed to cb as an unparsed
     * string.
     */
    public void reqDid(String id, MyCallback<String> cb) {
        final ContractReq req = new ContractReq();
        req.setFunctionName("getAddressById");
        req.setContractAddress(MwConst.DID_MANAGEMENT_ADDR);
        req.setParams(new Object[]{id});

        OkGo.<AgcResponse<Map<String, String>>>post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(req))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    String addr = response.getResult().get("0");
                    req.setContractAddress(addr);
                    req.setFunctionName("dumpData");
                    req.setParams(new Object[]{});
                    return OkGo.<AgcResponse<DidResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(req))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<DidResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<DidResp>>() {
                    @Override
                    public void onNext(AgcResponse<DidResp> response) {
                        Logger.d("onNext: " + response);
                        cb.onSuccess(response.getResult().getDidDoc());
                    }
                });
    }

    /**
     * Single-hop form for when the record's contract address is already known; cb receives the
     * document's name, not the whole document.
     */
    public void reqDidByAddr(String addr, MyCallback<String> cb) {
        final ContractReq req = new ContractReq();
        req.setContractAddress(addr);
        req.setFunctionName("dumpData");
        req.setParams(new Object[]{});

        OkGo.<AgcResponse<DidResp>>post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(req))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<DidResp>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<DidResp>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<DidResp>>() {
                    @Override
                    public void onNext(AgcResponse<DidResp> response) {
                        Logger.d("onNext: " + response);
                        // The DID document is JSON text; it needs a string "name" member, because
                        // Gson's JsonObject.get returns null when the member is absent.
                        JsonObject obj = GsonUtil.parseObj(response.getResult().getDidDoc(), JsonObject.class);
                        String name = obj.get("name").getAsString();
                        cb.onSuccess(name);
                    }
                });
    }

    /**
     * Posts a fixed phone number to the SMS endpoint and logs only the reply's errCode.
     */
    public void testRx() {
        JsonObject depData = new JsonObject();
        depData.addProperty("phone", "10000000008");

        OkGo.<AgcResponse<String>>post(UrlConst.REGISTER_SMS)
                .upJson(depData.toString())
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<String>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<String>>() {
                    @Override
                    public void onNext(AgcResponse<String> response) {
                        Logger.i("onNext: " + response.errCode);
                    }
                });
    }

    /**
     * Sends two SMS requests with different phone values concurrently and logs the zipped pair of
     * replies.
     */
    public void testRx2() {
        JsonObject depData = new JsonObject();

        depData.addProperty("phone", "10000000000");
        // depData.toString() runs now, so this body carries the first phone value even though the
        // next addProperty changes depData.
        Observable<AgcResponse<String>> smsObservable1 = OkGo.<AgcResponse<String>>post(UrlConst.REGISTER_SMS)
                .upJson(depData.toString())
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<String>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<String>>())
                .subscribeOn(Schedulers.io());

        // addProperty on an existing key replaces its value, so the second body carries only the
        // new phone.
        depData.addProperty("phone", "10000000001");
        Observable<AgcResponse<String>> smsObservable2 = OkGo.<AgcResponse<String>>post(UrlConst.REGISTER_SMS)
                .upJson(depData.toString())
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<String>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<String>>())
                .subscribeOn(Schedulers.io());

        // The combined string uses each response object's toString, joined with " : ".
        Observable.zip(smsObservable1, smsObservable2,
                (response1, response2) -> response1 + " : " + response2 + " end...")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Only onNext acts; the other callbacks are empty, so subscription, errors and
                    // completion produce no output.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String rsp) {
                        Logger.i("onNext: " + rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Chains two requests: the SMS request goes first, and the registration request is sent only
     * after its reply arrives.
     */
    public void testRx3() {
        JsonObject depData = new JsonObject();
        depData.addProperty("phone", "10000000000");

        // Built but not subscribed here; it stays idle until the flatMap below returns it.
        Observable<AgcResponse<JsonElement>> registerObservable = OkGo.<AgcResponse<JsonElement>>post(UrlConst.REGISTER_EA)
                .upJson(depData.toString())
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<JsonElement>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<JsonElement>>())
                .subscribeOn(Schedulers.io());

        OkGo.<AgcResponse<String>>post(UrlConst.REGISTER_SMS)
                .upJson(depData.toString())
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<String>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<String>>())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<AgcResponse<String>>() {
                    @Override
                    public void accept(AgcResponse<String> response) throws Exception {
                        Logger.i("doOnNext.accept: " + response.errMsg);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<AgcResponse<String>, ObservableSource<AgcResponse<JsonElement>>>() {
                    @Override
                    public ObservableSource<AgcResponse<JsonElement>> apply(AgcResponse<String> response) throws Exception {
                        Logger.i("flatMap: " + response.errMsg);
                        // Returning the prebuilt observable subscribes it at this point, which
                        // starts the registration request after the SMS reply.
                        return registerObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<JsonElement>>() {
                    @Override
                    public void onNext(AgcResponse<JsonElement> response) {
                        Logger.i("onNext: " + response.errMsg);
                    }
                });

        // Both request bodies were already turned into strings by toString, so this change reaches
        // neither request; both carry the first phone value.
        depData.addProperty("phone", "10000000001");
    }

    /**
     * Resolves a definition id to its address and reads its record, then hands cb the two schema
     * values it names.
     */
    public void reqDefId(String id, MyCallback<Pair<String, String>> cb) {
        final ContractReq req = new ContractReq();
        req.setFunctionName("getDefinitionById");
        req.setContractAddress(MwConst.DEF_MANAGEMENT_ADDR);
        req.setParams(new Object[]{id});

        OkGo.<AgcResponse<Map<String, String>>>post(UrlConst.REGISTER_CONTRACT)
                .upJson(GsonUtil.toJson(req))
                .converter(new JsonConvert<>(new TypeToken<AgcResponse<Map<String, String>>>() {
                }))
                .adapt(new ObservableBody<AgcResponse<Map<String, String>>>())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    String addr = response.getResult().get("0");
                    req.setContractAddress(addr);
                    req.setFunctionName("dumpData");
                    req.setParams(new Object[]{});
                    return OkGo.<AgcResponse<DefResp>>post(UrlConst.REGISTER_CONTRACT)
                            .upJson(GsonUtil.toJson(req))
                            .converter(new JsonConvert<>(new TypeToken<AgcResponse<DefResp>>() {
                            }))
                            .adapt(new ObservableBody<>());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AgcResponse<DefResp>>() {
                    @Override
                    public void onNext(AgcResponse<DefResp> response) {
                        Logger.d("onNext: " + response);
                        DefResp defResp = response.getResult();
                        // The pair's first element is the non-revocation schema and its second is
                        // the primary schema.
                        cb.onSuccess(new Pair<>(defResp.getNonRevocationSchema(), defResp.getPrimarySchema()));
                    }
                });
    }
}
