/*
 * Pairs an attribute position with a comparison operator and a threshold value, and both
 * constructors only assign fields without validation.
 */
package com.lanrotia.idemix.model;

import com.lanrotia.idemix.enums.Operate;

import java.math.BigInteger;

/**
 *  谓词类 j为字段次序 op为谓词运算类型（=，<，>），zj为谓词设定的阈值；
 */
public class Predicate {
    /** 谓词字段次序 */
    private int        j;
    /** 谓词运算类型（=，<，>） */
    private Operate    op;
    /** zj为谓词设定的阈值 */
    private BigInteger zj;

    /**
     * The no-argument form leaves j at zero and op and zj null until the setters run.
     */
    public Predicate() {
    }

    public Predicate(int j, Operate op, BigInteger zj) {
        this.j = j;
        this.op = op;
        this.zj = zj;
    }

    public int getJ() {
        return j;
    }

    public void setJ(int j) {
        this.j = j;
    }

    public Operate getOp() {
        return op;
    }

    public void setOp(Operate op) {
        this.op = op;
    }

    public BigInteger getZj() {
        return zj;
    }

    public void setZj(BigInteger zj) {
        this.zj = zj;
    }
}
