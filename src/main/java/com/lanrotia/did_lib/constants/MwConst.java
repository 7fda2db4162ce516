/*
 * A fixed region id and management addresses, followed by operation-name strings for looking up
 * schemas, definitions, accumulators and addresses by id, and for dumpData.
 */
package com.lanrotia.did_lib.constants;

public class MwConst {
    /**
     * Kept as raw hex text; the region id has a 0x prefix and the two addresses have none.
     */
    public static final String REGION_ID = "0x000000000001b2a9000000005d10424800000000";
    public static final String DEF_MANAGEMENT_ADDR = "3a080579e1b8cae8490b75b52cf322a492fc5ba0";
    public static final String DID_MANAGEMENT_ADDR = "116972545808793d5bc9d05a40c77ce68c1bbc5c";

    public static final String GET_SCHEMA_BY_ID = "getSchemaById";
    public static final String GET_DEFINITION_BY_ID = "getDefinitionById";
    public static final String GET_ACCUMULATOR_BY_ID = "getAccumulatorById";
    public static final String GET_ADDRESS_BY_ID = "getAddressById";

    public static final String DUMP_DATA = "dumpData";


}
