/*
 * Pairs two string payloads; it has no no-args constructor, so build it through the all-arguments
 * one.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WalletZip {

    private String spData;

    private String dbData;
}
