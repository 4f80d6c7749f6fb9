/*
 * Marker subtype of ContextResolver with no methods of its own; the type itself is its only
 * distinction.
 */
package net.dorlelio.elitearmor.acf.contexts;

import net.dorlelio.elitearmor.acf.CommandExecutionContext;
import net.dorlelio.elitearmor.acf.CommandIssuer;

public interface OptionalContextResolver<T, C extends CommandExecutionContext<?,? extends CommandIssuer>> extends ContextResolver<T, C> {
}
