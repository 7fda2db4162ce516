/*
 * Gives access to one pairing loaded from the a.properties resource. Each method asks
 * PairingFactory for that pairing by path, then decodes, creates, classifies or pairs elements in
 * its G1, G2 and GT groups. A static block reads the same resource into a Properties object at
 * class load and keeps its r entry, which Accumulator uses as the modulus for exponents. toElement
 * and whichField are the two halves of the hex round trip used by ElementBytesModel.
 */
package com.lanrotia.idemix.jpbc;

import com.lanrotia.idemix.enums.FieldType;
import com.lanrotia.idemix.exception.CaculateException;
import com.lanrotia.idemix.exception.JpbcException;
import com.lanrotia.jcrypto.util.ByteUtil;
import com.lanrotia.idemix.util.RandomUtil;

import it.unisa.dia.gas.jpbc.Element;
import it.unisa.dia.gas.jpbc.Field;
import it.unisa.dia.gas.jpbc.Pairing;
import it.unisa.dia.gas.plaf.jpbc.pairing.PairingFactory;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairingHelp {
    public final static String linePath="a.properties";
    private final static Logger logger = LoggerFactory.getLogger(PairingHelp.class);
    static Properties properties =new Properties();
    /**
     * Set once at class load from the r entry; null when that entry is absent.
     */
    public static final String r;
    static{
        try (InputStream in=PairingHelp.class.getClassLoader().getResourceAsStream(linePath)) {
            properties.load(in);
        } catch (IOException e) {
            // The failure is only logged and class loading continues, so r then comes out null.
            logger.error("get line failed:{}",e);
        }
        r = properties.getProperty("r");
    }


    /**
     * Decodes the hex bytes into the group named by the model's type. When flag is true, the
     * decoded value is raised to zero, which returns that group's identity element.
     */
    public static Element toElement(ElementBytesModel eModel,boolean flag) throws JpbcException {
        Pairing pairing = PairingFactory.getPairing(PairingHelp.linePath);
        switch (eModel.getType()){
            case G1:
                return flag ? pairing.getG1().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes())).pow(BigInteger.ZERO) :
                        pairing.getG1().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes()));
            case G2:
                return flag ? pairing.getG2().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes())).pow(BigInteger.ZERO) :
                        pairing.getG2().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes()));
            case GT:
                return flag ? pairing.getGT().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes())).pow(BigInteger.ZERO) :
                        pairing.getGT().newElementFromBytes(ByteUtil.hex2byte(eModel.getBytes()));
            default:
                throw new JpbcException("field not found");
        }
    }

    /**
     * Returns a fresh mutable identity of the chosen group; a null fieldType throws
     * NullPointerException before any branch runs.
     */
    public static Element getOne(FieldType fieldType) throws JpbcException {
        Pairing pairing = PairingFactory.getPairing(PairingHelp.linePath);
        if(fieldType.equals(FieldType.G1))
            return pairing.getG1().newOneElement();
        else if(fieldType.equals(FieldType.G2))
            return pairing.getG2().newOneElement();
        else if(fieldType.equals(FieldType.GT))
            return pairing.getGT().newOneElement();
        else
            throw new JpbcException("field not found");
    }

    /**
     * Same dispatch as getOne, but yields the group's zero element.
     */
    public static Element getZero(FieldType fieldType) throws JpbcException {
        Pairing pairing = PairingFactory.getPairing(PairingHelp.linePath);
        if(fieldType.equals(FieldType.G1))
            return pairing.getG1().newZeroElement();
        else if(fieldType.equals(FieldType.G2))
            return pairing.getG2().newZeroElement();
        else if(fieldType.equals(FieldType.GT))
            return pairing.getGT().newZeroElement();
        else
            throw new JpbcException("field not found");
    }

    /**
     * Compares the field with the pairing's G1, G2 and GT in that order; a field equal to none of
     * them is rejected with JpbcException.
     */
    public static FieldType whichField(Field field) throws JpbcException {
        Pairing pairing = PairingFactory.getPairing(PairingHelp.linePath);
        if(field.equals(pairing.getG1()))
            return FieldType.G1;
        else if(field.equals(pairing.getG2()))
            return FieldType.G2;
        else if(field.equals(pairing.getGT()))
            return FieldType.GT;
        else
            throw new JpbcException("field not found");
    }

    /**
     * Made immutable, so later pow or mul calls return new elements instead of changing this one.
     */
    public static Element randomG1(){
        return PairingFactory.getPairing(PairingHelp.linePath).getG1().newRandomElement().getImmutable();
    }

    public static Element randomG2(){
        return PairingFactory.getPairing(PairingHelp.linePath).getG2().newRandomElement().getImmutable();
    }

    /**
     * Computes the pairing e(a, b) and returns the result immutable.
     */
    public static Element e(Element a,Element b){
        return PairingFactory.getPairing(PairingHelp.linePath).pairing(a,b).getImmutable();
    }

    /**
     * Computes element^(-times) as the identity divided by element^times; for times = 1 this is
     * the plain group inverse.
     */
    public static Element inverse(Element element,BigInteger times){
        return element.getImmutable().pow(BigInteger.ZERO).getImmutable().div(element.getImmutable().pow(times));
    }

    /**
     * Passes 150 and the G1 group order to RandomUtil.randomScope as the range for the scalar.
     */
    public static BigInteger random() throws CaculateException {
        Pairing pairing = PairingFactory.getPairing(PairingHelp.linePath);
        return RandomUtil.randomScope(BigInteger.valueOf(150),pairing.getG1().getOrder());
    }
}
