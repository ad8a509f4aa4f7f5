/*
 * Maps one named field value of a document to a row of KREW_EDL_FLD_DMP_T, linked by document id
 * to a Dump, and converts between that entity and FieldDTO. Public getters and setters pass
 * through the _persistence_get_ and _persistence_set_ accessors. These first check whether the
 * attribute is in the current fetch group, handing it to EntityManagerImpl if not. Setters then
 * send a PropertyChangeEvent to any registered listener before writing the field. The other
 * _persistence_ members keep EclipseLink's per-instance state (primary key, cache key, session,
 * fetch group, listener, REST links) and allow get and set by attribute name.
 */
package org.pelvizo.rice.edl.impl.extract;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.pelvizo.rice.edl.framework.extract.FieldDTO;
import org.pelvizo.rice.krad.data.jpa.PortableSequenceGenerator;

/**
 * The id comes from sequence KREW_EDL_FLD_DMP_S, and VER_NBR serves as the JPA optimistic-lock
 * version.
 */
@Entity
@Table(name="KREW_EDL_FLD_DMP_T")

public class Fields implements Serializable, Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest
{
    /**
     * Assigned from the sequence on persist; neither to nor from copies it, so an entity built
     * from a DTO starts with a null id.
     */
    @Id
    @GeneratedValue(generator="KREW_EDL_FLD_DMP_S")
    @PortableSequenceGenerator(name="KREW_EDL_FLD_DMP_S")
    @Column(name = "EDL_FIELD_DMP_ID")
    private Long fieldId;

    /**
     * DOC_HDR_ID is written only through this field, because the dump join column on the same
     * column is neither insertable nor updatable.
     */
    @Column(name = "DOC_HDR_ID")
    private String docId;

    @Column(name = "FLD_NM")
    private String fieldName;

    @Column(name = "FLD_VAL")
    private String fieldValue;

    /**
     * The JPA version attribute; to and from copy it in both directions, so a DTO carries the
     * version it was read with.
     */
    @Version
    @Column(name = "VER_NBR")
    private Integer lockVerNbr;

    /**
     * Loaded eagerly, and persisting a Fields cascades the persist to its Dump; setting this alone
     * never changes DOC_HDR_ID.
     */
    @ManyToOne(fetch=FetchType.EAGER, cascade=CascadeType.PERSIST)
    @JoinColumn(name="DOC_HDR_ID",insertable = false, updatable = false)
    private Dump dump;

    /**
     * No-argument constructor required by JPA; every field starts as null.
     */
    public Fields(){
        //default constructor
    }

    /**
     * Each public accessor below delegates to its _persistence_ counterpart, so it passes the
     * fetch-group check and, for setters, the change notification.
     */
    public Long getFieldId() {
        return _persistence_get_fieldId();
    }

    public void setFieldId(Long fieldId) {
        _persistence_set_fieldId(fieldId);
    }

    public String getDocId() {
        return _persistence_get_docId();
    }

    public void setDocId(String docId) {
        _persistence_set_docId(docId);
    }

    public String getFieldValue() {
        return _persistence_get_fieldValue();
    }

    public void setFieldValue(String fieldValue) {
        _persistence_set_fieldValue(fieldValue);
    }

    public String getFieldName() {
        return _persistence_get_fieldName();
    }

    public void setFieldName(String fieldName) {
        _persistence_set_fieldName(fieldName);
    }

    public Integer getLockVerNbr() {
        return _persistence_get_lockVerNbr();
    }

    public void setLockVerNbr(Integer lockVerNbr) {
        _persistence_set_lockVerNbr(lockVerNbr);
    }

    public Dump getDump() {
        return _persistence_get_dump();
    }

    public void setDump(Dump dump) {
        _persistence_set_dump(dump);
    }

    /**
     * Static factory method to convert from an entity to a corresponding DTO
     * @param field The entity
     * @return The corresponding DTO
     */
    public static FieldDTO to(Fields field) {
        // A null entity gives a null DTO, not an exception.
        if (field == null) {
            return null;
        }
        // Only docId, name, value and version are copied; fieldId and dump stay behind in the
        // entity.
        FieldDTO fieldDTO = new FieldDTO();
        fieldDTO.setDocId(field.getDocId());
        fieldDTO.setFieldName(field.getFieldName());
        fieldDTO.setFieldValue(field.getFieldValue());
        fieldDTO.setLockVerNbr(field.getLockVerNbr());
        return fieldDTO;
    }

    /**
     * Static factory method to convert from a DTO to a persistable entity
     * @param fieldDTO The DTO
     * @param dump The dump the entity belongs to
     * @return The persistable entity
     */
    public static Fields from(FieldDTO fieldDTO, Dump dump) {
        // A null DTO gives a null entity, whatever dump is passed.
        if (fieldDTO == null) {
            return null;
        }
        Fields fields = new Fields();
        // The dump is attached, but the stored DOC_HDR_ID comes from the DTO's docId, since the
        // association cannot write that column.
        fields.setDump(dump);
        fields.setDocId(fieldDTO.getDocId());
        fields.setFieldName(fieldDTO.getFieldName());
        fields.setFieldValue(fieldDTO.getFieldValue());
        fields.setLockVerNbr(fieldDTO.getLockVerNbr());
        return fields;
    }
    /**
     * Fixed so serialized instances keep a stable class version.
     */
    static final long serialVersionUID = 2083166317064939346L;

    /**
     * The transient state below is left out of Java serialization.
     */
    protected transient Object _persistence_primaryKey;
    protected transient org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_cacheKey;

    /**
     * Kept out of JPA mapping and XML binding, but not marked transient, so it is included in Java
     * serialization.
     */
    @XmlTransient
    @Transient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient org.eclipse.persistence.sessions.Session _persistence_session;
    protected transient java.beans.PropertyChangeListener _persistence_listener;

    /**
     * Clears the listener, fetch group, session and primary key so a clone does not share tracking
     * state with its source. The cache key, refresh flag and REST link fields are left unchanged.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Object.clone copies every field by reference, dump included. Any Throwable is rethrown
     * unchecked, and because the class implements Cloneable, clone does not raise
     * CloneNotSupportedException.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch(Throwable e) {
            throw rethrow(e);
        }
    }

    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }

    public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * Builds a fresh instance through the constructor below, which ignores its argument.
     */
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject fieldDumpDef) { return new Fields(fieldDumpDef); }

    public Fields(org.eclipse.persistence.internal.descriptors.PersistenceObject fieldDumpDef) {}

    /**
     * Compares names with ==, so only a String identical to these literals matches, such as
     * another literal or an interned string. An equal string built at runtime falls through to
     * null, as does an unknown name. No fetch-group check is made.
     */
    public Object _persistence_get(String attribute) {
        if (attribute == "fieldName") {
            return fieldName;
        }
        if (attribute == "docId") {
            return docId;
        }
        if (attribute == "lockVerNbr") {
            return lockVerNbr;
        }
        if (attribute == "dump") {
            return dump;
        }
        if (attribute == "fieldValue") {
            return fieldValue;
        }
        if (attribute == "fieldId") {
            return fieldId;
        }
        return null;
    }

    /**
     * Same identity match as _persistence_get. The cast throws ClassCastException on a value of
     * the wrong type, unknown names are ignored, and no change event is sent.
     */
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "fieldName") {
            fieldName = (String)value;
            return;
        }
        if (attribute == "docId") {
            docId = (String)value;
            return;
        }
        if (attribute == "lockVerNbr") {
            lockVerNbr = (Integer)value;
            return;
        }
        if (attribute == "dump") {
            dump = (Dump)value;
            return;
        }
        if (attribute == "fieldValue") {
            fieldValue = (String)value;
            return;
        }
        if (attribute == "fieldId") {
            fieldId = (Long)value;
            return;
        }
    }

    public String _persistence_get_fieldName() {
        this._persistence_checkFetched("fieldName");
        return this.fieldName;
    }

    /**
     * The order matters: check fetched, notify with the old value, then assign, so the listener
     * sees the value before it is overwritten.
     */
    public void _persistence_set_fieldName(String fieldName) {
        this._persistence_checkFetchedForSet("fieldName");
        this._persistence_propertyChange("fieldName", this.fieldName, fieldName);
        this.fieldName = fieldName;
    }

    public String _persistence_get_docId() {
        this._persistence_checkFetched("docId");
        return this.docId;
    }

    public void _persistence_set_docId(String docId) {
        this._persistence_checkFetchedForSet("docId");
        this._persistence_propertyChange("docId", this.docId, docId);
        this.docId = docId;
    }

    public Integer _persistence_get_lockVerNbr() {
        this._persistence_checkFetched("lockVerNbr");
        return this.lockVerNbr;
    }

    public void _persistence_set_lockVerNbr(Integer lockVerNbr) {
        this._persistence_checkFetchedForSet("lockVerNbr");
        this._persistence_propertyChange("lockVerNbr", this.lockVerNbr, lockVerNbr);
        this.lockVerNbr = lockVerNbr;
    }

    public Dump _persistence_get_dump() {
        this._persistence_checkFetched("dump");
        return this.dump;
    }

    public void _persistence_set_dump(Dump dump) {
        this._persistence_checkFetchedForSet("dump");
        this._persistence_propertyChange("dump", this.dump, dump);
        this.dump = dump;
    }

    public String _persistence_get_fieldValue() {
        this._persistence_checkFetched("fieldValue");
        return this.fieldValue;
    }

    public void _persistence_set_fieldValue(String fieldValue) {
        this._persistence_checkFetchedForSet("fieldValue");
        this._persistence_propertyChange("fieldValue", this.fieldValue, fieldValue);
        this.fieldValue = fieldValue;
    }

    public Long _persistence_get_fieldId() {
        this._persistence_checkFetched("fieldId");
        return this.fieldId;
    }

    public void _persistence_set_fieldId(Long fieldId) {
        this._persistence_checkFetchedForSet("fieldId");
        this._persistence_propertyChange("fieldId", this.fieldId, fieldId);
        this.fieldId = fieldId;
    }

    public java.beans.PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Does nothing without a listener. Values are compared by reference, so setting "a" over the
     * same "a" object sends no event, while an equal but distinct String does.
     */
    public void _persistence_propertyChange(String attribute, Object oldValue, Object newValue) {
        if (_persistence_listener != null) {
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new java.beans.PropertyChangeEvent(this, attribute, oldValue, newValue));
            }
        }
    }
    public org.eclipse.persistence.sessions.Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(org.eclipse.persistence.sessions.Session session) {
        _persistence_session = session;
    }

    public org.eclipse.persistence.queries.FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(org.eclipse.persistence.queries.FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    /**
     * Left empty: calling it changes no fetch-group state.
     */
    public void _persistence_resetFetchGroup() {
    }

    /**
     * A null fetch group means every attribute counts as fetched.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        return (_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * Called before every accessor read; an attribute outside the fetch group goes to
     * EntityManagerImpl.processUnfetchedAttribute.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    /**
     * Same check for writes, using processUnfetchedAttributeForSet.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            org.eclipse.persistence.internal.jpa.EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    /**
     * Relationship and link data, held per instance and not serialized.
     */
    protected transient List _persistence_relationshipInfo;
    protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_href;
    protected transient org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_links;
    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List relationshipInfo) {
        _persistence_relationshipInfo = relationshipInfo;
    }

    public org.eclipse.persistence.internal.jpa.rs.metadata.model.Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(org.eclipse.persistence.internal.jpa.rs.metadata.model.Link link) {
        _persistence_href = link;
    }

    public org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    public void _persistence_setLinks(org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks links) {
        _persistence_links = links;
    }

    /**
     * Rethrows any throwable unchecked, so checked exceptions pass through without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The method never returns; its RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

}
