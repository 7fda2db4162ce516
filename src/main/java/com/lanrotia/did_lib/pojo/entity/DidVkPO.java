/*
 * Maps one row of the did_vk table through greenDAO, pairing the required did and vk strings with
 * an optional ept and stamping createTime at construction.
 */
package com.lanrotia.did_lib.pojo.entity;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

@Entity( nameInDb = "did_vk")
@Data
@NoArgsConstructor
public class DidVkPO {
    @Id(autoincrement = true)
    private Long id;
    
    @NotNull
    private String did;
    
    @NotNull
    private String vk;
    
    private String ept;
    
    private Date createTime = new Date();
    
    public DidVkPO(String did, String vk) {
        this.did = did;
        this.vk = vk;
    }
    
    public DidVkPO(String did, String vk, String ept) {
        this.did = did;
        this.vk = vk;
        this.ept = ept;
    }
    
    
}
