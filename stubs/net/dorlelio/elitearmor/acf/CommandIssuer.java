// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

import org.bukkit.command.CommandSender;

/**
 * The sender of a command.
 */
public class CommandIssuer {

    private final CommandSender sender;

    public CommandIssuer(CommandSender sender) {
        this.sender = sender;
    }

    public CommandSender getIssuer() {
        return sender;
    }
}
