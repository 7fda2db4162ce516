/*
 * Declares three abstract ledger operations for subclasses, each taking its request as a list of
 * untyped objects.
 */
package com.pelnerel.bropdid.ledger;

import java.util.List;

public abstract class Ledger {
    abstract public void createCredentialDef(List<Object> request);

    abstract public void createRevocReg(List<Object> request);

    abstract public void updateRevocReg(List<Object> request);

}
