/*
 * Credential attribute held as three strings; the all-args constructor takes them in the order
 * name, type, value.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 凭证属性
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Attr {
    private String name;
    private String type;
    private String value;
}
