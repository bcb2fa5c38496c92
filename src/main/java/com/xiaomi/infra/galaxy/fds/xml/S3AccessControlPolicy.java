/*
 * Binds the S3-style AccessControlPolicy XML document, an Owner plus a list of Grant elements, to
 * Java beans through JAXB. It also converts between that form and the internal AccessControlPolicy
 * result type. Incoming XML goes through from(), which yields an instance;
 * generateAccessControlPolicy() then copies it into internal beans. The constructor taking an
 * AccessControlPolicy does the reverse for output. Group grants are dropped on the way out, and on
 * the way in a grant is marked as a user grant when it carries a grantee.
 */
package com.xiaomi.infra.galaxy.fds.xml;

import com.xiaomi.infra.galaxy.fds.model.AccessControlList;
import com.xiaomi.infra.galaxy.fds.result.AccessControlPolicy;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;

/**
 * With access type NONE only the annotated fields below are bound, so the public getters and
 * setters are ignored by JAXB.
 */
@XmlRootElement(name = "AccessControlPolicy", namespace = "http://s3.amazonaws.com/doc/2006-03-01/")
@XmlAccessorType(XmlAccessType.NONE)
public class S3AccessControlPolicy {
    @XmlElement(name = "Owner")
    private OwnerBean owner;

    /**
     * The wrapper maps the nested AccessControlList element, whose repeated Grant children become
     * the list entries.
     */
    @XmlElementWrapper(name = "AccessControlList")
    @XmlElement(name = "Grant")
    private List<GrantBean> accessControlList;

    /**
     * JAXB needs a no-argument constructor to create the instance while unmarshalling.
     */
    public S3AccessControlPolicy() {

    }

    public S3AccessControlPolicy(OwnerBean owner, List<GrantBean> accessControlList) {
        this.owner = owner;
        this.accessControlList = accessControlList;
    }

    /**
     * A new JAXBContext is built on every call. The cast assumes the document's root is this
     * namespaced AccessControlPolicy element, and any parse or binding failure propagates as the
     * declared Exception.
     */
    public static S3AccessControlPolicy from(String xml) throws Exception {
        JAXBContext jc = JAXBContext.newInstance(S3AccessControlPolicy.class);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // Disallow DTDs and external entities in the parsed document
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return (S3AccessControlPolicy) unmarshaller
                .unmarshal(xif.createXMLStreamReader(new StringReader(xml)));
    }

    /**
     * Requires a non-null policy, owner and grant list, since each is dereferenced directly. GROUP
     * grants are skipped, so a policy with three grants of which one is a group grant yields two
     * Grant elements. A grant with a null grantee still gets an empty grantee bean.
     */
    public S3AccessControlPolicy(AccessControlPolicy policy) {
        this.owner = new OwnerBean();
        this.owner.setId(policy.getOwner().getId());
        this.owner.setDisplayName(policy.getOwner().getDisplayName());
        this.accessControlList = new ArrayList<>();
        for (com.xiaomi.infra.galaxy.fds.bean.GrantBean grant : policy.getAccessControlList()) {
            if (grant.getType() == AccessControlList.GrantType.GROUP) {
                continue;
            }
            GrantBean newGrant = new GrantBean();
            GranteeBean grantee = new GranteeBean();
            if (grant.getGrantee() != null) {
                grantee.setId(grant.getGrantee().getId());
                grantee.setDisplayName(grant.getGrantee().getDisplayName());
            }
            newGrant.setGrantee(grantee);
            newGrant.setPermission(grant.getPermission());
            this.accessControlList.add(newGrant);
        }
    }

    /**
     * The owner is set only when the parsed document had one, and the grant list only when it had
     * an AccessControlList element. A grant is typed USER only when it has a grantee; otherwise
     * its type is left at the bean's default, and it still gets an empty grantee.
     */
    public AccessControlPolicy generateAccessControlPolicy() {
        AccessControlPolicy policy = new AccessControlPolicy();
        com.xiaomi.infra.galaxy.fds.bean.OwnerBean owner =
                new com.xiaomi.infra.galaxy.fds.bean.OwnerBean();
        if (this.owner != null) {
            owner.setId(this.owner.getId());
            owner.setDisplayName(this.owner.getDisplayName());
            policy.setOwner(owner);
        }

        if (this.accessControlList != null) {
            List<com.xiaomi.infra.galaxy.fds.bean.GrantBean> newAccessControlList =
                    new ArrayList<>();
            for (GrantBean grant : this.accessControlList) {
                com.xiaomi.infra.galaxy.fds.bean.GrantBean newGrant =
                        new com.xiaomi.infra.galaxy.fds.bean.GrantBean();
                com.xiaomi.infra.galaxy.fds.bean.GranteeBean grantee =
                        new com.xiaomi.infra.galaxy.fds.bean.GranteeBean();
                if (grant.getGrantee() != null) {
                    grantee.setId(grant.getGrantee().getId());
                    grantee.setDisplayName(grant.getGrantee().getDisplayName());
                    newGrant.setType(AccessControlList.GrantType.USER);
                }
                newGrant.setGrantee(grantee);
                newGrant.setPermission(grant.getPermission());
                newAccessControlList.add(newGrant);
            }
            policy.setAccessControlList(newAccessControlList);
        }
        return policy;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public List<GrantBean> getAccessControlList() {
        return accessControlList;
    }

    public void setAccessControlList(List<GrantBean> accessControlList) {
        this.accessControlList = accessControlList;
    }
}
