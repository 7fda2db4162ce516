/*
 * Maps one row of the org_pair table through greenDAO; its SerializedName annotations give Gson
 * other JSON keys for pairDid and pairVk.
 */
package com.lanrotia.did_lib.pojo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

@Entity( nameInDb = "org_pair" )
@Data
public class OrgPO {
    
    @Id(autoincrement = true)
    private Long id;
    
    @NotNull
    private String did;
    
    @NotNull
    private String vk;
    
    /**
     * Only did and vk are required, so pairDid, pairVk and endpoint may be null in stored rows.
     */
    @SerializedName("pairwiseDid")
    private String pairDid;
    
    @SerializedName( "pairwiseVk")
    private String pairVk;
    
    private String endpoint;
    
    private Date createTime = new Date();
}
