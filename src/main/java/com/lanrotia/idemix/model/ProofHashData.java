/*
 * Turns a list of CredentialHashData into bytes by copying each entry into the generated
 * ProofHashDataOuterClass protobuf messages. toBytes walks the list in order, so the output
 * depends on the order of entries as well as their content. The values a and t and each predicate
 * value are written as strings from toString, and tLines are added through their own
 * getProtoModel.
 */
package com.lanrotia.idemix.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProofHashData {
    private static final Logger logger = LoggerFactory.getLogger(ProofHashData.class);

    /**
     * The initializer and the constructor each create an empty list, and setCredentials later
     * replaces that reference.
     */
    List<CredentialHashData> credentials = new ArrayList<>();

    public ProofHashData(){
        this.credentials = new ArrayList<>();
    }

    public byte[] toBytes(){
        // Logs the whole object as JSON at info level on every call before the message is built.
        logger.info("this:{}", new Gson().toJson(this));
        ProofHashDataOuterClass.ProofHashData.Builder bbs = ProofHashDataOuterClass.ProofHashData.newBuilder();
        for(int i = 0;i < this.credentials.size();i++){
            ProofHashDataOuterClass.CredentialHashData.Builder bb = ProofHashDataOuterClass.CredentialHashData.newBuilder();
            // A null a, t or predicate value throws NullPointerException at its toString call, so
            // each entry must be fully filled before toBytes runs.
            bb.setA(this.getCredentials().get(i).getA().toString());
            bb.setT(this.getCredentials().get(i).getT().toString());
            // Each entry in ps is an array whose elements become one PredicateValue message,
            // keeping both array order and list order.
            for(int j = 0;j < this.getCredentials().get(i).getPs().size();j++){
                ProofHashDataOuterClass.PredicateValue.Builder bbss=ProofHashDataOuterClass.PredicateValue.newBuilder();
                for(int k = 0;k<this.getCredentials().get(i).getPs().get(j).length;k++){
                    bbss.addPredicateValue(this.getCredentials().get(i).getPs().get(j)[k].toString());
                }
                bb.addPs(bbss.build());
            }
            for (int j = 0;j < this.getCredentials().get(i).gettLines().size();j++){
                bb.addTLines(this.getCredentials().get(i).gettLines().get(j).getProtoModel());
            }
            bbs.addCredentials(bb.build());
        }
        // An empty credentials list yields the bytes of an empty message, which protobuf encodes
        // as zero bytes.
        return bbs.build().toByteArray();
    }

    public List<CredentialHashData> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<CredentialHashData> credentials) {
        this.credentials = credentials;
    }
}
