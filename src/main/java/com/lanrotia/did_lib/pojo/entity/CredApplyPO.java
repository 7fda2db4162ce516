/*
 * Maps one row of the credential_apply table through greenDAO. It holds the required applyId,
 * nonce, defId, credName and issuerName strings, an optional credId and a CredState stored as its
 * constant name. The nested converter turns that state to and from text, and createTime is stamped
 * at construction.
 */
package com.lanrotia.did_lib.pojo.entity;

import com.lanrotia.did_lib.pojo.enums.CredState;

import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.EnumUtils;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity( nameInDb="credential_apply" )
@Data
public class CredApplyPO {
    @Id(autoincrement = true)
    private Long id;
    
    @NotNull
    private String applyId;
    
    @NotNull
    private String nonce;
    
    private String credId;
    
    @NotNull
    private String defId;
    
    @NotNull
    private String credName;
    
    @NotNull
    private String issuerName;
    
    @NotNull
    @Convert(converter = CredConverter.class, columnType = String.class)
    private CredState credState;

    public CredApplyPO() {
    }

    private Date createTime = new Date();

    public static class CredConverter implements PropertyConverter<CredState, String> {

        @Override
        public CredState convertToEntityProperty(String databaseValue) {
            // A stored name with no matching CredState constant loads as null.
            return EnumUtils.getEnum(CredState.class, databaseValue);
    
        }

        @Override
        public String convertToDatabaseValue(CredState credState) {
            return credState == null ? null : credState.name();
        }
    }
    
}
