package org.pelvizo.rice.krad.data.jpa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the sequence an id is drawn from. The provider reads the name from the id's
 * {@code @GeneratedValue(generator=...)} and keeps that sequence in its own sequence table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface PortableSequenceGenerator {

    // Must match the generator named in the id's @GeneratedValue. Each name gets its own sequence.
    String name();

}
