/*
 * Declares lookup by document id of a Dump or its Fields, saving a dump or field, and deleting a
 * dump by document id.
 */
package org.pelvizo.rice.edl.impl.extract.dao;

import java.util.List;

import org.pelvizo.rice.edl.impl.extract.Dump;
import org.pelvizo.rice.edl.impl.extract.Fields;

/**
 * Dump/Extract DAO iface.
 */
public interface ExtractDAO {

	public Dump getDumpByDocumentId(String documentId);

	public List<Fields> getFieldsByDocumentId(String documentId);

	public Dump saveDump(Dump documentDump);

	public void deleteDump(String documentId);

	public Fields saveField(Fields field);

}
