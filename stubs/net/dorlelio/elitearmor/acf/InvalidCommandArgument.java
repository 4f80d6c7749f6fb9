// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

/**
 * Thrown when an argument cannot be turned into its parameter; the message is sent to the sender
 * and the command does not run.
 */
public class InvalidCommandArgument extends Exception {

    public InvalidCommandArgument(String message) {
        super(message);
    }
}
