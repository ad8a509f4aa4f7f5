/*
 * Checks the conversions between Fields and FieldDTO in memory, without a database: every copied
 * attribute, a null input giving null, and from keeping the given Dump instance.
 */
package org.pelvizo.rice.edl.impl.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.pelvizo.rice.edl.framework.extract.FieldDTO;

public class FieldsTest {

    @Test
    public void toCopiesTheEntityAndGivesNullForNull() {
        Fields field = new Fields();
        field.setDocId("doc-1");
        field.setFieldName("name");
        field.setFieldValue("value");
        field.setLockVerNbr(3);

        FieldDTO dto = Fields.to(field);

        assertEquals("doc-1", dto.getDocId());
        assertEquals("name", dto.getFieldName());
        assertEquals("value", dto.getFieldValue());
        assertEquals(Integer.valueOf(3), dto.getLockVerNbr());
        assertNull(Fields.to(null));
    }

    @Test
    public void fromBuildsAnEntityWithTheDumpAndGivesNullForANullDto() {
        FieldDTO dto = new FieldDTO();
        dto.setDocId("doc-1");
        dto.setFieldName("name");
        dto.setFieldValue("value");
        dto.setLockVerNbr(2);
        Dump dump = new Dump();
        dump.setDocId("doc-1");

        // The version is copied too, while the new entity gets no id, so saving it would insert.
        Fields field = Fields.from(dto, dump);

        assertSame(dump, field.getDump());
        assertNull(field.getFieldId());
        assertEquals("doc-1", field.getDocId());
        assertEquals("name", field.getFieldName());
        assertEquals("value", field.getFieldValue());
        assertEquals(Integer.valueOf(2), field.getLockVerNbr());
        // A null DTO gives null even when a dump is supplied.
        assertNull(Fields.from(null, dump));
    }

}
