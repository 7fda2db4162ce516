/*
 * Holds defId, name and match strings with Lombok-generated getters, setters, equals and toString.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class ProofMatch {
    private String defId;
    private String name;
    private String match;
}
