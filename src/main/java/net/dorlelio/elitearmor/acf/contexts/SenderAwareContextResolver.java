/*
 * Deprecated marker that adds nothing to IssuerAwareContextResolver, so every instance of it is
 * also an issuer-aware resolver.
 */
package net.dorlelio.elitearmor.acf.contexts;

import net.dorlelio.elitearmor.acf.CommandExecutionContext;
import net.dorlelio.elitearmor.acf.CommandIssuer;

@Deprecated
public interface SenderAwareContextResolver<T, C extends CommandExecutionContext<?,? extends CommandIssuer>> extends IssuerAwareContextResolver<T, C> {
}
