/*
 * Holds a schema whose attribute names, Chinese labels and descriptions arrive as JSON string
 * arrays; toBean parses each array and builds a SchemaInfo with one SchemaAttr per attribute name.
 */
package com.lanrotia.did_lib.pojo.mw;

import com.google.common.collect.Lists;
import com.keenoor.toolkit.utils.GsonUtil;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(doNotUseGetters = false)
public class SchemaResp {
    private String creator;
    private String subName;
    private String name;
    private String description;
    private String id;
    private String attrNames;
    private String version;
    private String attrCHN;

    public SchemaInfo toBean() {
        final List<String> attrNameList = GsonUtil.parseList(this.attrNames, String.class);
        final List<String> attrChnList = GsonUtil.parseList(this.attrCHN, String.class);
        final List<String> descriptionList = GsonUtil.parseList(this.description, String.class);
        List<SchemaInfo.SchemaAttr> attrs = Lists.newArrayList();
        for (int i = 0; i < attrNameList.size(); i++) {
            // Every attribute gets descriptionList element 0, and attrChnList needs at least as
            // many entries as attrNameList or get throws; for example, two names and one label
            // fail when i reaches 1.
            attrs.add(new SchemaInfo.SchemaAttr(attrNameList.get(i), attrChnList.get(i), descriptionList.get(0)));
        }
        return new SchemaInfo(name, id, subName, version, null,
                attrs);
    }
}
