/*
 * Reads and writes document dumps and their field rows through one EntityManager owned by the
 * caller, who must close it. Reads run directly, while every write goes through inTransaction.
 */
package org.pelvizo.rice.edl.impl.extract.dao.impl;

import java.util.List;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.pelvizo.rice.edl.impl.extract.Dump;
import org.pelvizo.rice.edl.impl.extract.Fields;
import org.pelvizo.rice.edl.impl.extract.dao.ExtractDAO;

/**
 * JPA implementation of the ExtractDAO. Each write runs in its own resource-local transaction.
 */
public class ExtractDAOJpaImpl implements ExtractDAO {

	private final EntityManager entityManager;

	public ExtractDAOJpaImpl(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	@Override
	public Dump getDumpByDocumentId(String documentId) {
		return entityManager.find(Dump.class, documentId);
	}

	@Override
	public List<Fields> getFieldsByDocumentId(String documentId) {
		return entityManager.createQuery("SELECT f FROM Fields f WHERE f.docId = :documentId", Fields.class)
				.setParameter("documentId", documentId)
				.getResultList();
	}

	@Override
	public Dump saveDump(Dump documentDump) {
		// merge returns a managed instance, so callers should keep the returned dump rather than
		// the argument.
		return inTransaction(() -> entityManager.merge(documentDump));
	}

	@Override
	public void deleteDump(String documentId) {
		inTransaction(() -> {
			// Fields go before the dump in one transaction, and a missing dump is skipped, so
			// repeating the delete does nothing.
			getFieldsByDocumentId(documentId).forEach(entityManager::remove);
			Dump dump = getDumpByDocumentId(documentId);
			if (dump != null) {
				entityManager.remove(dump);
			}
			return null;
		});
	}

	@Override
	public Fields saveField(Fields field) {
		return inTransaction(() -> {
			// A new field is persisted as is and returned; an existing one is merged, so a stale
			// version can fail the save.
			if (field.getFieldId() == null) {
				entityManager.persist(field);
				return field;
			}
			return entityManager.merge(field);
		});
	}

	private <T> T inTransaction(Supplier<T> work) {
		EntityTransaction transaction = entityManager.getTransaction();
		transaction.begin();
		try {
			T result = work.get();
			transaction.commit();
			return result;
		} finally {
			if (transaction.isActive()) {
				transaction.rollback();
			}
		}
	}

}
