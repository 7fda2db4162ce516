/*
 * Maps one row of the transfer_biz table through greenDAO: the required sendDid, rcvDid and biz
 * strings plus a TransferState stored as its constant name. The nested converter does that
 * enum-to-text step in both directions, and createTime defaults to construction time.
 */
package com.lanrotia.did_lib.pojo.entity;

import com.lanrotia.did_lib.pojo.enums.TransferState;

import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.EnumUtils;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity( nameInDb = "transfer_biz" )
@Data
public class BizTransferPO {
    @Id(autoincrement = true)
    private Long id;
    
    @NotNull
    private String sendDid;
    
    @NotNull
    private String rcvDid;
    
    @NotNull
    private String biz;

    @NotNull
    @Convert(converter = TransferConverter.class, columnType = String.class)
    private TransferState transferState;
    
    public BizTransferPO() {
    }

    /**
     * Set when the object is built, so a new transfer carries the current time unless the Lombok
     * setter replaces it.
     */
    private Date createTime = new Date();
    
    public static class TransferConverter implements PropertyConverter<TransferState, String> {

        @Override
        public TransferState convertToEntityProperty(String databaseValue) {
            // Unknown or null text loads as a null TransferState rather than raising an exception.
            return EnumUtils.getEnum(TransferState.class, databaseValue);
        }

        @Override
        public String convertToDatabaseValue(TransferState transferState) {
            return transferState == null ? null : transferState.name();
        }
    }
    
}
