/*
 * Holds an id and a JSON string, without a timestamp; only code in its package can construct it.
 */
package com.pelnerel.bropdid.ledger;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ParseResponseResult {
    private String id;
    private String objectJson;
}
