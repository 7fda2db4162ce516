/*
 * Extends Proof2Part with one Accumulator; callSuper makes equals and hashCode also compare the
 * inherited schema and credentialDef.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.lanrotia.idemix.model.Accumulator;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 在 Proof2Part 基础上附加 Accumulator
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Proof3Part extends Proof2Part{
    private Accumulator accumulator;
}
