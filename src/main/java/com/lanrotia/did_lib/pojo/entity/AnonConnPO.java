/*
 * Maps one row of the anon_conn table through greenDAO, holding the required inviteDid, did and
 * pairDid strings, optional other-side values and an ActionEnum state. The nested converter stores
 * that state as text, Lombok generates the accessors, and createTime is set when the object is
 * built.
 */
package com.lanrotia.did_lib.pojo.entity;

import com.lanrotia.did_lib.pojo.enums.ActionEnum;

import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.EnumUtils;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity( nameInDb= "anon_conn")
@Data
public class AnonConnPO {
    @Id(autoincrement = true)
    private Long id;

    @NotNull
    private String inviteDid;

    @NotNull
    private String did;

    @NotNull
    private String pairDid;

    private String otherDid;

    private String otherPairDid;

    /**
     * Required; the converter stores the constant's name, so renaming an ActionEnum constant makes
     * older rows load this field as null.
     */
    @NotNull
    @Convert(converter = ActionConverter.class, columnType = String.class)
    private ActionEnum actionState;

//    enable when finished
    private Boolean ifFinish;

//    enable when invited, record microledger code
    private String microLedgerCode;

    public AnonConnPO() {
    }

    private Date createTime = new Date();
    
    public static class ActionConverter implements PropertyConverter<ActionEnum, String> {

        @Override
        public ActionEnum convertToEntityProperty(String databaseValue) {
            // EnumUtils.getEnum returns null for a null or unmatched name instead of throwing.
            return EnumUtils.getEnum(ActionEnum.class, databaseValue);
        }

        @Override
        public String convertToDatabaseValue(ActionEnum entityProperty) {
            return entityProperty == null ? null : entityProperty.name();
        }
    }
    
}
