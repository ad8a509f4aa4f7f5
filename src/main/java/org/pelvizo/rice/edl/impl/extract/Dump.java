package org.pelvizo.rice.edl.impl.extract;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A document's dump, identified by the document id; its fields are Fields rows with that id.
 */
@Entity
@Table(name="KREW_EDL_DMP_T")
public class Dump implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The document id is the key, so merging a dump whose id already exists updates that row.
     */
    @Id
    @Column(name = "DOC_HDR_ID")
    private String docId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

}
