// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

/**
 * Base of every command class. The class's @CommandAlias names the root command, and its
 * @Subcommand and @Default methods are what the root command runs.
 */
public abstract class BaseCommand {
}
