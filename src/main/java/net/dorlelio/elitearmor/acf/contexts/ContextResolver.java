/*
 * Functional contract that turns a command's execution context into a value of type T, or rejects
 * the input by throwing InvalidCommandArgument.
 */
package net.dorlelio.elitearmor.acf.contexts;

import net.dorlelio.elitearmor.acf.CommandExecutionContext;
import net.dorlelio.elitearmor.acf.CommandIssuer;
import net.dorlelio.elitearmor.acf.InvalidCommandArgument;

@FunctionalInterface
public interface ContextResolver<T, C extends CommandExecutionContext<?,? extends CommandIssuer>> {
    T getContext(C context) throws InvalidCommandArgument;
}
