/*
 * Plain carrier of one field's document id, name, value and version, with a getter and setter for
 * each and no checks, so any of them may be null.
 */
package org.pelvizo.rice.edl.framework.extract;

/**
 * A document field as handed to and from Fields.to and Fields.from.
 */
public class FieldDTO {

    private String docId;

    private String fieldName;

    private String fieldValue;

    /**
     * Carries the entity's version both ways; a stale number here makes a later save of the
     * converted entity fail.
     */
    private Integer lockVerNbr;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Integer getLockVerNbr() {
        return lockVerNbr;
    }

    public void setLockVerNbr(Integer lockVerNbr) {
        this.lockVerNbr = lockVerNbr;
    }

}
