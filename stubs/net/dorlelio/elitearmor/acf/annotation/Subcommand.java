// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names of the subcommand that runs this method, separated by "|", matched in any case.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcommand {
    String value();
}
