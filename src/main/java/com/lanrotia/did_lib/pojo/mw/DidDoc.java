/*
 * Lombok @Data gives getters, setters, equals, hashCode and toString to a DID document holding its
 * id, name, authentication key entries and service entries.
 */
package com.lanrotia.did_lib.pojo.mw;

import lombok.Data;

import java.util.List;

@Data
public class DidDoc {
    private String context;
    private String id;
    private String name;
    private List<Authentication> authentication;
    private List<Service> service;

    /**
     * Static, so instances need no enclosing DidDoc.
     */
    @Data
    public static class Authentication {
        private String id;
        private String type;
        private String controller;
        private String publicKeyHex;
    }

    @Data
    public static class Service {
        private String id;
        private String type;
        private String serviceEndpoint;
    }
}
