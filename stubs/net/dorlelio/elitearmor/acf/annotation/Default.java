// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a method: it runs when no subcommand is named. On a parameter: the value used when the
 * argument is left out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Default {
    String value() default "";
}
