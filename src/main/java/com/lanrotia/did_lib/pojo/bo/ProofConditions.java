package com.lanrotia.did_lib.pojo.bo;

import android.support.annotation.NonNull;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Model Object<br>
 *     @NonNull 标识非空的成员:
 *     'credDefId'<br>
 *     设置此成员属性不能置为空，否则 setter 抛出 java.lang.NullPointerException
 */
@Data
@NoArgsConstructor
public class ProofConditions {
    private InviteInfo inviteInfo;
    /**
     * The no-args constructor leaves this null, so only the setter enforces the rule.
     */
    @NonNull
    private String credDefId;
    private List<Attr> attrList;
}
