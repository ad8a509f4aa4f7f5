/*
 * Integration tests for ExtractDAOJpaImpl against the extract persistence unit. One factory serves
 * the class, and each test gets a fresh EntityManager and DAO that are closed afterwards, so no
 * managed entities carry over between tests. Several tests call clear so that later reads go past
 * entities the manager already holds. The last test relies on EclipseLink fetch groups and
 * weaving.
 */
package org.pelvizo.rice.edl.impl.extract.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import javax.persistence.CacheRetrieveMode;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;
import javax.persistence.RollbackException;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.queries.FetchGroup;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pelvizo.rice.edl.framework.extract.FieldDTO;
import org.pelvizo.rice.edl.impl.extract.Dump;
import org.pelvizo.rice.edl.impl.extract.Fields;

public class ExtractDAOJpaImplTest {

    private static EntityManagerFactory factory;

    private EntityManager entityManager;

    private ExtractDAOJpaImpl dao;

    // Each run uses its own document ids, so the tests pass again on the same database.
    private final String run = Long.toString(System.nanoTime());

    @BeforeClass
    public static void createFactory() {
        factory = Persistence.createEntityManagerFactory("extract");
    }

    @AfterClass
    public static void closeFactory() {
        factory.close();
    }

    @Before
    public void createDao() {
        entityManager = factory.createEntityManager();
        dao = new ExtractDAOJpaImpl(entityManager);
    }

    @After
    public void closeEntityManager() {
        entityManager.close();
    }

    /**
     * Returns the merged instance, which the fields must then reference.
     */
    private Dump saveDump(String docId) {
        Dump dump = new Dump();
        dump.setDocId(docId);
        return dao.saveDump(dump);
    }

    /**
     * Leaves the DTO's version null; the tests below expect the insert to set it to 1.
     */
    private Fields saveField(Dump dump, String name, String value) {
        FieldDTO dto = new FieldDTO();
        dto.setDocId(dump.getDocId());
        dto.setFieldName(name);
        dto.setFieldValue(value);
        return dao.saveField(Fields.from(dto, dump));
    }

    @Test
    public void savesADumpAndReadsItBackByDocumentId() {
        saveDump("dump-" + run);

        assertEquals("dump-" + run, dao.getDumpByDocumentId("dump-" + run).getDocId());
        // An unknown id gives null rather than an exception.
        assertNull(dao.getDumpByDocumentId("unknown-" + run));
    }

    @Test
    public void readsJustTheFieldsOfOneDocument() {
        Dump dump = saveDump("doc-" + run);
        saveField(dump, "a", "1");
        saveField(dump, "b", "2");
        // A field of another document, which the query must leave out.
        saveField(saveDump("other-" + run), "c", "3");

        List<Fields> fields = dao.getFieldsByDocumentId("doc-" + run);

        assertEquals(2, fields.size());
        assertNotNull(fields.get(0).getFieldId());
        assertNotEquals(fields.get(0).getFieldId(), fields.get(1).getFieldId());
        for (Fields field : fields) {
            // A fresh insert is expected to be at version 1.
            assertEquals(Integer.valueOf(1), field.getLockVerNbr());
            assertEquals("doc-" + run, field.getDump().getDocId());
        }
    }

    @Test
    public void updatesAFieldAndRefusesAStaleVersion() {
        Fields field = saveField(saveDump("lock-" + run), "a", "old");
        field.setFieldValue("new");
        // field is the instance that persist kept, so this update merges it and moves the version
        // from 1 to 2.
        assertEquals(Integer.valueOf(2), dao.saveField(field).getLockVerNbr());

        FieldDTO stale = Fields.to(field);
        stale.setFieldValue("stale");
        stale.setLockVerNbr(1);
        Fields staleField = Fields.from(stale, field.getDump());
        // Same id with the older version 1 against the stored 2, so the save must fail.
        staleField.setFieldId(field.getFieldId());
        // Depending on when the provider checks the version, the failure surfaces from merge as an
        // OptimisticLockException or from commit wrapped in a RollbackException; both are
        // accepted.
        try {
            dao.saveField(staleField);
            fail("a stale version was saved");
        } catch (OptimisticLockException | RollbackException expected) {
            // the row keeps its value and version
        }

        // Drops the entities the failed transaction left behind before checking what the database
        // holds.
        entityManager.clear();
        Fields stored = dao.getFieldsByDocumentId("lock-" + run).get(0);
        assertEquals("new", stored.getFieldValue());
        assertEquals(Integer.valueOf(2), stored.getLockVerNbr());
        stored.setFieldValue("newer");
        // A save after the refused one still works and moves the version from 2 to 3.
        assertEquals(Integer.valueOf(3), dao.saveField(stored).getLockVerNbr());
    }

    @Test
    public void savingAFieldStoresItsNewDump() {
        Dump dump = new Dump();
        dump.setDocId("cascade-" + run);
        // The dump never went through saveDump, so storing the field must store the dump too.
        saveField(dump, "a", "1");

        // Clearing makes the lookup below go past this manager's own entities.
        entityManager.clear();
        assertNotNull(dao.getDumpByDocumentId("cascade-" + run));
    }

    @Test
    public void deleteDumpRemovesTheDumpAndItsFields() {
        saveField(saveDump("delete-" + run), "a", "1");

        dao.deleteDump("delete-" + run);
        // A second delete of a document that is already gone must do nothing and not throw.
        dao.deleteDump("delete-" + run);

        assertNull(dao.getDumpByDocumentId("delete-" + run));
        assertTrue(dao.getFieldsByDocumentId("delete-" + run).isEmpty());
    }

    @Test
    public void loadsAFieldValueThatAFetchGroupLeftOut() {
        Fields saved = saveField(saveDump("fetch-" + run), "a", "stored");
        entityManager.clear();
        FetchGroup nameOnly = new FetchGroup();
        // Only fieldName is fetched, so fieldValue is left unloaded.
        nameOnly.addAttribute("fieldName");

        // BYPASS stops a cached full copy from filling in the left-out value.
        Fields field = entityManager.createQuery("SELECT f FROM Fields f WHERE f.fieldId = :id", Fields.class)
                .setParameter("id", saved.getFieldId())
                .setHint(QueryHints.FETCH_GROUP, nameOnly)
                .setHint(QueryHints.CACHE_RETRIEVE_MODE, CacheRetrieveMode.BYPASS)
                .getSingleResult();

        // The woven entity reports fieldValue as not fetched, yet the getter still loads it from
        // the row.
        assertFalse(field._persistence_isAttributeFetched("fieldValue"));
        assertEquals("stored", field.getFieldValue());
    }

}
