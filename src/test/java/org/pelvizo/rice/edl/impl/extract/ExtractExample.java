/*
 * Runs the extract DAO end to end against the extract persistence unit. It saves a dump and stores
 * one field per name=value argument, then prints each field with its version. Finally it deletes
 * the document and prints how many of its fields remain.
 */
package org.pelvizo.rice.edl.impl.extract;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.pelvizo.rice.edl.framework.extract.FieldDTO;
import org.pelvizo.rice.edl.impl.extract.dao.ExtractDAO;
import org.pelvizo.rice.edl.impl.extract.dao.impl.ExtractDAOJpaImpl;

/**
 * Saves a document's dump and its fields, reads them back, then deletes them.
 * Arguments: a document id, then name=value pairs.
 */
public class ExtractExample {

    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("extract");
        EntityManager entityManager = factory.createEntityManager();
        try {
            ExtractDAO dao = new ExtractDAOJpaImpl(entityManager);
            String docId = args[0];
            Dump dump = new Dump();
            dump.setDocId(docId);
            // The managed instance that merge returns is kept so each field refers to it.
            dump = dao.saveDump(dump);
            for (int i = 1; i < args.length; i++) {
                // A limit of 2 keeps later = signs in the value, so a=b=c gives name a and value
                // b=c.
                String[] pair = args[i].split("=", 2);
                FieldDTO dto = new FieldDTO();
                dto.setDocId(docId);
                dto.setFieldName(pair[0]);
                dto.setFieldValue(pair[1]);
                dao.saveField(Fields.from(dto, dump));
            }
            for (Fields field : dao.getFieldsByDocumentId(docId)) {
                FieldDTO dto = Fields.to(field);
                System.out.println(dto.getFieldName() + "=" + dto.getFieldValue() + " (version " + dto.getLockVerNbr() + ")");
            }
            dao.deleteDump(docId);
            System.out.println(dao.getFieldsByDocumentId(docId).size() + " fields left");
        } finally {
            entityManager.close();
            factory.close();
        }
    }

}
